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
 * Stand-in for an HTTP proxy on loopback. It forwards requests for absolute URIs (one request a
 * connection) and opens CONNECT tunnels. Given a user and password, it answers 407 to a request
 * without the matching basic Proxy-Authorization.
 */
public class HttpProxy implements Closeable {

	private final ServerSocket server;

	private final String expectedAuthorization;

	/** The request line of each request received. */
	public final List<String> requestLines = Collections.synchronizedList(new ArrayList<>());

	/** @param user null for a proxy that asks for no authorization */
	public HttpProxy(String user, String password) throws IOException {
		expectedAuthorization = user == null ? null
				: "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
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

	private void handle(Socket client) {
		try (client) {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			String requestLine = readLine(in);
			requestLines.add(requestLine);
			List<String> headers = new ArrayList<>();
			String authorization = null;
			int length = 0;
			for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
				String name = line.substring(0, Math.max(line.indexOf(':'), 0)).trim();
				String value = line.substring(line.indexOf(':') + 1).trim();
				if (name.equalsIgnoreCase("Proxy-Authorization")) {
					authorization = value;
				} else if (name.equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(value);
					headers.add(line);
				} else if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("Proxy-Connection")) {
					headers.add(line);
				}
			}
			if (expectedAuthorization != null && !expectedAuthorization.equals(authorization)) {
				out.write(("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"proxy\"\r\n"
						+ "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			String[] parts = requestLine.split(" ");
			if (parts[0].equals("CONNECT")) {
				String[] target = parts[1].split(":");
				try (Socket server = new Socket(target[0], Integer.parseInt(target[1]))) {
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					Thread back = new Thread(() -> pipe(server, client));
					back.start();
					pipe(client, server);
					back.join();
				}
				return;
			}
			URI uri = new URI(parts[1]);
			try (Socket server = new Socket(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 80)) {
				StringBuilder forwarded = new StringBuilder(parts[0] + " " + uri.getRawPath()
						+ (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "") + " " + parts[2] + "\r\n");
				headers.forEach(header -> forwarded.append(header).append("\r\n"));
				forwarded.append("Connection: close\r\n\r\n");
				OutputStream toServer = server.getOutputStream();
				toServer.write(forwarded.toString().getBytes(StandardCharsets.ISO_8859_1));
				toServer.write(in.readNBytes(length));
				toServer.flush();
				server.getInputStream().transferTo(out);
			}
		} catch (Exception e) {
			// the connection ends with the error
		}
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
