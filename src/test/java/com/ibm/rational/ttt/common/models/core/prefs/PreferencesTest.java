/*
 * Runs the plug-in's preference code inside a started Eclipse host whose instance area already
 * holds a saved value. One host is started before all tests and stopped after them, so the
 * preference nodes and system properties the tests change are shared between tests. Several of
 * these changes are undone in finally blocks. The tests check defaults and saved values read
 * through CorePrefs, the SSL protocol mapping and its stored preference, and the precedence of
 * ModelConfiguration's user agent and protocol.
 */
package com.ibm.rational.ttt.common.models.core.prefs;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.SimplifiedAppScanSSLTranslator;
import com.ibm.rational.ttt.common.models.core.Activator;
import com.ibm.rational.ttt.common.models.core.Host;

class PreferencesTest {

	/**
	 * Symbolic name of the bundle, which also names its preference node and the .prefs file.
	 */
	private static final String NODE = "com.ibm.rational.ttt.common.models.core";
	private static Framework host;
	/**
	 * Read in startHost right after the framework starts, to show that the defaults are in place
	 * by then.
	 */
	private static int wsdlParseTimeOutRightAfterStart;

	@BeforeAll
	static void startHost() throws Exception {
		// an earlier session saved the user's label length
		Path instance = Files.createTempDirectory("instance");
		// The settings folder follows the runtime's layout under the instance area. The file is
		// named after the node and holds LF_MAX_PARAM_LENGTH=25, and it is written before the host
		// starts so that it is read as a saved value.
		Path settings = Files.createDirectories(instance.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings"));
		Files.writeString(settings.resolve(NODE + ".prefs"), CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH + "=25\n");
		host = Host.start(instance);
		// The -1 fallback makes a missing default visible; the test expects 60000.
		wsdlParseTimeOutRightAfterStart = CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, -1);
	}

	@AfterAll
	static void stopHost() throws Exception {
		// Waits up to 10000 ms for the framework to stop.
		host.stop();
		host.waitForStop(10000);
	}

	@Test
	void hostFillsDefaultsThatCorePrefsReadsAndWrites() throws Exception {
		assertEquals(60000, wsdlParseTimeOutRightAfterStart);
		assertEquals(NODE, Activator.getDefault().getBundle().getSymbolicName());
		IEclipsePreferences defaults = DefaultScope.INSTANCE.getNode(NODE);
		assertEquals("0", defaults.get("XSDDefaultValue.int", null));
		assertEquals("false", defaults.get("XSDDefaultValue.boolean", null));
		assertTrue(defaults.getBoolean(CorePrefs.EDITOR.XSD_DEFAULT_XSD_CONSTRAINTS_ID, false));
		assertFalse(defaults.getBoolean(CorePrefs.EDITOR.XSD_DEFAULT_REGULAR_EXPRESSION_ID, true));

		// These values come from the defaults. Only LF_MAX_PARAM_LENGTH reads 25, from the file
		// written before start, which overrides its default.
		assertEquals(5, CorePrefs.GetInt(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, -1));
		assertEquals(30000L, CorePrefs.GetLong(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, -1));
		assertEquals(524288, CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, -1));
		assertEquals("524288", CorePrefs.GetString(CorePrefs.EDITOR.DEFAULT_STRING_FORMVIEW_DISPLAY_MAX_LENGTH, null));
		assertFalse(CorePrefs.GetBoolean(CorePrefs.EDITOR.USE_SERIALIZATION_FOR_SOAP_CREATION, true));
		assertEquals(25, CorePrefs.GetInt(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, -1));
		CorePrefs.SetFloat("ratio", 1.5f);
		assertEquals(1.5f, CorePrefs.GetFloat("ratio", 0f));
		// SetInt writes to the instance scope, as reading the node directly shows.
		CorePrefs.SetInt(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, 20);
		assertEquals(20, InstanceScope.INSTANCE.getNode(NODE).getInt(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, -1));

		// The private constructor wraps any given node, so reads and writes through the ICPrefs go
		// to that node, here the defaults node.
		Constructor<CorePrefs> constructor = CorePrefs.class.getDeclaredConstructor(IEclipsePreferences.class);
		constructor.setAccessible(true);
		ICPrefs prefs = constructor.newInstance(defaults);
		assertEquals(true, prefs.getBoolean(CorePrefs.EDITOR.XSD_DEFAULT_XSD_CONSTRAINTS_ID, false));
		prefs.setString("XSDDefaultValue.string", "text");
		assertEquals("text", defaults.get("XSDDefaultValue.string", null));

		// With the host running, SetStore is expected to throw an Error.
		assertThrows(Error.class, () -> CorePrefs.SetStore(defaults));
	}

	@Test
	void translatorMapsStoresAndCopiesTheProtocol() throws Exception {
		// Both spellings map to SSL_TLSv2. Any other text, even a TLS name or the empty string,
		// falls back to SSL_TLS.
		assertEquals("SSL_TLSv2", SimplifiedAppScanSSLTranslator.getJavaProtocol("ssl_tls2"));
		assertEquals("SSL_TLSv2", SimplifiedAppScanSSLTranslator.getJavaProtocol("SSL_TLSv2"));
		assertEquals("SSL_TLS", SimplifiedAppScanSSLTranslator.getJavaProtocol("TLSv1.3"));
		assertEquals("SSL_TLS", SimplifiedAppScanSSLTranslator.getJavaProtocol(""));

		IEclipsePreferences node = InstanceScope.INSTANCE.getNode(NODE);
		// With https.protocols set to SSL_TLS2, the preference reads 3 and the protocol reads
		// SSL_TLSv2. Both the property value and the number are stored in the instance node. The
		// property is cleared in finally because it is JVM-wide.
		System.setProperty("https.protocols", "SSL_TLS2");
		try {
			assertEquals(3, SimplifiedAppScanSSLTranslator.getPreference());
			assertEquals("SSL_TLSv2", SimplifiedAppScanSSLTranslator.getDefaultProtocol());
			assertEquals("SSL_TLS2", node.get("https.protocols", null));
			assertEquals(3, node.getInt("https.protocols.preference", -1));
		} finally {
			System.clearProperty("https.protocols");
		}
		// Setting 0 selects SSL_TLS; once both keys are removed, the preference reads 1.
		SimplifiedAppScanSSLTranslator.setPreference(0);
		assertEquals(0, SimplifiedAppScanSSLTranslator.getPreference());
		assertEquals("SSL_TLS", SimplifiedAppScanSSLTranslator.getDefaultProtocol());
		node.remove("https.protocols");
		node.remove("https.protocols.preference");
		assertEquals(1, SimplifiedAppScanSSLTranslator.getPreference());
	}

	@Test
	void modelConfigurationUserAgentAndProtocolPrecedence() {
		ModelConfiguration config = ModelConfiguration.getInstance();
		// Outside AppScan mode the set agent is ignored and the fixed agent string is returned. In
		// AppScan mode the set agent wins, and null falls back to the fixed one. The mode is reset
		// in finally because the instance is shared.
		config.setHttpHeaderUserAgent("Scanner");
		assertEquals("IBM Web Services RPT Agent", config.getHttpHeaderUserAgent());
		config.setAppScanMode();
		try {
			assertEquals("Scanner", config.getHttpHeaderUserAgent());
			config.setHttpHeaderUserAgent(null);
			assertEquals("IBM Web Services RPT Agent", config.getHttpHeaderUserAgent());
		} finally {
			config.setAppScanMode(false);
		}

		// The protocol property is expected to be TLS already when the test runs. An explicit SSL
		// protocol comes first, then this property, then SSL_TLS; the property is restored in
		// finally.
		String property = System.getProperty("com.ibm.rational.test.lt.soa.ssl.protocols");
		assertEquals("TLS", property);
		config.setSSLProtocol("TLSv1.2");
		assertEquals("TLSv1.2", config.getSSLProtocolForAppScan());
		config.setSSLProtocol(null);
		assertEquals("TLS", config.getSSLProtocolForAppScan());
		System.clearProperty("com.ibm.rational.test.lt.soa.ssl.protocols");
		try {
			assertEquals("SSL_TLS", config.getSSLProtocolForAppScan());
		} finally {
			System.setProperty("com.ibm.rational.test.lt.soa.ssl.protocols", property);
		}
	}
}
