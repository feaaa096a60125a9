package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;

/**
 * The crypto-mode properties, in a JVM of their own since they change how TLS runs.
 */
class KeyStoreUtilModesTest {

	private static final String[] MODES = { "com.ibm.jsse2.suiteB", "com.ibm.jsse2.sp800-131",
			"com.ibm.jsse2.usefipsprovider", "com.ibm.rational.test.lt.soa.ssl.ciphers", "https.cipherSuites",
			"com.ibm.ssl.enabledCipherSuites", "jdk.tls.disabledAlgorithms", "jdk.certpath.disabledAlgorithms" };

	@AfterEach
	void clear() {
		for (String mode : MODES) {
			System.clearProperty(mode);
		}
		ModelConfiguration.getInstance().setAppScanMode(false);
	}

	private static String suitesFor(String property, String value) {
		clear(property, value);
		KeyStoreUtil.setupJavaSSLPropertiesIfFips();
		String suites = System.getProperty("https.cipherSuites");
		assertEquals(suites, System.getProperty("com.ibm.ssl.enabledCipherSuites"));
		return suites;
	}

	private static String blockedFor(String property, String value) {
		clear(property, value);
		KeyStoreUtil.setUpBlockingPropertiesforNips();
		return System.getProperty("jdk.tls.disabledAlgorithms");
	}

	private static void clear(String property, String value) {
		for (String mode : MODES) {
			System.clearProperty(mode);
		}
		if (property != null) {
			System.setProperty(property, value);
		}
	}

	@Test
	void eachModeSelectsItsSuitesAndBlockedAlgorithms() {
		assertNull(suitesFor(null, null));
		assertEquals("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", suitesFor("com.ibm.jsse2.suiteB", "192"));
		assertEquals("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
				suitesFor("com.ibm.jsse2.suiteB", "128"));
		assertTrue(suitesFor("com.ibm.jsse2.sp800-131", "strict").startsWith("TLS_RSA_WITH_AES_128_CBC_SHA256,TLS_RSA_WITH_AES_256_CBC_SHA256,"));
		assertTrue(suitesFor("com.ibm.jsse2.usefipsprovider", "true").endsWith(",SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA"));
		assertTrue(KeyStoreUtil.isFips());

		ModelConfiguration.getInstance().setAppScanMode(true);
		assertEquals("TLS_AES_128_GCM_SHA256,TLS_AES_256_GCM_SHA384",
				suitesFor("com.ibm.rational.test.lt.soa.ssl.ciphers", " TLS_AES_128_GCM_SHA256, ,TLS_AES_256_GCM_SHA384 "));
		String all = suitesFor(null, null);
		assertTrue(all.startsWith("TLS_EMPTY_RENEGOTIATION_INFO_SCSV,SSL_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,"));
		assertTrue(all.endsWith(",TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"));
		ModelConfiguration.getInstance().setAppScanMode(false);

		assertNull(blockedFor(null, null));
		assertEquals("RSA, DSA, EC keySize !=  384, MD5, SHA1, SHA224, SHA512", blockedFor("com.ibm.jsse2.suiteB", "192"));
		assertEquals("RSA, DSA, EC keySize < 256, EC keySize > 384, MD5, SHA1, SHA224, SHA512", blockedFor("com.ibm.jsse2.suiteB", "128"));
		assertEquals("RSA keySize < 2048, DSA keySize < 2048, EC keySize < 224, MD5", blockedFor("com.ibm.jsse2.sp800-131", "strict"));
		assertEquals("RSA keySize < 2048, DSA keySize < 2048, EC keySize < 224, SHA1, MD5",
				System.getProperty("jdk.certpath.disabledAlgorithms"));
	}
}
