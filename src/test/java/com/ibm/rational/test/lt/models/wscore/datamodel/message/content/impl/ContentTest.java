/*
 * Checks how message contents keep their properties and their XML text. The first test traces
 * which property names are written, Base64-encoded, into the container list and which are kept
 * only in memory for one run, and what each cleaning call removes. The second builds a tree of
 * text nodes with escaped text and checks that content with no version property has its text
 * unescaped a single time and is then stamped with a version, so later reads leave it alone.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

class ContentTest {

	@Test
	void persistedPropertiesAreStoredInBase64AndExecutionOnlyOnesStayInMemory() {
		DataContent content = ContentFactory.eINSTANCE.createDataContent();
		content.setProperty("note", "caf\u00e9 <x>");
		// Setting the same name again replaces the value; the list still holds one entry.
		content.setProperty("note", "th\u00e9 & co");
		assertEquals(1, content.getContainerProperties().size());
		SimpleProperty stored = (SimpleProperty) content.getContainerProperties().get(0);
		// The stored value is the Base64 of the UTF-8 bytes, while getProperty gives back the
		// decoded text.
		assertEquals(Base64.getEncoder().encodeToString("th\u00e9 & co".getBytes(StandardCharsets.UTF_8)), stored.getValue());
		assertEquals("th\u00e9 & co", content.getProperty("note"));
		assertNull(content.getProperty("absent"));

		// The name is built from the kind (true for MEX, false for STS) and the number, as the
		// next two assertions spell out.
		String sts = content.getExecutionNamePropertyForMexOrSTSByNumber(false, 3);
		String mex = content.getExecutionNamePropertyForMexOrSTSByNumber(true, 1);
		assertEquals("HttpTransporter.LOWLEVELSTSHTTPVALUE3", sts);
		assertEquals("HttpTransporter.LOWLEVELMEXHTTPVALUE1", mex);
		content.setProperty(DataContentImpl.EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE, "POST / HTTP/1.1");
		content.setProperty(sts, "sts text");
		content.setProperty(mex, "mex text");
		// Still one entry: execution-only names are readable through getProperty but are not added
		// to the persisted list.
		assertEquals(1, content.getContainerProperties().size());
		assertEquals("POST / HTTP/1.1", content.getProperty(DataContentImpl.EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE));
		assertEquals("sts text", content.getProperty(sts));
		content.cleanSTSOrMexExecutionProperties();
		assertNull(content.getProperty(sts));
		assertNull(content.getProperty(mex));

		String uiSts = content.getUINamePropertyForMexOrSTSByNumber(false, 2);
		String uiMex = content.getUINamePropertyForMexOrSTSByNumber(true, 2);
		assertEquals("HttpTransporter.PERSISTEDLOWLEVELSTSHTTPVALUE2", uiSts);
		assertEquals("HttpTransporter.PERSISTEDLOWLEVELMEXHTTPVALUE2", uiMex);
		content.setProperty(uiSts, "a");
		content.setProperty(uiMex, "b");
		// The UI names carry the PERSISTED prefix, so these two are stored and the list grows from
		// 1 to 3.
		assertEquals(3, content.getContainerProperties().size());
		content.cleanSTSOrMexUIProperties();
		// Only the two UI entries go; the plain "note" property is kept.
		assertEquals(1, content.getContainerProperties().size());
		assertEquals("th\u00e9 & co", content.getProperty("note"));
	}

	private static TextNodeElement text(XmlElement parent, String value) {
		TextNodeElement node = XmlFactory.eINSTANCE.createTextNodeElement();
		node.setText(value);
		parent.getChildren().add(node);
		return node;
	}

	@Test
	void contentWithoutVersionIsUnescapedOnceAndStamped() {
		XmlElement root = XmlFactory.eINSTANCE.createXmlElement();
		root.setText("a &amp; b");
		// "&amp;amp;" is escaped twice, so a single unescape turns it into "&amp;", which the
		// assertion below shows.
		TextNodeElement plain = text(root, "1 &lt; 2 &amp;amp; &quot;q&quot;");
		TextNodeElement cdata = text(root, "<![CDATA[x &lt; y]]>");
		TextNodeElement comment = text(root, "<!-- &amp; -->");
		XmlElement child = XmlFactory.eINSTANCE.createXmlElement();
		root.getChildren().add(child);
		TextNodeElement nested = text(child, "&gt;&apos;");
		XmlContent content = ContentFactory.eINSTANCE.createXmlContent();
		content.setXmlElement(root);
		// Setting the element makes the content its container.
		assertSame(content, root.eContainer());

		assertSame(root, content.getXmlElement());
		assertEquals("1 < 2 &amp; \"q\"", plain.getText());
		// Text inside CDATA sections and comments is left as it is.
		assertEquals("<![CDATA[x &lt; y]]>", cdata.getText());
		assertEquals("<!-- &amp; -->", comment.getText());
		// Nodes under a nested element are unescaped too.
		assertEquals(">'", nested.getText());
		// The element's own text is not unescaped; only text node children are.
		assertEquals("a &amp; b", root.getText());
		// The version stamp is what stops the text from being unescaped again.
		assertEquals("8.5", content.getProperty(DataContentImpl.VERSION));

		// With the version now present, a fresh escape in the text survives a second read.
		plain.setText("&lt;");
		content.getXmlElement();
		assertEquals("&lt;", plain.getText());

		// Content that already has the version before its element is set is never unescaped.
		XmlContent current = ContentFactory.eINSTANCE.createXmlContent();
		current.setProperty(DataContentImpl.VERSION, "8.5");
		XmlElement other = XmlFactory.eINSTANCE.createXmlElement();
		TextNodeElement kept = text(other, "&lt;");
		current.setXmlElement(other);
		current.getXmlElement();
		assertEquals("&lt;", kept.getText());
	}
}
