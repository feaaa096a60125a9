/*
 * Exercises EmfUtils over a small EMF model built in the test and over the project's WSDL, message
 * and XML models. Models are written to XMI, plain XML and XSD resources and read back, and
 * EcoreUtil.equals compares their structure. Tree walkers collect proxies, requests, referencable
 * elements, ports and parts, and lookups find elements by id. One test starts the Eclipse host
 * around an XMI round trip of project types. The last test checks the escaped string form of bytes
 * and UTF-8 stream reading.
 */
package com.ibm.rational.test.lt.models.wscore.utils.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xsd.XSDSchema;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl.ResourceProxyImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.ttt.common.models.core.Host;

class EmfUtilsTest {

	private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

	/** A test-built model: a Folder holds named items of any kind. */
	private static final EClass FOLDER = ECORE.createEClass();
	/**
	 * The folder's string name; tests read it with eGet to pick out a loaded folder.
	 */
	private static final EAttribute NAME = ECORE.createEAttribute();
	/**
	 * A containment list of any EObject, so a project tree can mix folders with WSDL, request and
	 * referencable objects from the real models.
	 */
	private static final EReference ITEMS = ECORE.createEReference();
	static {
		EPackage pkg = ECORE.createEPackage();
		pkg.setName("folders");
		pkg.setNsPrefix("folders");
		pkg.setNsURI("http://localhost/test/folders");
		FOLDER.setName("Folder");
		NAME.setName("name");
		NAME.setEType(EcorePackage.Literals.ESTRING);
		ITEMS.setName("items");
		// Containment makes the items children of the folder, so they are saved inside it and
		// walked by the collectors. An upper bound of -1 allows any number of items, and the
		// EObject type admits any class.
		ITEMS.setContainment(true);
		ITEMS.setUpperBound(-1);
		ITEMS.setEType(EcorePackage.Literals.EOBJECT);
		FOLDER.getEStructuralFeatures().add(NAME);
		FOLDER.getEStructuralFeatures().add(ITEMS);
		pkg.getEClassifiers().add(FOLDER);
		// Registering the package under its namespace URI lets a reader of the saved XML find the
		// Folder class again when deserializing.
		EPackage.Registry.INSTANCE.put(pkg.getNsURI(), pkg);
	}

	/**
	 * Builds a folder with the given name that holds the items in order; the cast is unchecked
	 * because eGet returns Object. Since ITEMS is containment, adding an object that already sits
	 * in another container moves it here.
	 */
	@SuppressWarnings("unchecked")
	private static EObject folder(String name, EObject... items) {
		EObject folder = EcoreUtil.create(FOLDER);
		folder.eSet(NAME, name);
		((List<EObject>) folder.eGet(ITEMS)).addAll(Arrays.asList(items));
		return folder;
	}

	@Test
	void modelsSurviveSerializationForEachResourceKind() throws Exception {
		// The root name holds & and <, so the round trip also checks that markup characters are
		// escaped on save and restored on load.
		EObject tree = folder("root & <top>", folder("a"), folder("b", folder("c")));
		String xmi = EmfUtils.serializeEObject(tree);
		// serializeEObject yields a whole UTF-8 XML document with its declaration, and
		// deserializeEObject gives back a structurally equal tree.
		assertTrue(xmi.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		assertTrue(EcoreUtil.equals(tree, EmfUtils.deserializeEObject(xmi)));
		// Bad input and a null object both give null rather than an exception.
		assertNull(EmfUtils.deserializeEObject("not xml"));
		assertNull(EmfUtils.serializeEObject(null));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The null entry in the middle is skipped: three entries are saved and two come back, in
		// the order given. A copy is saved so the tree itself stays apart for the later
		// comparisons.
		EmfUtils.saveAsUriKind(new EObject[] { EcoreUtil.copy(tree), null, folder("second") }, out, EmfUtils.XMI_RESOURCE, "models.xmi");
		EObject[] loaded = EmfUtils.loadAsUriKind(new ByteArrayInputStream(out.toByteArray()), EmfUtils.XMI_RESOURCE);
		assertEquals(2, loaded.length);
		assertTrue(EcoreUtil.equals(tree, loaded[0]));
		assertEquals("second", loaded[1].eGet(NAME));
		out = new ByteArrayOutputStream();
		// The plain xml kind writes no xmi-prefixed markup, yet loading it with a base URI still
		// rebuilds an equal tree.
		EmfUtils.saveAsUriKind(EcoreUtil.copy(tree), out, "xml", "models.xml");
		assertFalse(out.toString(StandardCharsets.UTF_8).contains("xmi:"));
		loaded = EmfUtils.loadAsUriKind(new ByteArrayInputStream(out.toByteArray()), "xml", "http://localhost/models.xml", false);
		assertTrue(EcoreUtil.equals(tree, loaded[0]));

		// A one-element schema is read from text as an XSD resource, written out and read again;
		// its target namespace and element name must survive both passes.
		String schemaText = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:orders\">"
				+ "<xsd:element name=\"order\" type=\"xsd:string\"/></xsd:schema>";
		XSDSchema schema = (XSDSchema) EmfUtils.loadAsUriKind(new ByteArrayInputStream(schemaText.getBytes(StandardCharsets.UTF_8)),
				EmfUtils.XSD_RESOURCE)[0];
		out = new ByteArrayOutputStream();
		EmfUtils.saveAsUriKind(schema, out, EmfUtils.XSD_RESOURCE, "orders.xsd");
		XSDSchema again = (XSDSchema) EmfUtils.loadAsUriKind(new ByteArrayInputStream(out.toByteArray()), EmfUtils.XSD_RESOURCE)[0];
		assertEquals("urn:orders", again.getTargetNamespace());
		assertEquals("order", again.getElementDeclarations().get(0).getName());
	}

	@Test
	void collectorsAndLookupByIdWalkTheProjectTree() {
		WsdlFactory factory = WsdlFactory.eINSTANCE;
		Wsdl wsdl = factory.createWsdl();
		ResourceProxyImpl proxy = new ResourceProxyImpl();
		wsdl.setResourceProxy(proxy);
		WsdlBinding soap = factory.createWsdlBinding();
		WsdlBinding soap12 = factory.createWsdlBinding();
		wsdl.getWsdlBinding().add(soap);
		wsdl.getWsdlBinding().add(soap12);
		soap.getWsdlPort().add(factory.createWsdlPort());
		WsdlOperation order = factory.createWsdlOperation();
		order.getWsdlPart().add(factory.createWsdlPart());
		order.getWsdlPart().add(factory.createWsdlPart());
		soap.getWsdlOperation().add(order);
		soap12.getWsdlOperation().add(factory.createWsdlOperation());
		Request first = MessageFactory.eINSTANCE.createRequest();
		Request second = MessageFactory.eINSTANCE.createRequest();
		// Each created ReferencedString gets its own id, which the lookups below rely on.
		ReferencedString url = UtilsCreationUtil.createReferencedString("http://localhost/a");
		ReferencedString action = UtilsCreationUtil.createReferencedString("urn:a");
		// The project holds the wsdl (with the proxy, two bindings, one port and one operation
		// with two parts), a tests folder with first and url, then second and action. Collectors
		// return results in this document order.
		EObject project = folder("project", wsdl, folder("tests", first, url), second, action);

		// The proxy is found two levels down under the wsdl. Handed the proxy itself in an array,
		// the walker counts it, and a null root gives an empty array, not null.
		assertArrayEquals(new Object[] { proxy }, EmfUtils.getIResourceProxy(project));
		assertArrayEquals(new Object[] { proxy }, EmfUtils.getIResourceProxy(new EObject[] { proxy }));
		assertEquals(0, EmfUtils.getIResourceProxy((EObject) null).length);
		// first, nested in tests, comes before second. Given the same request twice, both are
		// returned, so nothing is deduplicated.
		assertArrayEquals(new Object[] { first, second }, EmfUtils.getRequests(project));
		assertArrayEquals(new Object[] { first, first }, EmfUtils.getRequests(new EObject[] { first, first }));
		assertArrayEquals(new Object[] { url, action }, EmfUtils.getIElementReferencable(project));
		// action is found inside project and again as the second root, so it appears twice.
		assertArrayEquals(new Object[] { url, action, action }, EmfUtils.getIElementReferencables(new EObject[] { project, action }));
		// From a list only the referencable entries are kept, so the request is dropped.
		assertArrayEquals(new Object[] { url }, EmfUtils.getIElementReferencable(Arrays.asList(url, first)));
		// Lookup by id searches the whole tree, across several roots, and also matches the root
		// itself; an id found nowhere gives null.
		assertSame(action, EmfUtils.getIElementReferencableById(project, action.getId()));
		assertSame(url, EmfUtils.getIElementReferencablesById(new EObject[] { wsdl, project }, url.getId()));
		assertSame(url, EmfUtils.getIElementReferencableById(url, url.getId()));
		assertNull(EmfUtils.getIElementReferencableById(project, "unknown"));
		assertNotEquals(url.getId(), action.getId());
		assertTrue(url instanceof IElementReferencable);

		// Only soap has a port, so the project yields one; starting from that port alone yields
		// none.
		assertEquals(1, EmfUtils.getWsdlPort(project).length);
		assertEquals(0, EmfUtils.getWsdlPort(soap.getWsdlPort().get(0)).length);
		// Both parts belong to order under soap, and soap12's operation has none.
		// getAllTheWsdlOperation gathers operations across bindings in binding order, so order
		// comes first.
		assertEquals(2, EmfUtils.getWsdlPart(wsdl).length);
		assertEquals(2, wsdl.getAllTheWsdlOperation().length);
		assertSame(order, wsdl.getAllTheWsdlOperation()[0]);
	}

	@Test
	void projectModelsComeBackFromXmiAsTheyWereSaved() throws Exception {
		// These project types are saved with the Eclipse host running. The host is stopped in
		// finally so the framework ends even when an assertion fails, waiting up to 10000 ms.
		Framework host = Host.start();
		try {
			WsdlFactory factory = WsdlFactory.eINSTANCE;
			Wsdl wsdl = factory.createWsdl();
			wsdl.setName("Stock");
			wsdl.setKey("key-1");
			wsdl.getSimpleProperty().add(UtilsCreationUtil.createSimpleProperty(Wsdl.WSDLPROPERTY_TARGET_NAMESPACE, "urn:stock"));
			ResourceProxyImpl proxy = new ResourceProxyImpl();
			proxy.setPortablePath("/project/stock.wsdl");
			wsdl.setResourceProxy(proxy);
			// Two bindings: the first with getQuote and setQuote, the second with getQuote12. Each
			// operation adds one part and one port, giving three of each, as checked after
			// loading.
			for (String names : new String[] { "getQuote,setQuote", "getQuote12" }) {
				WsdlBinding binding = factory.createWsdlBinding();
				wsdl.getWsdlBinding().add(binding);
				for (String name : names.split(",")) {
					WsdlOperation operation = factory.createWsdlOperation();
					operation.setName(name);
					operation.getWsdlPart().add(factory.createWsdlPart());
					binding.getWsdlOperation().add(operation);
					binding.getWsdlPort().add(factory.createWsdlPort());
				}
			}
			Request text = MessageFactory.eINSTANCE.createRequest();
			TextContent textContent = ContentFactory.eINSTANCE.createTextContent();
			// The text holds an escaped entity that must come back as the same characters, not
			// unescaped.
			textContent.setText("<a>1 &amp; 2</a>");
			textContent.setProperty("VERSION", "8.5");
			text.setContent(textContent);
			Request xml = MessageFactory.eINSTANCE.createRequest();
			XmlContent xmlContent = ContentFactory.eINSTANCE.createXmlContent();
			XmlElement element = XmlFactory.eINSTANCE.createXmlElement();
			element.setName("getQuote");
			element.setNameSpace("q");
			// The xmlns:q entry lets the loaded element resolve prefix q to urn:stock.
			element.getXmlNameSpaces().add(UtilsCreationUtil.createSimpleProperty("xmlns:q", "urn:stock"));
			element.getXmlAttributes().add(UtilsCreationUtil.createSimpleProperty("currency", "EUR"));
			TextNodeElement symbol = XmlFactory.eINSTANCE.createTextNodeElement();
			// A raw less-than sign in the text must be escaped in XMI and restored on load.
			symbol.setText("A < B");
			element.getChildren().add(symbol);
			xmlContent.setXmlElement(element);
			xml.setContent(xmlContent);
			ReferencedString action = UtilsCreationUtil.createReferencedString("urn:getQuote");

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Four roots of different types go into one XMI resource. The loaded array keeps that
			// order, so index 0 is the wsdl.
			EmfUtils.saveAsUriKind(new EObject[] { wsdl, text, xml, action }, out, EmfUtils.XMI_RESOURCE, "stock.xmi");
			EObject[] loaded = EmfUtils.loadAsUriKind(new ByteArrayInputStream(out.toByteArray()), EmfUtils.XMI_RESOURCE);

			Wsdl wsdlBack = (Wsdl) loaded[0];
			assertEquals("Stock key-1", wsdlBack.getName() + " " + wsdlBack.getKey());
			assertEquals("urn:stock", ((SimpleProperty) wsdlBack.getSimpleProperty().get(0)).getValue());
			assertEquals(List.of("getQuote", "setQuote", "getQuote12"),
					Arrays.stream(wsdlBack.getAllTheWsdlOperation()).map(WsdlOperation::getName).toList());
			assertEquals(3, EmfUtils.getWsdlPort(wsdlBack).length);
			assertEquals(3, EmfUtils.getWsdlPart(wsdlBack).length);
			assertEquals("/project/stock.wsdl", EmfUtils.getIResourceProxy(loaded)[0].getPortablePath());
			// Only the two requests are collected, text before xml as they were saved.
			Request[] requests = EmfUtils.getRequests(loaded);
			assertEquals(2, requests.length);
			assertEquals("<a>1 &amp; 2</a>", ((TextContent) requests[0].getContent()).getText());
			assertEquals("8.5", requests[0].getContent().getProperty("VERSION"));
			XmlElement elementBack = ((XmlContent) requests[1].getContent()).getXmlElement();
			assertEquals("q getQuote urn:stock EUR", elementBack.getNameSpace() + " " + elementBack.getName() + " "
					+ elementBack.getPrefixResolvedToURI("q") + " " + elementBack.getXmlAttributes().get(0).getValue());
			assertEquals("A < B", ((TextNodeElement) elementBack.getChildren().get(0)).getText());
			// The id taken before saving finds the loaded copy, so ids are kept through XMI.
			assertEquals("urn:getQuote", ((ReferencedString) EmfUtils.getIElementReferencablesById(loaded, action.getId())).getValue());
		} finally {
			host.stop();
			host.waitForStop(10000);
		}
	}

	@Test
	void bytesAndStringsEscapeAndComeBack() throws Exception {
		// One byte for each escape: CR, LF, NUL, a backslash, a byte above 127 and DEL, between
		// two plain letters.
		byte[] raw = { 'A', 13, 10, 0, '\\', (byte) 0x9B, 127, 'z' };
		String printable = EmfUtils.createStringFromBytes(raw, true);
		// With line-end escaping on, 13 becomes \r, 10 becomes \n, 0 becomes \x00, the backslash
		// doubles, 0x9B becomes \x9B and 127 becomes \x7F in upper-case hex, while A and z stay.
		// createBytesFromString reverses this exactly.
		assertEquals("A\\r\\n\\x00\\\\\\x9B\\x7Fz", printable);
		assertArrayEquals(raw, EmfUtils.createBytesFromString(printable));
		// With false, CR and LF are written as they are, while the other escapes stay.
		assertEquals("A\r\n\\x00\\\\\\x9B\\x7Fz", EmfUtils.createStringFromBytes(raw, false));
		// Null turns into an empty string and an empty array.
		assertEquals("", EmfUtils.createStringFromBytes(null, true));
		assertArrayEquals(new byte[0], EmfUtils.createBytesFromString(null));
		// A malformed escape drops only the backslash: \x without two hex digits keeps x and what
		// follows, \q gives q, and a trailing backslash vanishes.
		assertArrayEquals("x4z".getBytes(), EmfUtils.createBytesFromString("\\x4z"));
		assertArrayEquals("x4".getBytes(), EmfUtils.createBytesFromString("\\x4"));
		assertArrayEquals("x".getBytes(), EmfUtils.createBytesFromString("\\x"));
		assertArrayEquals("aq".getBytes(), EmfUtils.createBytesFromString("a\\q\\"));
		// Hex digits are read in either case, so \xaB gives the single byte 0xAB.
		assertArrayEquals(new byte[] { (byte) 0xAB }, EmfUtils.createBytesFromString("\\xaB"));

		// Two-byte and three-byte UTF-8 characters check that multi-byte sequences are decoded
		// whole.
		ByteArrayInputStream in = new ByteArrayInputStream("gr\u00fc\u00dfe \u2713".getBytes(StandardCharsets.UTF_8));
		assertEquals("gr\u00fc\u00dfe \u2713", EmfUtils.toStringFromUTF8Stream(in));
	}
}
