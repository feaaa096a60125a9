/*
 * Drives full HTTP and HTTPS calls through HttpTransporter against local SOAP services and a
 * proxy, inside an OSGi host framework started once per class. The call helper builds a protocol
 * and its alias, a configuration store holding the given HttpCallConfiguration, and an SSL
 * configuration. It then connects, sends and polls the transporter, collecting results in a
 * Listener. The last call's request and transporter stay in static fields for inspection.
 * pauseBeforePoll is also static, so any test that sets it must reset it.
 */
package com.ibm.rational.test.lt.models.wscore.transport.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl.ResourceProxyImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.ConfigurationFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util.ProtocolCreationUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SecurityFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyMaterial;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import com.ibm.rational.test.lt.models.wscore.transport.ExecutionItem;
import com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter;
import com.ibm.rational.test.lt.models.wscore.transport.ReceptionListener;
import com.ibm.rational.test.lt.models.wscore.transport.TransportFactory;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;
import com.ibm.rational.ttt.common.models.core.Host;

import stubs.HttpProxy;
import stubs.SoapService;

class HttpTransporterTest {

	/**
	 * Shared request body. Its escaped ampersand must arrive, and come back, still escaped, as
	 * ECHO shows.
	 */
	static final String BODY = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
			+ "<getQuote><symbol>IBM &amp; co</symbol></getQuote></soapenv:Body></soapenv:Envelope>";

	private static Framework host;
	/**
	 * Created in start and stopped in stop, and shared by every test, so their recorded lists hold
	 * entries from earlier tests.
	 */
	private static SoapService http, https;

	/** The caller's side of a call: what the transport tells it. */
	static class Listener implements ReceptionListener {
		/**
		 * Every execution item the transport reports, in order; the tests read the first one.
		 */
		final List<ExecutionItem> items = new ArrayList<>();
		/**
		 * It is volatile so the polling loop in call sees a value set from any thread; null means
		 * no error has been reported.
		 */
		volatile IExecutionErrorInformation error;

		public void setConnectionTime(long milliseconds) {
		}

		public void setExecutionErrorInformation(IExecutionErrorInformation information) {
			error = information;
		}

		public List getExecutionExpectedInformation() {
			return Collections.emptyList();
		}

		/**
		 * Never asks the transport to stop partway.
		 */
		public boolean hasToStop() {
			return false;
		}

		public void addExecutionItem(ExecutionItem item) {
			items.add(item);
		}

		public boolean doGenerateAll() {
			return true;
		}
	}

	@BeforeAll
	static void start() throws Exception {
		host = Host.start();
		// The plain and TLS services are created only after the host framework has started.
		http = new SoapService(null);
		https = httpsService();
	}

	/** A stand-in service over HTTPS, with a key made for it. */
	static SoapService httpsService() throws Exception {
		// Makes a JKS key store for localhost in a new temporary directory. It points a key
		// configuration at that store with its password and turns the result into the server's SSL
		// context.
		File keys = KeyMaterial.jks(Files.createTempDirectory("keys"), "localhost");
		SSLConfiguration server = SecurityFactory.eINSTANCE.createSSLConfiguration();
		server.setUseKeyStore(Boolean.TRUE);
		KeyConfiguration key = SecurityFactory.eINSTANCE.createKeyConfiguration();
		ResourceProxyImpl proxy = new ResourceProxyImpl();
		proxy.setPortablePath(keys.getPath());
		key.setResourceProxy(proxy);
		key.setPassWord(KeyMaterial.PASSWORD);
		server.setKey(key);
		SSLContext tls = KeyStoreUtil.SSLCreationUtil.getSSLContext(server);
		return new SoapService(tls);
	}

	@AfterAll
	static void stop() throws Exception {
		// The services are stopped before the framework.
		http.stop();
		https.stop();
		host.stop();
		host.waitForStop(10000);
	}

	/** Drives one call as a caller plug-in does: connect until connected, send, poll until done. */
	static Listener call(String url, HttpCallConfiguration conf, Object message, long timeOut, String... headers)
			throws Exception {
		// Wraps BODY in text content and hands it to the overload that takes any content.
		TextContent content = ContentFactory.eINSTANCE.createTextContent();
		content.setText(BODY);
		return call(url, conf, message, timeOut, content, headers);
	}

	/**
	 * headers is a flat array of name, value pairs, so an odd count throws
	 * ArrayIndexOutOfBoundsException at headers[i + 1]. message is passed unchanged to connect and
	 * send. The tests show that calls sharing one message object can reuse a kept-alive
	 * connection.
	 */
	static Listener call(String url, HttpCallConfiguration conf, Object message, long timeOut, DataContent content,
			String... headers) throws Exception {
		HttpProtocol protocol = (HttpProtocol) ProtocolCreationUtil.createHTTPProtocol(url, "urn:quotes");
		HttpCallConfigurationAlias alias = (HttpCallConfigurationAlias) protocol.getProtocolConfigurationAlias();
		for (int i = 0; i < headers.length; i += 2) {
			alias.getHeaderoptions().add(UtilsCreationUtil.createSimpleProperty(headers[i], headers[i + 1]));
		}
		RPTWebServiceConfiguration configuration = ConfigurationFactory.eINSTANCE.createRPTWebServiceConfiguration();
		ProtocolConfigurationStoreManager store = ProtocolCreationUtil.createProtocolConfigurationStoreManager();
		// The call configuration is stored under the alias's name, tying it to this protocol's
		// alias.
		store.putConfiguration(alias.getName(), conf);
		configuration.setProtocolConfigurations(store);
		configuration.setSslStore(SecurityFactory.eINSTANCE.createSSLConfigurationManager());
		// the stand-in's certificate is self-signed: the call's SSL configuration trusts every server
		configuration.getSslStore().putSSLConfiguration(conf.getSSLConnection().getStoreAlias(), SecurityFactory.eINSTANCE.createSSLConfiguration());
		Request request = MessageFactory.eINSTANCE.createRequest();
		request.setContent(content);

		HttpTransporter transporter = TransportFactory.eINSTANCE.createHttpTransporter();
		transporter.setRPTWebServiceConfiguration(configuration);
		Listener listener = new Listener();
		// A fixed ten-second limit on connecting, separate from timeOut, which only goes to send.
		long deadline = System.currentTimeMillis() + 10000;
		// connect is retried until it returns true. An error reported in the meantime ends the
		// call early, with the listener holding it, as with the closed port below.
		while (!transporter.connect(listener, false, protocol, message)) {
			if (listener.error != null) {
				return listener;
			}
			assertTrue(System.currentTimeMillis() < deadline, "connected in time");
			Thread.sleep(1);
		}
		transporter.send(request, listener, false, timeOut, protocol, message);
		// pauseBeforePoll is zero unless a test sets it; it lets the answer and the close arrive
		// before the first finish_NIO_Send poll.
		Thread.sleep(pauseBeforePoll);
		// finish_NIO_Send is polled until it returns true, with no deadline in this loop; it
		// depends on the send time-out, or on a test's own limit, to end.
		while (!transporter.finish_NIO_Send(null)) {
			Thread.sleep(1);
		}
		// Saved only when the call got past connecting, so an early error return leaves the
		// previous call's values here.
		lastRequest = request;
		lastTransporter = transporter;
		return listener;
	}

	static Request lastRequest;
	static HttpTransporter lastTransporter;
	static long pauseBeforePoll;

	/**
	 * Fails with the reported error if there is one; otherwise it returns the decoded text of the
	 * first item's response.
	 */
	static String answer(Listener listener) {
		assertNull(listener.error, () -> String.valueOf(listener.error.getError()));
		return ((TextContent) listener.items.get(0).getResponseObtainedIfNoIssues().getContent()).getText();
	}

	/**
	 * What the service echoes for BODY: the action, then the symbol element with its escape
	 * intact.
	 */
	private static final String ECHO = "<getQuoteResponse><action>urn:quotes</action><received><symbol>IBM &amp; co</symbol></received></getQuoteResponse>";

	@Test
	void plainHttpCallGivesTheResponseAndTheLowLevelText() throws Exception {
		Listener listener = call(http.url("/quotes"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000);
		assertTrue(answer(listener).contains(ECHO));
		TextContent received = (TextContent) listener.items.get(0).getResponseObtainedIfNoIssues().getContent();
		// Both the received and the sent content hold the raw exchange as a property: the status
		// or request line, the headers, a blank line, then the body.
		String lowLevel = received.getProperty("HttpTransporter.LOWLEVELHTTPVALUE");
		assertTrue(lowLevel.startsWith("HTTP/1.1 200 OK\r\n"), lowLevel);
		assertTrue(lowLevel.endsWith(ECHO + "</soapenv:Body></soapenv:Envelope>"));
		String sent = lastRequest.getContent().getProperty("HttpTransporter.LOWLEVELHTTPVALUE");
		assertTrue(sent.startsWith("POST /quotes HTTP/1.1\r\nHost: 127.0.0.1:"), sent);
		assertTrue(sent.endsWith("\r\n\r\n" + BODY));
		assertFalse(listener.items.get(0).isTimeOut());
		// Bytes sent counts the body alone, not the header lines. BODY is ASCII, so its length
		// equals its byte count.
		assertEquals(BODY.length(), listener.items.get(0).getBytesSentDuringExecution());
	}

	@Test
	void httpsCallAndChunkedAnswer() throws Exception {
		assertTrue(answer(call(https.url("/quotes"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000)).contains(ECHO));
		assertTrue(answer(call(http.url("/chunked"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000)).contains(ECHO));
	}

	@Test
	void httpsAnswerAndCloseArrivedBeforeTheFirstPollAreRead() throws Exception {
		// Delays the first poll by 500 ms so the answer is already waiting when reading starts;
		// finally restores zero for the other tests.
		pauseBeforePoll = 500;
		try {
			assertTrue(answer(call(https.url("/quotes"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000)).contains(ECHO));
		} finally {
			pauseBeforePoll = 0;
		}
	}

	/** A custom class that receives the answer and changes the action it names. */
	public static class ActionChanger implements IHTTPTransformer {
		/**
		 * Receives the answer the transport writes in reception mode.
		 */
		private final ByteArrayOutputStream received = new ByteArrayOutputStream();
		private byte[] transformed;
		/**
		 * Only reception mode is supported, so this class changes answers, not requests.
		 */
		public boolean supportSendMode() {
			return false;
		}
		public void setSendMode() {
		}
		public boolean supportReceptionMode() {
			return true;
		}
		public void setReceptionMode() {
		}
		public OutputStream getStreamToWriteDataIn() {
			return received;
		}
		public void process() {
			// Replaces each urn:quotes with urn:QUOTES in the collected bytes read as UTF-8.
			// process has to run before the transformed stream is asked for, since transformed is
			// null until then.
			transformed = received.toString(StandardCharsets.UTF_8).replace("urn:quotes", "urn:QUOTES").getBytes(StandardCharsets.UTF_8);
		}
		public InputStream getStreamToReadTransformedDataFrom() {
			// a stream that cannot be reset, as a decoder's often is
			return new PushbackInputStream(new ByteArrayInputStream(transformed));
		}
	}

	@Test
	void customClassTransformsTheAnswerThatIsRead() throws Exception {
		HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
		conf.getCustomClassAdapter().setUseCustomClass(Boolean.TRUE);
		// The class is given by its binary name, which ends in HttpTransporterTest$ActionChanger
		// for this nested class, so the answer must show urn:QUOTES.
		conf.getCustomClassAdapter().setClassName(ActionChanger.class.getName());
		assertTrue(answer(call(http.url("/quotes"), conf, null, 10000)).contains(ECHO.replace("urn:quotes", "urn:QUOTES")));
	}

	/**
	 * Creates an element with the given prefix and name, and adds it as the last child of parent
	 * when a parent is given.
	 */
	private static XmlElement element(String prefix, String name, XmlElement parent) {
		XmlElement element = XmlFactory.eINSTANCE.createXmlElement();
		element.setNameSpace(prefix);
		element.setName(name);
		if (parent != null) {
			parent.getChildren().add(element);
		}
		return element;
	}

	@Test
	void xmlContentIsSentAsItsXmlText() throws Exception {
		XmlElement envelope = element("soapenv", "Envelope", null);
		envelope.getXmlNameSpaces().add(UtilsCreationUtil.createSimpleProperty("xmlns:soapenv", "http://schemas.xmlsoap.org/soap/envelope/"));
		XmlElement getQuote = element("q", "getQuote", element("soapenv", "Body", envelope));
		getQuote.getXmlNameSpaces().add(UtilsCreationUtil.createSimpleProperty("xmlns:q", "urn:quotes"));
		XmlElement symbol = element("q", "symbol", getQuote);
		// The quotes in the attribute and the & and < in the text must go out as &quot;, &amp; and
		// &lt;, which the sent text below checks.
		symbol.getXmlAttributes().add(UtilsCreationUtil.createSimpleProperty("kind", "a \"ticker\""));
		TextNodeElement text = XmlFactory.eINSTANCE.createTextNodeElement();
		text.setText("AT&T < co");
		symbol.getChildren().add(text);
		XmlContent content = ContentFactory.eINSTANCE.createXmlContent();
		content.setXmlElement(envelope);

		String answer = answer(call(http.url("/quotes"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000, content));
		assertTrue(answer.contains("<received><q:symbol kind=\"a &quot;ticker&quot;\">AT&amp;T &lt; co</q:symbol></received>"), answer);
		String sent = lastRequest.getContent().getProperty("HttpTransporter.LOWLEVELHTTPVALUE");
		assertTrue(sent.endsWith("\r\n\r\n<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<q:getQuote xmlns:q=\"urn:quotes\"><q:symbol kind=\"a &quot;ticker&quot;\">AT&amp;T &lt; co</q:symbol></q:getQuote>"
				+ "</soapenv:Body></soapenv:Envelope>"), sent);
		// XML content gets the same default content type as text content.
		assertTrue(sent.contains("Content-Type: text/xml; charset=UTF-8"), sent);
	}

	@Test
	void callsThroughTheProxyForHttpAndHttps() throws Exception {
		// The proxy requires the basic credentials pu and pp.
		try (HttpProxy proxy = new HttpProxy("pu", "pp")) {
			HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
			conf.setUseProxy(true);
			conf.setProxy(ProtocolCreationUtil.createProxy("127.0.0.1", proxy.port()));
			conf.getProxy().setUseBasicAuth(true);
			conf.getProxy().setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification("pu", "pp"));
			// An empty NTLM block sits on the proxy next to basic auth, and the calls below still
			// get through.
			conf.getProxy().setNTLMAuthentification(ProtocolCreationUtil.createNTLMAuthentification());
			assertTrue(answer(call(http.url("/quotes"), conf, null, 10000)).contains(ECHO));
			assertTrue(answer(call(https.url("/quotes"), conf, null, 10000)).contains(ECHO));
			assertEquals("POST " + http.url("/quotes") + " HTTP/1.1", proxy.requestLines.get(0));
			assertEquals("CONNECT " + https.url("").substring("https://".length()) + " HTTP/1.1", proxy.requestLines.get(1));

			// A wrong proxy password makes the HTTPS call end in an error rather than an answer.
			conf.getProxy().getBasicAuthentification().setPassword("wrong");
			assertNotNull(call(https.url("/quotes"), conf, null, 10000).error);
		}
	}

	@Test
	void keptAliveSocketServesTheNextCallAndGzipIsSent() throws Exception {
		HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
		conf.getConnectionType().setKeepAlive(Boolean.TRUE);
		Object virtualUser = new Object();
		// clientPorts gains an entry for each call the service gets; before marks where this
		// test's entries start, since other tests share the service.
		int before = http.clientPorts.size();
		assertTrue(answer(call(http.url("/quotes"), conf, virtualUser, 10000)).contains(ECHO));
		assertTrue(answer(call(http.url("/quotes"), conf, virtualUser, 10000, "Content-Encoding", "gzip")).contains(ECHO));
		// The same client port for both calls, which share virtualUser, shows that the second call
		// reused the first call's kept-alive socket.
		assertEquals(http.clientPorts.get(before), http.clientPorts.get(before + 1));
		// With a Content-Encoding gzip header, the service records gzip as the encoding of the
		// second request.
		assertEquals("gzip", http.contentEncodings.get(before + 1));
	}

	@Test
	void timeOutAndUnreachableHostAreReported() throws Exception {
		// A 300 ms time-out against the slow path marks the item as timed out and leaves it with
		// no response.
		Listener slow = call(http.url("/slow"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 300);
		assertTrue(slow.items.get(0).isTimeOut());
		assertNull(slow.items.get(0).getResponseObtainedIfNoIssues());

		// the caller's own time-out: the call then counts as having taken all of it
		call(http.url("/quotes"), ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000);
		lastTransporter.setElapsedTimeToTimeOut();
		assertEquals(0, lastTransporter.remainingTime());

		// a server that accepts the connection but never answers the TLS handshake
		try (ServerSocket mute = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Listener stalled = assertTimeoutPreemptively(Duration.ofSeconds(30),
					() -> call("https://127.0.0.1:" + mute.getLocalPort() + "/quotes", ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000));
			assertNotNull(stalled.error);
		}

		// Binding and then closing a socket gives a port with nothing listening, so connecting to
		// it is refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		Listener unreachable = call("http://127.0.0.1:" + closedPort + "/quotes", ProtocolCreationUtil.createHttpCallConfiguration(), null, 10000);
		// The refused connection is reported through the listener as a ConnectException, and no
		// execution item is added.
		assertTrue(unreachable.error.getError() instanceof ConnectException, String.valueOf(unreachable.error.getError()));
		assertTrue(unreachable.items.isEmpty());
	}
}
