package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.List;

import javax.security.auth.callback.CallbackHandler;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSecurityEngine;
import org.apache.ws.security.WSSecurityEngineResult;
import org.apache.ws.security.components.crypto.Crypto;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyMaterial;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.PolicyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlsecFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl.WsdlPortInformationImpl;

class PolicyAlgorithmTest {

	private static final String SP = "http://schemas.xmlsoap.org/ws/2005/07/securitypolicy";

	private static String x509(String inclusion) {
		return "<sp:X509Token sp:IncludeToken=\"" + SP + "/IncludeToken/" + inclusion
				+ "\"><wsp:Policy><sp:WssX509V3Token10/></wsp:Policy></sp:X509Token>";
	}

	/** Signs the body and a timestamp with the client's key; the user name token, when asked, is signed too. */
	static String policy(boolean userNameToken) {
		return "<wsp:Policy xmlns:wsp=\"http://schemas.xmlsoap.org/ws/2004/09/policy\" xmlns:sp=\"" + SP + "\">"
				+ "<wsp:ExactlyOne><wsp:All><sp:AsymmetricBinding><wsp:Policy>"
				+ "<sp:InitiatorToken><wsp:Policy>" + x509("AlwaysToRecipient") + "</wsp:Policy></sp:InitiatorToken>"
				+ "<sp:RecipientToken><wsp:Policy>" + x509("Never") + "</wsp:Policy></sp:RecipientToken>"
				+ "<sp:AlgorithmSuite><wsp:Policy><sp:Basic128/></wsp:Policy></sp:AlgorithmSuite>"
				+ "<sp:Layout><wsp:Policy><sp:Strict/></wsp:Policy></sp:Layout><sp:IncludeTimestamp/>"
				+ "<sp:OnlySignEntireHeadersAndBody/></wsp:Policy></sp:AsymmetricBinding>"
				+ "<sp:Wss10><wsp:Policy><sp:MustSupportRefKeyIdentifier/><sp:MustSupportRefIssuerSerial/></wsp:Policy></sp:Wss10>"
				+ "<sp:SignedParts><sp:Body/></sp:SignedParts>"
				+ (userNameToken ? "<sp:SignedSupportingTokens><wsp:Policy><sp:UsernameToken sp:IncludeToken=\"" + SP
						+ "/IncludeToken/AlwaysToRecipient\"><wsp:Policy><sp:WssUsernameToken10/></wsp:Policy></sp:UsernameToken>"
						+ "</wsp:Policy></sp:SignedSupportingTokens>" : "")
				+ "</wsp:All></wsp:ExactlyOne></wsp:Policy>";
	}

	private static KeystoreManager manager;
	private static Crypto crypto;

	@BeforeAll
	static void keys() throws Exception {
		File store = KeyMaterial.jks(Files.createTempDirectory("keys"), "client", "service");
		manager = XmlSignatureTest.keyStores("store", store.getPath());
		crypto = CryptoIdentifierTypeUtil.createOrGetCustomCrypto(manager, "store");
	}

	static PolicyAlgorithm algorithm(String policyDocument, String keyAlias, String peerAlias) {
		PolicyConfiguration configuration = PolicyFactory.eINSTANCE.createPolicyConfiguration();
		configuration.setUserName("alice");
		configuration.setPassword("pw");
		configuration.setKeyStoreAliasName("store");
		configuration.setKeyPassword(KeyMaterial.PASSWORD);
		configuration.setUserCertAlias(keyAlias);
		configuration.setEncryptionUser(peerAlias);
		PolicyMdl policy = PolicyFactory.eINSTANCE.createPolicyMdl();
		policy.setPolicyDocument(policyDocument);
		policy.setPolicyConfiguration(configuration);
		PolicyAlgorithm algorithm = XmlsecFactory.eINSTANCE.createPolicyAlgorithm();
		algorithm.setPolicy(policy);
		algorithm.setKeyStoreManager(manager);
		algorithm.setWsdlPortInformation(new WsdlPortInformationImpl());
		return algorithm;
	}

	private static List<WSSecurityEngineResult> receive(Document secured) throws Exception {
		CallbackHandler passwords = callbacks -> ((WSPasswordCallback) callbacks[0])
				.setPassword(((WSPasswordCallback) callbacks[0]).getUsage() == WSPasswordCallback.USERNAME_TOKEN ? "pw" : KeyMaterial.PASSWORD);
		return new WSSecurityEngine().processSecurityHeader(secured, null, passwords, crypto, crypto);
	}

	private static boolean has(List<WSSecurityEngineResult> results, int action) {
		return results.stream().anyMatch(result -> ((Integer) result.get(WSSecurityEngineResult.TAG_ACTION)) == action);
	}

	@Test
	void securedRequestsAreAcceptedByWss4j() throws Exception {
		Document signed = XmlSignatureTest.envelope();
		algorithm(policy(false), "client", "service").process(signed, manager);
		List<WSSecurityEngineResult> results = receive(signed);
		assertTrue(has(results, WSConstants.SIGN) && has(results, WSConstants.TS));
		assertFalse(has(results, WSConstants.UT));

		Document withToken = XmlSignatureTest.envelope();
		algorithm(policy(true), "client", "service").process(withToken, manager);
		assertEquals(1, withToken.getElementsByTagNameNS(WSConstants.WSSE_NS, "UsernameToken").getLength());
		results = receive(withToken);
		assertTrue(has(results, WSConstants.SIGN) && has(results, WSConstants.UT));
	}

	@Test
	void envelopeWithoutHeaderIsSecuredByAPolicyThatSignsAHeaderPart() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document subject = factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(XmlSignatureTest.ENVELOPE.replace("<soapenv:Header/>", ""))));
		algorithm(policy(false).replace("<sp:Body/>", "<sp:Body/><sp:Header Namespace=\"urn:trace\"/>"), "client", "service").process(subject, manager);
		assertEquals("Envelope", subject.getDocumentElement().getLocalName());
		assertTrue(has(receive(subject), WSConstants.SIGN));
	}

	@Test
	void securedAnswerComesBackPlain() throws Exception {
		Document answer = XmlSignatureTest.envelope();
		algorithm(policy(false), "service", "client").process(answer, manager);
		assertEquals(1, answer.getElementsByTagNameNS(WSConstants.WSSE_NS, "Security").getLength());
		PolicyAlgorithm client = algorithm(policy(false), "client", "service");
		client.unProcess(answer);
		assertEquals(0, answer.getElementsByTagNameNS(WSConstants.WSSE_NS, "Security").getLength());
		assertEquals("ACME", answer.getElementsByTagName("symbol").item(0).getTextContent());
	}

	@Test
	void policyThatCannotBeAppliedGivesTheExceptionElement() throws Exception {
		Document subject = XmlSignatureTest.envelope();
		algorithm(policy(false), "nobody", "service").process(subject, manager);
		assertEquals("Exception", subject.getDocumentElement().getNodeName());
	}
}
