/*
 * Passes both credential sets to NTLMRequest as six-string arrays, proxy first and server second.
 * The handshake can then answer the proxy's 407 and the server's 401 on one connection.
 */
package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;

import java.net.InetAddress;
import java.net.URL;

/**
 * An HTTP request that authenticates with NTLM to its proxy, then to the server, on the same
 * connection.
 */
public class CasCadedNTLMRequest extends NTLMRequest {

	public CasCadedNTLMRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String proxyNegHostName, String proxyNegDomainName, String proxyAutHostName, String proxyAutDomainName,
			String proxyAutUserName, String proxyAutPassword, String negHostName, String negDomainName,
			String autHostName, String autDomainName, String autUserName, String autPassword, String name,
			int ntlmVersion) throws Exception {
		// Each array keeps the order NTLMMessages reads: negotiation host and domain, then
		// authentication host, domain, user and password.
		super(url, context, configuration, local,
				new String[] { proxyNegHostName, proxyNegDomainName, proxyAutHostName, proxyAutDomainName, proxyAutUserName,
						proxyAutPassword },
				new String[] { negHostName, negDomainName, autHostName, autDomainName, autUserName, autPassword }, name,
				ntlmVersion);
	}
}
