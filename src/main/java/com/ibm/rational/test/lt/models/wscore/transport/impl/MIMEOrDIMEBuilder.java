/*
 * Turns a request's content into a ValueToSend. Text is sent as it is. An XML tree is first
 * serialized into text, with start tags carrying namespace declarations and attributes, then text
 * nodes, then end tags. Bytes are passed through untouched. Each branch sets the content type from
 * a full header line, and ValueToSend keeps only the value after the colon.
 */
package com.ibm.rational.test.lt.models.wscore.transport.impl;

import java.util.ArrayList;
import java.util.List;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl.DataModelRecursion;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.serialization.impl.XMLUtil;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

/**
 * Makes the body of a request and its content type. A request without attachments goes as its
 * content alone: a text, or the XML text of an XML tree, as XML in UTF-8, bytes as an octet stream.
 */
public final class MIMEOrDIMEBuilder {

	/**
	 * The class has only static methods, so no instance is ever made.
	 */
	private MIMEOrDIMEBuilder() {
	}

	public static MessageTransporterImpl.ValueToSend convertIntoPayloadAndContentType(Request request,
			TransportContext context, boolean executionMode) throws Exception {
		DataContent content = request.getContent();
		MessageTransporterImpl.ValueToSend value;
		// Text and XML content share one branch and one content type. The conditional picks either
		// the stored text or the tree serialized by toXml.
		if (content instanceof TextContent || content instanceof XmlContent) {
			value = new MessageTransporterImpl.ValueToSend(content instanceof TextContent ? ((TextContent) content).getText()
					: toXml(((XmlContent) content).getXmlElement()));
			// The line is built as "name: value" because setContentTypeForSend keeps only what
			// follows the first colon, trimmed.
			value.setContentTypeForSend(HTTPUtil.HTTP_HEADER_CONTENT_TYPE + ": " + HTTPUtil.COMMON_CONTENT_TYPE_VALUE_TEXT_XML_UTF8); //$NON-NLS-1$
		} else if (content instanceof BinaryContent) {
			value = new MessageTransporterImpl.ValueToSend(((BinaryContent) content).getBytes());
			value.setContentTypeForSend(HTTPUtil.HTTP_HEADER_CONTENT_TYPE + ": " + HTTPUtil.DEFAULT_CONTENT_TYPE_VALUE_BINARY); //$NON-NLS-1$
		} else {
			// Reached for any other content type, and also for null content, since instanceof is
			// false for null.
			throw new UnsupportedOperationException("A request is sent from a text, XML or binary content"); //$NON-NLS-1$
		}
		return value;
	}

	/**
	 * The XML text of a tree. Text nodes hold unescaped text, which is escaped here; CDATA
	 * sections and comments are written as kept.
	 */
	private static String toXml(XmlElement root) {
		final StringBuilder xml = new StringBuilder();
		// Each start tag written in visit is closed in finishVisit with the same qualified name.
		// The builder is final and shared with the anonymous visitor.
		DataModelRecursion.visitTreeElement(root, new DataModelRecursion.TreeElementVisitor() {
			public void visit(TreeElement element) {
				if (element instanceof XmlElement) {
					XmlElement xmlElement = (XmlElement) element;
					xml.append('<').append(qualifiedName(xmlElement));
					// Namespace declarations are copied into a new list so they are written before
					// the plain attributes, and adding to the copy leaves the element's own lists
					// unchanged. Values are escaped; names are written as they are.
					List<SimpleProperty> attributes = new ArrayList<SimpleProperty>(xmlElement.getXmlNameSpaces());
					attributes.addAll(xmlElement.getXmlAttributes());
					for (SimpleProperty attribute : attributes) {
						xml.append(' ').append(attribute.getName()).append("=\"").append(XMLUtil.escapeCharactersInXML(attribute.getValue())).append('"'); //$NON-NLS-1$
					}
					xml.append('>');
				} else if (element instanceof TextNodeElement && ((TextNodeElement) element).getText() != null) {
					String text = ((TextNodeElement) element).getText();
					// Text that starts with the CDATA or comment marker is appended verbatim so
					// its markup survives. Any other text is escaped. Text nodes with null text
					// are skipped.
					xml.append(text.startsWith(XMLUtil.startOfCDATA) || text.startsWith(XMLUtil.startComment) ? text : XMLUtil.escapeCharactersInXML(text));
				}
			}

			public void finishVisit(TreeElement element) {
				if (element instanceof XmlElement) {
					xml.append("</").append(qualifiedName((XmlElement) element)).append('>'); //$NON-NLS-1$
				}
			}
		});
		return xml.toString();
	}

	private static String qualifiedName(XmlElement element) {
		String prefix = element.getNameSpace();
		// A null or empty prefix gives the bare name. For example, prefix "soap" with name
		// "Envelope" gives "soap:Envelope".
		return prefix == null || prefix.length() == 0 ? element.getName() : prefix + ':' + element.getName();
	}
}
