package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an HTTP proxy on loopback. It forwards requests for absolute URIs, keeping the
 * client's connection and its connection to the server open between requests, and opens CONNECT
 * tunnels. It asks for basic proxy authorization when given a user and password, or for NTLM when
 * given a challenger; a connection authorized once stays authorized.
 */
public class HttpProxy implements Closeable {

	private final ServerSocket server;
	private final String expectedBasic;
	private final NtlmChallenger ntlm;

	/** The request line of each request received. */
	public final List<String> requestLines = Collections.synchronizedList(new ArrayList<>());

	/** @param user null for a proxy that asks for no authorization */
	public HttpProxy(String user, String password) throws IOException {
		this(user == null ? null : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)), (NtlmChallenger) null);
	}

	public HttpProxy(NtlmChallenger ntlm) throws IOException {
		this(null, ntlm);
	}

	private HttpProxy(String expectedBasic, NtlmChallenger ntlm) throws IOException {
		this.expectedBasic = expectedBasic;
		this.ntlm = ntlm;
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		start(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					start(() -> handle(client));
				} catch (IOException closed) {
					return;
				}
			}
		});
	}

	public int port() {
		return server.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}

	private static void start(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	/** The value of the header among the lines, or null. */
	private static String header(List<String> lines, String name) {
		for (String line : lines) {
			if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
				return line.substring(name.length() + 1).trim();
			}
		}
		return null;
	}

	private static List<String> readHeaders(InputStream in) throws IOException {
		List<String> lines = new ArrayList<>();
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			lines.add(line);
		}
		return lines;
	}

	private void handle(Socket client) {
		Socket upstream = null;
		boolean authorized = expectedBasic == null && ntlm == null;
		try (client) {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			while (true) {
				String requestLine = readLine(in);
				if (requestLine.isEmpty()) {
					return;
				}
				requestLines.add(requestLine);
				List<String> headers = readHeaders(in);
				String length = header(headers, "Content-Length");
				// Only a body given by Content-Length is read. A chunked request body, which an
				// HTTP/1.1 proxy has to relay, is not.
				byte[] body = in.readNBytes(length == null ? 0 : Integer.parseInt(length));
				if (!authorized) {
					String authorization = header(headers, "Proxy-Authorization");
					String challenge = ntlm != null ? ntlm.challengeOrNull(client, authorization)
							: expectedBasic.equals(authorization) ? null : "Basic realm=\"proxy\"";
					if (challenge != null) {
						out.write(("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: " + challenge
								+ "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
						continue;
					}
					authorized = true;
				}
				String[] parts = requestLine.split(" ");
				if (parts[0].equals("CONNECT")) {
					String[] target = parts[1].split(":");
					try (Socket tunnel = new Socket(target[0], Integer.parseInt(target[1]))) {
						out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
						out.flush();
						Thread back = new Thread(() -> pipe(tunnel, client));
						back.start();
						pipe(client, tunnel);
						back.join();
					}
					return;
				}
				URI uri = new URI(parts[1]);
				// The first request's host stays the upstream for the whole client connection,
				// whereas a real proxy connects to the host of each request.
				if (upstream == null) {
					upstream = new Socket(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80);
				}
				StringBuilder forwarded = new StringBuilder(parts[0] + " " + uri.getRawPath()
						+ (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + " " + parts[2] + "\r\n");
				for (String line : headers) {
					if (!line.regionMatches(true, 0, "Proxy-", 0, 6)) {
						forwarded.append(line).append("\r\n");
					}
				}
				OutputStream toServer = upstream.getOutputStream();
				toServer.write(forwarded.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
				toServer.write(body);
				toServer.flush();
				if (!relayAnswer(upstream.getInputStream(), out)) {
					return;
				}
			}
		} catch (Exception e) {
			// the connection ends with the error
		} finally {
			try {
				if (upstream != null) {
					upstream.close();
				}
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * Copies the server's answer to the client: its header, then its body as the header says
	 * (Content-Length, chunks, or up to the end). False when the connection is to end.
	 */
	private static boolean relayAnswer(InputStream in, OutputStream out) throws IOException {
		String status = readLine(in);
		List<String> headers = readHeaders(in);
		StringBuilder header = new StringBuilder(status).append("\r\n");
		headers.forEach(line -> header.append(line).append("\r\n"));
		out.write(header.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
		String length = header(headers, "Content-Length");
		if ("chunked".equalsIgnoreCase(header(headers, "Transfer-Encoding"))) {
			for (String size = readLine(in);; size = readLine(in)) {
				int bytes = Integer.parseInt(size.trim(), 16);
				out.write((size + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(in.readNBytes(bytes + 2));
				if (bytes == 0) {
					break;
				}
			}
		} else if (length != null) {
			out.write(in.readNBytes(Integer.parseInt(length)));
		} else {
			in.transferTo(out);
			return false;
		}
		out.flush();
		return !"close".equalsIgnoreCase(header(headers, "Connection"));
	}

	/** Copies from one socket to the other until the first ends, then ends the second's output. */
	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// one side is closed
		}
	}
}
