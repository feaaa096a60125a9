package com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

import org.eclipse.xsd.XSDAttributeGroupContent;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSchema;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import com.ibm.rational.test.lt.models.wscore.utils.util.EmfUtils;
import com.ibm.rational.ttt.common.models.core.Host;

class GenerationUtilTest {

	private static final String SCHEMA = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:tns='urn:orders'"
			+ " xmlns:soapenc='http://schemas.xmlsoap.org/soap/encoding/' xmlns:wsdl='http://schemas.xmlsoap.org/wsdl/'"
			+ " targetNamespace='urn:orders'>"
			+ "<xsd:simpleType name='Code'><xsd:restriction base='xsd:int'/></xsd:simpleType>"
			+ "<xsd:attributeGroup name='audit'><xsd:attribute name='created' type='xsd:date' use='required'/></xsd:attributeGroup>"
			+ "<xsd:complexType name='OrderType'><xsd:sequence><xsd:element name='item' type='xsd:string' minOccurs='2'/></xsd:sequence>"
			+ "<xsd:attribute name='id' type='tns:Code' use='required'/>"
			+ "<xsd:attribute name='status' type='xsd:string' use='required' fixed='open'/>"
			+ "<xsd:attribute name='note' type='xsd:string'/>"
			+ "<xsd:attribute name='currency' type='xsd:boolean' use='required' form='qualified'/>"
			+ "<xsd:attributeGroup ref='tns:audit'/></xsd:complexType>"
			+ "<xsd:complexType name='Matrix'><xsd:complexContent><xsd:restriction base='soapenc:Array'>"
			+ "<xsd:attribute ref='soapenc:arrayType' wsdl:arrayType='xsd:string[][]'/></xsd:restriction></xsd:complexContent></xsd:complexType>"
			+ "<xsd:complexType name='Five'><xsd:complexContent><xsd:restriction base='soapenc:Array'>"
			+ "<xsd:attribute ref='soapenc:arrayType' wsdl:arrayType='xsd:int[5]'/></xsd:restriction></xsd:complexContent></xsd:complexType>"
			+ "<xsd:element name='order' type='tns:OrderType'/></xsd:schema>";

	private static Framework host;
	private static XSDSchema schema;
	private static final MultiSchemaTypeTool TOOL = new MultiSchemaTypeTool();

	@BeforeAll
	static void start() throws Exception {
		host = Host.start();
		schema = (XSDSchema) EmfUtils.loadAsUriKind(new ByteArrayInputStream(SCHEMA.getBytes(StandardCharsets.UTF_8)),
				EmfUtils.XSD_RESOURCE)[0];
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
		host.waitForStop(10000);
	}

	private static XmlElement element(String name) {
		XmlElement element = XmlFactory.eINSTANCE.createXmlElement();
		element.setName(name);
		return element;
	}

	private static String attributes(XmlElement element) {
		return element.getXmlAttributes().stream().map(a -> a.getName() + "=" + a.getValue()).collect(Collectors.joining(" "));
	}

	@Test
	void updateXmlElementSetsPrefixAndRequiredAttributes() {
		XSDElementDeclaration order = schema.resolveElementDeclaration("order");
		Map<String, String> nameSpaces = new HashMap<>();
		nameSpaces.put("urn:orders", "tns");

		XmlElement literal = element("order");
		GenerationUtil.updateXmlElement(order, literal, 0, nameSpaces, TOOL);
		assertEquals("tns", literal.getNameSpace());
		assertEquals("created=2001-01-01 tns:currency=false id=0 status=open", attributes(literal));
		assertEquals("urn:orders", literal.getPrefixResolvedToURI("tns"));

		XmlElement encoded = element("order");
		GenerationUtil.updateXmlElementOnly(order, encoded, 1, nameSpaces, TOOL);
		assertNull(encoded.getNameSpace());
		assertEquals("xsi:type=tns:OrderType", attributes(encoded));
		assertEquals("http://www.w3.org/2001/XMLSchema-instance", encoded.getPrefixResolvedToURI("xsi"));

		XmlElement other = element("other");
		GenerationUtil.updateXmlElementOnly(order, other, 0, nameSpaces, TOOL);
		assertNull(other.getNameSpace());

		XmlElement parent = element("envelope");
		parent.getXmlNameSpaces().add(com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil
				.createSimpleProperty("xmlns:o", "urn:orders"));
		XmlElement child = element("order");
		parent.getChildren().add(child);
		GenerationUtil.updateXmlElement(order, child, 2, new HashMap<>(), TOOL);
		assertNull(child.getNameSpace());
		assertTrue(attributes(child).contains("o:currency=false"));
		assertTrue(child.getXmlNameSpaces().isEmpty());

		XmlElement alone = element("order");
		GenerationUtil.updateXmlElement(order, alone, 2, new HashMap<>(), TOOL);
		String prefix = alone.getXmlNameSpaces().get(0).getName().substring("xmlns:".length());
		assertTrue(prefix.matches("[a-j]{1,2}rders"), prefix);
		assertEquals("urn:orders", alone.getPrefixResolvedToURI(prefix));
		assertTrue(attributes(alone).contains(prefix + ":currency=false"));
	}

	@Test
	void soapEncodedArraysAndRequiredOccurrences() {
		XSDComplexTypeDefinition matrix = schema.resolveComplexTypeDefinition("Matrix");
		XSDComplexTypeDefinition five = schema.resolveComplexTypeDefinition("Five");
		XSDComplexTypeDefinition orderType = schema.resolveComplexTypeDefinition("OrderType");
		assertTrue(GenerationUtil.isSoapEncArray(matrix));
		assertFalse(GenerationUtil.isSoapEncArray(orderType));
		assertFalse(GenerationUtil.isSoapEncArray(null));

		XSDAttributeGroupContent content = GenerationUtil.extractAttributeGroupContentForSoapEncodedArray(matrix);
		assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "string"), GenerationUtil.getSoapEncodedQName(content));
		assertEquals(2, GenerationUtil.getSoapEncodedDimensions(content));
		XSDAttributeGroupContent fiveContent = GenerationUtil.extractAttributeGroupContentForSoapEncodedArray(five);
		assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "int"), GenerationUtil.getSoapEncodedQName(fiveContent));
		assertEquals(0, GenerationUtil.getSoapEncodedDimensions(fiveContent));
		assertNull(GenerationUtil.extractAttributeGroupContentForSoapEncodedArray(orderType));
		assertEquals("xsd:int", GenerationUtil.getArrayElementType("xsd:int[][]"));
		assertEquals("xsd:int", GenerationUtil.getArrayElementType("xsd:int"));

		XSDModelGroup sequence = (XSDModelGroup) ((XSDParticle) orderType.getContent()).getTerm();
		assertEquals(2, GenerationUtil.countOccurenceRequired(sequence.getContents().get(0), TOOL));
		assertEquals(1, GenerationUtil.countOccurenceRequired(schema.resolveElementDeclaration("order"), TOOL));
		assertEquals(1, GenerationUtil.countOccurenceRequired(schema, TOOL));
	}
}
