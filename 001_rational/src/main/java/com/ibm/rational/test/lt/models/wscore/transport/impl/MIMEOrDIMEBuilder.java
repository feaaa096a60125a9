package com.ibm.rational.test.lt.models.wscore.transport.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;

/**
 * Makes the body of a request and its content type. A request without attachments goes as its
 * content alone: a text as XML in UTF-8, bytes as an octet stream.
 */
public final class MIMEOrDIMEBuilder {

	private MIMEOrDIMEBuilder() {
	}

	public static MessageTransporterImpl.ValueToSend convertIntoPayloadAndContentType(Request request,
			TransportContext context, boolean executionMode) throws Exception {
		DataContent content = request.getContent();
		MessageTransporterImpl.ValueToSend value;
		if (content instanceof TextContent) {
			value = new MessageTransporterImpl.ValueToSend(((TextContent) content).getText());
			value.setContentTypeForSend(HTTPUtil.HTTP_HEADER_CONTENT_TYPE + ": " + HTTPUtil.COMMON_CONTENT_TYPE_VALUE_TEXT_XML_UTF8); //$NON-NLS-1$
		} else if (content instanceof BinaryContent) {
			value = new MessageTransporterImpl.ValueToSend(((BinaryContent) content).getBytes());
			value.setContentTypeForSend(HTTPUtil.HTTP_HEADER_CONTENT_TYPE + ": " + HTTPUtil.DEFAULT_CONTENT_TYPE_VALUE_BINARY); //$NON-NLS-1$
		} else {
			throw new UnsupportedOperationException("A request is sent from a text or binary content"); //$NON-NLS-1$
		}
		return value;
	}
}
