package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.security.auth.callback.CallbackHandler;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSecurityEngine;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl.ResourceProxyImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyStoreConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SecurityFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyMaterial;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.EncryptedKeyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.ReferenceKey;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.UserNameToken;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.X509Key;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlSignature;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlsecFactory;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

class XmlSignatureTest {

	static final String ENVELOPE = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<soapenv:Header/><soapenv:Body><getQuote><symbol>ACME</symbol></getQuote></soapenv:Body></soapenv:Envelope>";

	private static KeystoreManager manager;

	@BeforeAll
	static void keys() throws Exception {
		File store = KeyMaterial.jks(Files.createTempDirectory("keys"), "signer");
		manager = keyStores("store", store.getPath());
		KeystoreManager missing = keyStores("missing", store.getPath() + ".missing");
		manager.putKeyStoreConfiguration("missing", missing.getKeyStoreConfiguration("missing"));
	}

	static KeystoreManager keyStores(String alias, String path) {
		KeyConfiguration key = SecurityFactory.eINSTANCE.createKeyConfiguration();
		ResourceProxyImpl proxy = new ResourceProxyImpl();
		proxy.setPortablePath(path);
		key.setResourceProxy(proxy);
		key.setPassWord(KeyMaterial.PASSWORD);
		KeyStoreConfiguration configuration = SecurityFactory.eINSTANCE.createKeyStoreConfiguration();
		configuration.setKeyConfiguration(key);
		KeystoreManager keyStores = SecurityFactory.eINSTANCE.createKeystoreManager();
		keyStores.putKeyStoreConfiguration(alias, configuration);
		return keyStores;
	}

	static Document envelope() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(ENVELOPE.getBytes(StandardCharsets.UTF_8)));
	}

	static X509Key x509(String storeAlias) {
		X509Key key = XmlsecFactory.eINSTANCE.createX509Key();
		key.setName(UtilsCreationUtil.createReferencedString("signer"));
		key.setPassWord(UtilsCreationUtil.createReferencedString(KeyMaterial.PASSWORD));
		key.setKeyStoreAliasName(storeAlias);
		return key;
	}

	private static XmlSignature signature(Object key) {
		XmlSignature signature = XmlsecFactory.eINSTANCE.createXmlSignature();
		signature.setKeyInformation((com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.KeyInformation) key);
		return signature;
	}

	@Test
	void x509SignatureVerifiesUntilTheBodyChanges() throws Exception {
		XmlSignature signature = signature(x509("store"));
		Document signed = envelope();
		signature.process(signed, manager);
		assertEquals(1, signed.getElementsByTagNameNS(WSConstants.SIG_NS, "Signature").getLength());
		assertEquals(1, signed.getElementsByTagNameNS(WSConstants.WSSE_NS, "BinarySecurityToken").getLength());
		assertTrue(signature.verifySignature(signed, manager));

		Document tampered = envelope();
		signature.process(tampered, manager);
		tampered.getElementsByTagName("symbol").item(0).setTextContent("OTHER");
		assertFalse(signature.verifySignature(tampered, manager));
	}

	@Test
	void defaultSignatureVerifiesWhateverWasSignedBefore() throws Exception {
		XmlSignature byDefault = signature(x509("store"));
		Document first = envelope(), second = envelope();
		byDefault.process(first, manager);
		byDefault.process(second, manager);
		assertTrue(byDefault.verifySignature(first, manager));

		XmlSignature inclusive = signature(x509("store"));
		inclusive.setInclusiveNameSpaces(true);
		Document other = envelope();
		inclusive.process(other, manager);
		assertTrue(byDefault.verifySignature(second, manager));
		assertTrue(inclusive.verifySignature(other, manager));
	}

	@Test
	void userNameTokenSignatureNeedsTheRightPassword() throws Exception {
		UserNameToken token = XmlsecFactory.eINSTANCE.createUserNameToken();
		token.setName(UtilsCreationUtil.createReferencedString("alice"));
		token.setPassWord(UtilsCreationUtil.createReferencedString("pw"));
		token.setPasswordType(UtilsCreationUtil.createReferencedString(WSConstants.PASSWORD_TEXT));
		XmlSignature signature = signature(token);
		signature.setKeyIdentifierType("UsernameTokenSigning");
		Document signed = envelope();
		signature.process(signed, manager);
		assertEquals(1, signed.getElementsByTagNameNS(WSConstants.WSSE_NS, "UsernameToken").getLength());
		assertTrue(signature.verifySignature(signed, manager));

		token.getPassWord().setValue("wrong");
		Document again = envelope();
		token.getPassWord().setValue("pw");
		signature.process(again, manager);
		token.getPassWord().setValue("wrong");
		assertFalse(signature.verifySignature(again, manager));

		signature.setKeyIdentifierType("IssuerSerial");
		Document refused = envelope();
		signature.process(refused, manager);
		assertEquals("Exception", refused.getDocumentElement().getNodeName());
	}

	@Test
	void signatureWithAnEncryptedKeyIsAcceptedByWss4j() throws Exception {
		EncryptedKeyAlgorithm encryptedKey = XmlsecFactory.eINSTANCE.createEncryptedKeyAlgorithm();
		encryptedKey.setName(UtilsCreationUtil.createReferencedString("session"));
		encryptedKey.setX509Key(x509("store"));
		ReferenceKey reference = XmlsecFactory.eINSTANCE.createReferenceKey();
		reference.setName(UtilsCreationUtil.createReferencedString("session"));
		XmlSignature signature = signature(reference);
		signature.setSignatureAlgorithmName(WSConstants.HMAC_SHA1);
		signature.setSignatureCanonicalization(WSConstants.C14N_EXCL_OMIT_COMMENTS);
		signature.setNextprocess(encryptedKey);
		Document signed = envelope();
		encryptedKey.process(signed, manager);
		signature.process(signed, manager);
		assertEquals(1, signed.getElementsByTagNameNS(WSConstants.ENC_NS, "EncryptedKey").getLength());

		CallbackHandler passwords = callbacks -> ((WSPasswordCallback) callbacks[0]).setPassword(KeyMaterial.PASSWORD);
		org.apache.ws.security.components.crypto.Crypto crypto = CryptoIdentifierTypeUtil.createOrGetCustomCrypto(manager, "store");
		assertFalse(new WSSecurityEngine().processSecurityHeader(signed, null, passwords, crypto, crypto).isEmpty());

		signed.getElementsByTagName("symbol").item(0).setTextContent("OTHER");
		assertThrows(Exception.class, () -> new WSSecurityEngine().processSecurityHeader(signed, null, passwords, crypto, crypto));
	}

	@Test
	void keyThatCannotBeLoadedGivesTheExceptionElement() throws Exception {
		Document subject = envelope();
		signature(x509("missing")).process(subject, manager);
		assertEquals("Exception", subject.getDocumentElement().getNodeName());
	}
}
