package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.http.ntlm.impl.NTLMMessages;
import com.ibm.rational.test.lt.models.wscore.transport.impl.MessageTransporterImpl;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request that authenticates with NTLM (version 1 or 2) on its kept-alive connection:
 * the request goes out with the negotiation message, and again with the authentication message
 * once the server has answered 401 with its challenge. The answer to the last request is then
 * read as usual. A proxy (407) is answered the same way with the proxy's credentials.
 */
public class NTLMRequest extends HttpRequest {

	/**
	 * In milliseconds (30 s); the bound on waiting for each handshake answer.
	 */
	private static final long HANDSHAKE_TIME_OUT = 30 * 1000;

	private final String[] proxyCredentials;

	private final String[] serverCredentials;

	private final int ntlmVersion;

	public NTLMRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String negHostName, String negDomainName, String autHostName, String autDomainName, String autUserName,
			String autPassword, String name, int ntlmVersion) throws Exception {
		// The credentials go in as server credentials; with no proxy credentials, only the
		// Authorization header is negotiated.
		this(url, context, configuration, local, null,
				new String[] { negHostName, negDomainName, autHostName, autDomainName, autUserName, autPassword }, name,
				ntlmVersion);
	}

	/**
	 * @param proxyCredentials null when the proxy does not ask for NTLM
	 * @param serverCredentials null when the server does not ask for NTLM
	 */
	protected NTLMRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String[] proxyCredentials, String[] serverCredentials, String name, int ntlmVersion) throws Exception {
		super(url, context, configuration, local, name);
		this.proxyCredentials = proxyCredentials;
		this.serverCredentials = serverCredentials;
		this.ntlmVersion = ntlmVersion;
	}

	@Override
	public String sendSOAPDatas(URL url, List<SimpleProperty> propertiesHeader, List<SimpleProperty> propertiesCookies,
			HttpCallConfiguration conf, HttpCallConfigurationAlias alias, String versionHTTP,
			MessageTransporterImpl.ValueToSend send) throws Exception {
		// Copied so that adding and removing the authorization headers leaves the caller's list
		// untouched.
		List<SimpleProperty> headers = new ArrayList<SimpleProperty>(propertiesHeader);
		SimpleProperty proxyAuthorization = null;
		SimpleProperty serverAuthorization = null;
		// With proxy credentials, the server negotiation waits until the proxy has been answered,
		// so the first request carries only one negotiation header.
		if (proxyCredentials != null) {
			proxyAuthorization = authorize(headers, HTTPUtil.HTTP_HEADER_PROXY_AUTH, proxyCredentials);
		} else {
			serverAuthorization = authorize(headers, HTTPUtil.HTTP_HEADER_AUTH, serverCredentials);
		}
		boolean proxyAnswered = false;
		boolean serverAnswered = false;
		while (true) {
			String sent = super.sendSOAPDatas(url, headers, propertiesCookies, conf, alias, versionHTTP, send);
			HTTPResponse answer = readHandshakeAnswer();
			String proxyChallenge = answer.getHeader(HTTPUtil.HTTP_HEADER_PROXY_AUTHENTICATE);
			String serverChallenge = answer.getHeader(HTTPUtil.HTTP_HEADER_WWW_AUTH);
			// Each challenge is answered at most once; a second 407 or 401, or one without an NTLM
			// challenge, ends the loop as the final answer.
			if (answer.getStatusCode() == 407 && proxyAuthorization != null && !proxyAnswered
					&& NTLMMessages.isChallenge(proxyChallenge)) {
				proxyAuthorization.setValue(NTLMMessages.type3(proxyChallenge, proxyCredentials, ntlmVersion));
				proxyAnswered = true;
				// The server's negotiation message goes out on the same request as the proxy's
				// authentication message.
				if (serverCredentials != null) {
					serverAuthorization = authorize(headers, HTTPUtil.HTTP_HEADER_AUTH, serverCredentials);
				}
			} else if (answer.getStatusCode() == HTTPUtil.HTTP_CODE_401 && serverAuthorization != null
					&& !serverAnswered && NTLMMessages.isChallenge(serverChallenge)) {
				// the connection is authenticated to the proxy by now
				headers.remove(proxyAuthorization);
				serverAuthorization.setValue(NTLMMessages.type3(serverChallenge, serverCredentials, ntlmVersion));
				serverAnswered = true;
			} else {
				// the final answer, kept to be read as the call's answer
				return sent;
			}
			// The read side is reset before the request is sent again on the same connection.
			closeReadPart();
			setUpReadPart();
		}
	}

	/**
	 * Returns the header so that its negotiation value can later be replaced with the
	 * authentication message.
	 */
	private static SimpleProperty authorize(List<SimpleProperty> headers, String header, String[] credentials) {
		SimpleProperty authorization = UtilsCreationUtil.createSimpleProperty(header, NTLMMessages.type1(credentials));
		headers.add(authorization);
		return authorization;
	}

	private HTTPResponse readHandshakeAnswer() throws Exception {
		long deadline = System.currentTimeMillis() + HANDSHAKE_TIME_OUT;
		// Polls every millisecond with keep-alive reading, and throws IOException once the
		// deadline has passed.
		while (!hasFinishedToReadOnTheIO(true)) {
			if (System.currentTimeMillis() > deadline) {
				throw new java.io.IOException("No answer to the NTLM authentication"); //$NON-NLS-1$
			}
			Thread.sleep(1);
		}
		return getHTTPResponse();
	}
}
