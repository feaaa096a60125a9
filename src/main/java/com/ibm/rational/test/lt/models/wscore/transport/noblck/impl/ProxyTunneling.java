package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;
import com.ibm.rational.test.lt.models.wscore.transport.http.ntlm.impl.NTLMMessages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

/**
 * Opens an HTTPS connection through an HTTP proxy: a CONNECT request makes the proxy open a
 * tunnel to the host, and TLS then runs inside it.
 */
public final class ProxyTunneling {

	private static final long TIME_OUT = 30 * 1000;

	private ProxyTunneling() {
	}

	/**
	 * @param proxyAuthHeader null, or the Proxy-Authorization header line with its CRLF
	 * @param port the host's port, -1 for 443
	 */
	public static INonBlockingIO makeSecureConnectionThruProxy(String proxyAuthHeader, String proxyHost, int proxyPort,
			String host, int port, InetAddress local, SSLContext context) throws Exception {
		return tunnel(proxyAuthHeader, null, 0, proxyHost, proxyPort, host, port, local, context);
	}

	/**
	 * The tunnel is asked for with NTLM: the negotiation message first, then the answer to the
	 * proxy's challenge, on the same connection.
	 */
	public static INonBlockingIO makeSecureConnectionThruProxy(NTLMAuthentification authentification, String proxyHost,
			int proxyPort, String host, int port, InetAddress local, SSLContext context) throws Exception {
		String[] credentials = { authentification.getNegHostName(), authentification.getNegDomainName(),
				authentification.getAutHostName(), authentification.getAutDomainName(), authentification.getAutUserName(),
				authentification.getAuthPassWord() };
		return tunnel(null, credentials, authentification.isVersion2() ? 2 : 1, proxyHost, proxyPort, host, port, local,
				context);
	}

	private static INonBlockingIO tunnel(String proxyAuthHeader, String[] ntlm, int ntlmVersion, String proxyHost,
			int proxyPort, String host, int port, InetAddress local, SSLContext context) throws Exception {
		int hostPort = port > 0 ? port : HTTPUtil.DEFAULT_HTTPS_PORT;
		SocketChannel channel = NonBlockingIOUtils.createSocketWithRetry(proxyHost, proxyPort, local);
		try {
			long deadline = System.currentTimeMillis() + TIME_OUT;
			while (!channel.finishConnect()) {
				waitUntil(deadline);
			}
			String target = host + ":" + hostPort; //$NON-NLS-1$
			String answer = connect(channel, target, ntlm != null ? authorization(NTLMMessages.type1(ntlm)) : proxyAuthHeader,
					deadline);
			String challenge = header(answer, HTTPUtil.HTTP_HEADER_PROXY_AUTHENTICATE);
			if (ntlm != null && NTLMMessages.isChallenge(challenge)) {
				answer = connect(channel, target, authorization(NTLMMessages.type3(challenge, ntlm, ntlmVersion)), deadline);
			}
			String[] status = answer.split(" ", 3); //$NON-NLS-1$
			if (status.length < 2 || !"200".equals(status[1])) { //$NON-NLS-1$
				throw new IOException("The proxy refused the tunnel: " + answer.split("\r\n")[0]); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return NonBlockingIOUtils.createSSLSocketChannel(NonBlockingIOUtils.createSSLEngine(context, host, hostPort), channel);
		} catch (Exception e) {
			channel.close();
			throw e;
		}
	}

	private static String authorization(String value) {
		return HTTPUtil.HTTP_HEADER_PROXY_AUTH + ": " + value + "\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Sends CONNECT and returns the proxy's answer header, its body (Content-Length) skipped.
	 */
	private static String connect(SocketChannel channel, String target, String authorization, long deadline)
			throws Exception {
		String connect = "CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ (authorization != null ? authorization : "") + "\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
		ByteBuffer out = ByteBuffer.wrap(connect.getBytes(StandardCharsets.ISO_8859_1));
		while (out.hasRemaining()) {
			channel.write(out);
		}
		String answer = readHeader(channel, deadline);
		String length = header(answer, HTTPUtil.HTTP_HEADER_CONTENT_LENGTH);
		ByteBuffer body = ByteBuffer.allocate(length == null ? 0 : Integer.parseInt(length));
		while (body.hasRemaining()) {
			if (channel.read(body) < 0) {
				break;
			}
			waitUntil(deadline);
		}
		return answer;
	}

	/**
	 * The value of the header in the answer, whatever the case of its name, or null.
	 */
	private static String header(String answer, String name) {
		for (String line : answer.split("\r\n")) { //$NON-NLS-1$
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
				return line.substring(colon + 1).trim();
			}
		}
		return null;
	}

	/**
	 * Reads the proxy's answer byte by byte up to the empty line, so nothing of the tunnel is
	 * consumed.
	 */
	static String readHeader(SocketChannel channel, long deadline) throws Exception {
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		ByteBuffer one = ByteBuffer.allocate(1);
		while (!header.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) { //$NON-NLS-1$
			one.clear();
			int read = channel.read(one);
			if (read < 0) {
				throw new IOException("The proxy closed the connection"); //$NON-NLS-1$
			}
			if (read == 0) {
				waitUntil(deadline);
			} else {
				header.write(one.get(0));
			}
		}
		return header.toString(StandardCharsets.ISO_8859_1);
	}

	private static void waitUntil(long deadline) throws Exception {
		if (System.currentTimeMillis() > deadline) {
			throw new IOException("The proxy did not answer in time"); //$NON-NLS-1$
		}
		Thread.sleep(1);
	}
}
