package stubs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the web service that the transport calls: a SOAP endpoint on loopback, over HTTP
 * or HTTPS (JDK HTTP server), that answers each call from what it received. The operation element
 * of the request body comes back as operationResponse, holding the SOAPAction received and the
 * operation's own content. A gzip-encoded body is unzipped. Under /chunked the answer is chunked;
 * under /slow it comes after two seconds. Anything without a SOAP body gets a 500 fault.
 */
public class SoapService {

	private static final Pattern OPERATION = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<((?:\\w+:)?(\\w+))[^>]*>(.*)</\\1>",
			Pattern.DOTALL);

	private final HttpServer server;

	private final HttpContext context;

	/** The client port of each exchange, to tell a reused connection from a new one. */
	public final List<Integer> clientPorts = Collections.synchronizedList(new ArrayList<>());

	/** The Content-Encoding of each request ("identity" when none). */
	public final List<String> contentEncodings = Collections.synchronizedList(new ArrayList<>());

	/** @param tls null for HTTP, else the server's TLS context for HTTPS */
	public SoapService(SSLContext tls) throws IOException {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
		if (tls == null) {
			server = HttpServer.create(address, 0);
		} else {
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls));
			server = https;
		}
		context = server.createContext("/", this::answer);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url(String path) {
		return (server instanceof HttpsServer ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Makes every call pass the authenticator first. */
	public void require(Authenticator authenticator) {
		context.setAuthenticator(authenticator);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		clientPorts.add(exchange.getRemoteAddress().getPort());
		String encoding = exchange.getRequestHeaders().getFirst("Content-Encoding");
		contentEncodings.add(encoding == null ? "identity" : encoding);
		byte[] body = exchange.getRequestBody().readAllBytes();
		if ("gzip".equalsIgnoreCase(encoding)) {
			body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
		}
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/slow")) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// The operation is found by a pattern, not by an XML parser: prefixes must be word
		// characters, and comments or CDATA are not read as XML.
		Matcher operation = OPERATION.matcher(new String(body, StandardCharsets.UTF_8));
		int status = 200;
		String content;
		if (operation.find()) {
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
			content = "<" + operation.group(2) + "Response><action>" + action.replace("&", "&amp;").replace("<", "&lt;")
					+ "</action><received>" + operation.group(3) + "</received></" + operation.group(2) + "Response>";
		} else {
			status = 500;
			content = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>No operation in the request body"
					+ "</faultstring></soapenv:Fault>";
		}
		byte[] envelope = ("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ content + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, path.startsWith("/chunked") ? 0 : envelope.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(envelope);
		}
	}
}
