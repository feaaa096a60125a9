/*
 * Runs whole HTTP calls through the transport against local services that demand NTLM or SPNEGO
 * Kerberos authentication, both directly and through an NTLM-challenging proxy. Each test starts
 * its service, proxy or key distribution centre, sets the matching authentication on an
 * HttpCallConfiguration and drives the call with HttpTransporterTest.call. It then reads the raw
 * answer through lowLevelAnswer. The challengers keep a versions list that the tests compare after
 * each step, so the order of calls within a test matters. The OSGi host framework is started once
 * for the class and stopped after all its tests.
 */
package com.ibm.rational.test.lt.models.wscore.transport.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util.ProtocolCreationUtil;
import com.ibm.rational.ttt.common.models.core.Host;

import stubs.HttpProxy;
import stubs.NtlmAuthenticator;
import stubs.NtlmChallenger;
import stubs.SoapService;
import stubs.SpnegoAuthenticator;

class AuthenticatedCallsTest {

	/**
	 * Start of the service's answer for action urn:quotes. It is matched with contains because the
	 * low-level text also holds the status line and headers.
	 */
	private static final String ECHO = "<getQuoteResponse><action>urn:quotes</action>";

	private static Framework host;

	@BeforeAll
	static void start() throws Exception {
		host = Host.start();
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
		// Shutdown is waited for at most ten seconds.
		host.waitForStop(10000);
	}

	/**
	 * Fills in fixed domain and workstation names for both the negotiate and the authenticate
	 * steps, then sets the user, the password and whether NTLMv2 is used.
	 */
	private static void credentials(NTLMAuthentification ntlm, String user, String password, boolean version2) {
		ntlm.setNegDomainName("DOMAIN");
		ntlm.setNegHostName("WORKSTATION");
		ntlm.setAutDomainName("DOMAIN");
		ntlm.setAutHostName("WORKSTATION");
		ntlm.setAutUserName(user);
		ntlm.setAuthPassWord(password);
		ntlm.setVersion2(version2);
	}

	/**
	 * Fails with the transport's reported error, if there is one. Otherwise it returns the raw
	 * HTTP answer stored as a property on the first item's response content, which keeps status
	 * lines such as 401.
	 */
	private static String lowLevelAnswer(HttpTransporterTest.Listener listener) {
		assertNull(listener.error, () -> String.valueOf(listener.error.getError()));
		return ((TextContent) listener.items.get(0).getResponseObtainedIfNoIssues().getContent())
				.getProperty("HttpTransporter.LOWLEVELHTTPVALUE");
	}

	@Test
	void ntlmToTheServerProxyAndBoth() throws Exception {
		SoapService service = new SoapService(null);
		NtlmChallenger server = new NtlmChallenger("alice", "secret");
		// The service requires NTLM for alice. One conf is reused, first at version 1 and then at
		// version 2, so the server's list becomes [1, 2].
		service.require(new NtlmAuthenticator(server));
		NtlmChallenger proxyChallenger = new NtlmChallenger("bob", "proxypw");
		try (HttpProxy proxy = new HttpProxy(proxyChallenger)) {
			HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
			conf.setUseNTLMAuth(true);
			credentials(conf.getNTLMAuthentification(), "alice", "secret", false);
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(service.url("/quotes"), conf, null, 10000)).contains(ECHO));
			conf.getNTLMAuthentification().setVersion2(true);
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(service.url("/quotes"), conf, null, 10000)).contains(ECHO));
			assertEquals(List.of(1, 2), server.versions);

			// A wrong password still yields an answer, a 401 status line, rather than a transport
			// error. It adds no entry to the versions list, as the later [1, 2, 2] shows.
			conf.getNTLMAuthentification().setAuthPassWord("wrong");
			String refused = lowLevelAnswer(HttpTransporterTest.call(service.url("/quotes"), conf, null, 10000));
			assertTrue(refused.startsWith("HTTP/1.1 401"), refused);
			conf.getNTLMAuthentification().setAuthPassWord("secret");

			// From here the call goes through the proxy, which wants bob's credentials at version
			// 1 while the server side stays at version 2.
			conf.setUseProxy(true);
			conf.getProxy().setAdresse("127.0.0.1");
			conf.getProxy().setPort(proxy.port());
			conf.getProxy().setUseNTLMAuth(true);
			credentials(conf.getProxy().getNTLMAuthentification(), "bob", "proxypw", false);
			// another web service message, so that the connections kept alive above are not reused
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(service.url("/quotes"), conf, new Object(), 10000)).contains(ECHO));
			// a cascaded request uses the server's NTLM version for both
			assertEquals(List.of(2), proxyChallenger.versions);
			assertEquals(List.of(1, 2, 2), server.versions);

			// With server NTLM off and a service that requires nothing, only the proxy challenges.
			// It now gets its own version 1, appended after the earlier 2.
			conf.setUseNTLMAuth(false);
			SoapService open = new SoapService(null);
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(open.url("/quotes"), conf, new Object(), 10000)).contains(ECHO));
			assertEquals(List.of(2, 1), proxyChallenger.versions);
			open.stop();
		} finally {
			// The service stops even when an assertion fails; the proxy is closed by the
			// try-with-resources.
			service.stop();
		}
	}

	@Test
	void httpsTunnelThroughTheNtlmProxy() throws Exception {
		// The target is HTTPS, so the transport has to open a CONNECT tunnel through the proxy.
		// The proxy's NTLMv2 handshake happens on that CONNECT, as the first recorded request line
		// shows.
		SoapService secure = HttpTransporterTest.httpsService();
		NtlmChallenger proxyChallenger = new NtlmChallenger("bob", "proxypw");
		try (HttpProxy proxy = new HttpProxy(proxyChallenger)) {
			HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
			conf.setUseProxy(true);
			conf.getProxy().setAdresse("127.0.0.1");
			conf.getProxy().setPort(proxy.port());
			conf.getProxy().setUseNTLMAuth(true);
			credentials(conf.getProxy().getNTLMAuthentification(), "bob", "proxypw", true);
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(secure.url("/quotes"), conf, null, 10000)).contains(ECHO));
			assertEquals(List.of(2), proxyChallenger.versions);
			assertTrue(proxy.requestLines.get(0).startsWith("CONNECT 127.0.0.1:"));
		} finally {
			secure.stop();
		}
	}

	@Test
	void kerberosWithTheRightAndAWrongPassword() throws Exception {
		Path work = Files.createTempDirectory("kdc");
		int port;
		// Binding port 0 yields a free TCP port, and the socket is closed so the KDC can take it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		SimpleKdcServer kdc = new SimpleKdcServer();
		kdc.setWorkDir(work.toFile());
		kdc.setKdcHost("127.0.0.1");
		kdc.setKdcRealm("EXAMPLE.COM");
		kdc.setKdcTcpPort(port);
		// UDP is off, and the client config below sets udp_preference_limit to 1, so the Kerberos
		// traffic goes over TCP on that port.
		kdc.setAllowUdp(false);
		kdc.init();
		kdc.start();
		Path krb5 = work.resolve("client-krb5.conf");
		Files.write(krb5, ("[libdefaults]\n default_realm = EXAMPLE.COM\n udp_preference_limit = 1\n"
				+ " dns_canonicalize_hostname = false\n rdns = false\n[realms]\n EXAMPLE.COM = {\n  kdc = 127.0.0.1:" + port
				+ "\n }\n").getBytes(StandardCharsets.US_ASCII));
		// This is a JVM-wide system property, so it applies to every later Kerberos use in the
		// same JVM.
		System.setProperty("java.security.krb5.conf", krb5.toString());
		kdc.createPrincipal("alice", "secret");
		File keyTab = work.resolve("service.keytab").toFile();
		// The service principal's keys go to a keytab, which the SPNEGO authenticator reads to
		// accept tickets for that name.
		kdc.createAndExportPrincipals(keyTab, "HTTP/127.0.0.1");
		SoapService service = new SoapService(null);
		SpnegoAuthenticator spnego = new SpnegoAuthenticator("HTTP/127.0.0.1@EXAMPLE.COM", keyTab);
		service.require(spnego);
		try {
			HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
			conf.setUseKerberosAuth(true);
			conf.getKerberosAuthentification().setUserName("alice");
			conf.getKerberosAuthentification().setPassword("secret");
			conf.getKerberosAuthentification().setRealm("EXAMPLE.COM");
			assertTrue(lowLevelAnswer(HttpTransporterTest.call(service.url("/quotes"), conf, null, 10000)).contains(ECHO));
			assertEquals(List.of("alice@EXAMPLE.COM"), spnego.clients);

			// With a wrong password the call ends in a transport error rather than a status. The
			// authenticator's clients list stays at one entry, so no second client was accepted.
			conf.getKerberosAuthentification().setPassword("wrong");
			assertNotNull(HttpTransporterTest.call(service.url("/quotes"), conf, null, 10000).error);
			assertEquals(1, spnego.clients.size());
		} finally {
			service.stop();
			kdc.stop();
		}
	}
}
