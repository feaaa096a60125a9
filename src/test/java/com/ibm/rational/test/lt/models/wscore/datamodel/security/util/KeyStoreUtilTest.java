package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl.ResourceProxyImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SecurityFactory;

class KeyStoreUtilTest {

	private static File serverJks, serverP12, serverPem, serverCertPem, clientP12, otherJks;
	private static SSLServerSocket server;
	private static final BlockingQueue<String> PEERS = new ArrayBlockingQueue<>(10);

	@BeforeAll
	static void makeKeysAndServer() throws Exception {
		Path folder = Files.createTempDirectory("keys");
		serverJks = KeyMaterial.jks(folder, "localhost");
		serverP12 = KeyMaterial.pkcs12(serverJks);
		serverPem = KeyMaterial.pem(serverJks, "localhost", true);
		serverCertPem = KeyMaterial.pem(serverJks, "localhost", false);
		clientP12 = KeyMaterial.pkcs12(KeyMaterial.jks(folder, "client"));
		otherJks = KeyMaterial.jks(folder, "other");

		SSLConfiguration serverConf = SecurityFactory.eINSTANCE.createSSLConfiguration();
		serverConf.setUseKeyStore(Boolean.TRUE);
		serverConf.setKey(key(serverJks, KeyMaterial.PASSWORD));
		SSLContext serverContext = KeyStoreUtil.SSLCreationUtil.getSSLContext(serverConf);
		server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 10,
				java.net.InetAddress.getLoopbackAddress());
		server.setWantClientAuth(true);
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (SSLSocket socket = (SSLSocket) server.accept()) {
					socket.startHandshake();
					String peer = "none";
					try {
						peer = socket.getSession().getPeerPrincipal().getName();
					} catch (Exception noClientCertificate) {
						// the client sent none
					}
					PEERS.add(peer);
					socket.getOutputStream().write(1);
				} catch (Exception e) {
					PEERS.add("failed");
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.close();
	}

	private static KeyConfiguration key(File file, String password) {
		KeyConfiguration key = SecurityFactory.eINSTANCE.createKeyConfiguration();
		ResourceProxyImpl proxy = new ResourceProxyImpl();
		proxy.setPortablePath(file.getPath());
		key.setResourceProxy(proxy);
		key.setPassWord(password);
		return key;
	}

	/** Connects with the context and returns what the server saw of the client. */
	private static String connect(SSLContext context) throws Exception {
		PEERS.clear();
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("localhost", server.getLocalPort())) {
			socket.startHandshake();
			assertEquals(1, socket.getInputStream().read());
		}
		return PEERS.poll(10, TimeUnit.SECONDS);
	}

	@Test
	void keyStoresOfEachFormatLoadWithTheirPassword() throws Exception {
		char[] password = KeyMaterial.PASSWORD.toCharArray();
		assertTrue(KeyStoreUtil.loadKeyStore(serverJks.getPath(), password).isKeyEntry("localhost"));
		assertTrue(KeyStoreUtil.loadKeyStore(serverP12.getPath(), password).isKeyEntry("localhost"));
		KeyStore pem = KeyStoreUtil.loadKeyStore(serverPem.getPath(), password);
		assertNotNull(pem.getKey("key", password));
		assertTrue(KeyStoreUtil.loadKeyStore(serverCertPem.getPath(), new char[0]).isCertificateEntry("cert"));
		assertTrue(KeyStoreUtil.validatePassword(serverP12.getPath(), password));
		assertFalse(KeyStoreUtil.validatePassword(serverJks.getPath(), "wrong".toCharArray()));
		assertNull(KeyStoreUtil.loadKeyStore(serverJks.getPath() + ".missing", password));
	}

	@Test
	void sslContextsTrustAsConfigured() throws Exception {
		// no configuration: the JVM's trust store, which does not hold the server's certificate
		SSLContext noConfiguration = KeyStoreUtil.SSLCreationUtil.getSSLContext(null);
		assertThrows(SSLHandshakeException.class, () -> connect(noConfiguration));
		assertEquals("failed", PEERS.poll(10, TimeUnit.SECONDS));

		SSLConfiguration trusting = SecurityFactory.eINSTANCE.createSSLConfiguration();
		trusting.setAlwaysTrueTrustStore(Boolean.FALSE);
		trusting.setTrust(key(serverCertPem, ""));
		assertEquals("none", connect(KeyStoreUtil.SSLCreationUtil.getSSLContext(trusting)));

		trusting.setTrust(key(otherJks, KeyMaterial.PASSWORD));
		SSLContext distrusting = KeyStoreUtil.SSLCreationUtil.getSSLContext(trusting);
		assertThrows(SSLHandshakeException.class, () -> connect(distrusting));
		assertEquals("failed", PEERS.poll(10, TimeUnit.SECONDS));

		SSLConfiguration client = SecurityFactory.eINSTANCE.createSSLConfiguration();
		client.setUseKeyStore(Boolean.TRUE);
		client.setKey(key(clientP12, KeyMaterial.PASSWORD));
		client.setAlwaysTrueTrustStore(Boolean.FALSE);
		client.setTrust(key(serverJks, KeyMaterial.PASSWORD));
		assertEquals("CN=client", connect(KeyStoreUtil.SSLCreationUtil.getSSLContext(client)));
	}

	/** client-enc.pem: a certificate and its key encrypted by openssl's defaults (PKCS#8, PBES2). */
	@Test
	void pemWithAPbes2EncryptedKeyServesItInAHandshake() throws Exception {
		SSLConfiguration client = SecurityFactory.eINSTANCE.createSSLConfiguration();
		client.setUseKeyStore(Boolean.TRUE);
		client.setKey(key(new File(KeyStoreUtilTest.class.getResource("/client-enc.pem").toURI()), KeyMaterial.PASSWORD));
		assertEquals("CN=pemclient", connect(KeyStoreUtil.SSLCreationUtil.getSSLContext(client)));

		client.getKey().setPassWord("wrong");
		assertThrows(UnsupportedOperationException.class, () -> KeyStoreUtil.SSLCreationUtil.getSSLContext(client));
	}
}
