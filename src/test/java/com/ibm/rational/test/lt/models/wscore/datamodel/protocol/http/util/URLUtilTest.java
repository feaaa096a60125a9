/*
 * Runs URLUtil against local HTTP and HTTPS servers inside a started host framework. A table of
 * routes sets up a redirect chain with absolute, relative and non-URL locations, each answer
 * tagged with an X-Trace header. The tests check how redirects are followed and recorded, how
 * response headers are gathered into properties, that HTTPS works only with a trust store, and
 * that a failed connection gives null, is logged, and makes isRelative true.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyMaterial;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.ttt.common.models.core.Host;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

class URLUtilTest {

	/**
	 * Shared by every test in the class; started once and stopped after all of them.
	 */
	private static Framework host;
	private static HttpServer server;
	private static String base;

	@BeforeAll
	static void start() throws Exception {
		host = Host.start();
		// Port 0 lets the system pick a free port, which base then carries.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Each row is path, Location to answer with (null for a final 200 answer) and X-Trace
		// value: /a goes to /b, then to /c.
		String[][] routes = { { "/a", base + "/b", "one" }, { "/b", base + "/c", "two" }, { "/c", null, "one" }, { "/relative", "/c", "three" }, { "/urn", "urn:x", "four" } };
		for (String[] route : routes) {
			server.createContext(route[0], exchange -> {
				exchange.getResponseHeaders().add("X-Trace", route[2]);
				byte[] body = "<definitions/>".getBytes();
				if (route[1] != null) {
					exchange.getResponseHeaders().add("Location", route[1]);
					exchange.sendResponseHeaders(302, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
		}
		server.start();
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop(0);
		host.stop();
		host.waitForStop(10000);
	}

	@Test
	void redirectionsAreFollowedAndHeadersAccumulated() throws Exception {
		URLUtil util = new URLUtil();
		Properties properties = new Properties();
		try (InputStream in = util.getInputStream(new URL(base + "/a"), URLSetupContainer.INSTANCE, properties)) {
			assertEquals("<definitions/>", new String(in.readAllBytes()));
		}
		// The three answers carry one, two and one, yet the property ends as "one, two"; the
		// server's header map stores the name as "X-trace".
		assertEquals("one, two", properties.getProperty("WSDLPROPERTY_HTTP_HEADERX-trace"));
		assertEquals(base + "/c", util.getRedirection().toString());
		// The redirection is handed out once: a second call gives null.
		assertNull(util.getRedirection());
		assertTrue(util.hasPreviousURLBeforeRedirection());
		assertEquals(base + "/b", util.getPreviousURLBeforeRedirection().toString());
		// Likewise the previous URL, /b here, is the one whose answer pointed to /c, and reading
		// it clears it.
		assertFalse(util.hasPreviousURLBeforeRedirection());

		// Null properties are accepted when no headers need to be kept.
		try (InputStream in = util.getInputStream(new URL(base + "/c"), URLSetupContainer.INSTANCE, null)) {
			assertNotNull(in);
		}
		assertNull(util.getRedirection());
	}

	@Test
	void relativeRedirectionIsResolvedAgainstTheUrlThatAnswered() throws Exception {
		URLUtil util = new URLUtil();
		try (InputStream in = util.getInputStream(new URL(base + "/relative"), URLSetupContainer.INSTANCE, null)) {
			assertEquals("<definitions/>", new String(in.readAllBytes()));
		}
		// The relative location "/c" is resolved against the base of the URL that answered.
		assertEquals(base + "/c", util.getRedirection().toString());
		// a location that is no URL is not followed: no stream, as for a location that is no URI
		assertNull(util.getInputStream(new URL(base + "/urn"), URLSetupContainer.INSTANCE, null));
	}

	@Test
	void httpsServerIsTrustedOnlyThroughTheTrustStore() throws Exception {
		// A key store for localhost serves both as the server's key and, later, as the client's
		// trust store.
		File keys = KeyMaterial.jks(Files.createTempDirectory("keys"), "localhost");
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(KeyStoreUtil.loadKeyStore(keys.getPath(), KeyMaterial.PASSWORD.toCharArray()), KeyMaterial.PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(tls));
		secure.createContext("/c", exchange -> {
			exchange.sendResponseHeaders(200, 14);
			exchange.getResponseBody().write("<definitions/>".getBytes());
			exchange.close();
		});
		secure.start();
		URL url = new URL("https://localhost:" + secure.getAddress().getPort() + "/c");
		try {
			// Without a trust store naming this certificate, the connection fails and the call
			// gives null instead of throwing.
			assertNull(new URLUtil().getInputStream(url, URLSetupContainer.INSTANCE, null));
			System.setProperty("javax.net.ssl.trustStore", keys.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", KeyMaterial.PASSWORD);
			try (InputStream in = new URLUtil().getInputStream(url, URLSetupContainer.INSTANCE, null)) {
				assertEquals("<definitions/>", new String(in.readAllBytes()));
			}
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			secure.stop(0);
		}
	}

	@Test
	void unreachableUrlGivesNullAndIsLogged() throws Exception {
		// Binding port 0 and closing the socket at once gives a port with nothing listening.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// A handler on URLUtil's logger catches what the failed connection logs.
		Logger logger = Logger.getLogger(URLUtil.class.getName());
		logger.addHandler(handler);
		try {
			URLUtil util = new URLUtil();
			// Unreachable URL: null stream, no previous URL recorded, and a ConnectException in
			// the log.
			assertNull(util.getInputStream(new URL("http://127.0.0.1:" + closedPort + "/x.wsdl"), URLSetupContainer.INSTANCE, new Properties()));
			assertFalse(util.hasPreviousURLBeforeRedirection());
			assertTrue(records.stream().anyMatch(r -> r.getThrown() instanceof java.net.ConnectException));

			File wsdl = Files.createTempFile("service", ".wsdl").toFile();
			// isRelative is false only where the URL can be reached: the live HTTP URL and the
			// existing file; a missing file or a closed port counts as relative, like a plain
			// path.
			assertTrue(util.isRelative("wsdl/service.wsdl"));
			assertFalse(util.isRelative(base + "/c"));
			assertFalse(util.isRelative(wsdl.toURI().toString()));
			assertTrue(util.isRelative(wsdl.toURI() + ".missing"));
			assertTrue(util.isRelative("http://127.0.0.1:" + closedPort + "/x.wsdl"));
		} finally {
			logger.removeHandler(handler);
		}
	}
}
