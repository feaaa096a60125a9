/*
 * Wraps NTLMRequest with proxy credentials only. The server array is null, so after the proxy's
 * 407 no server Authorization header is added. The next answer is then returned as the call's
 * answer.
 */
package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;

import java.net.InetAddress;
import java.net.URL;

/**
 * An HTTP request that authenticates to its proxy with NTLM (version 1 or 2).
 */
public class NTLMProxyRequest extends NTLMRequest {

	public NTLMProxyRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String negHostName, String negDomainName, String autHostName, String autDomainName, String autUserName,
			String autPassword, String name, int ntlmVersion) throws Exception {
		super(url, context, configuration, local,
				new String[] { negHostName, negDomainName, autHostName, autDomainName, autUserName, autPassword }, null,
				name, ntlmVersion);
	}
}
