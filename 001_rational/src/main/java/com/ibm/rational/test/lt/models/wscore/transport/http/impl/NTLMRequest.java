package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;

import java.net.InetAddress;
import java.net.URL;

/**
 * An HTTP request that authenticates with NTLM (version 1 or 2).
 */
public class NTLMRequest extends HttpRequest {

	public NTLMRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String negHostName, String negDomainName, String autHostName, String autDomainName, String autUserName,
			String autPassword, String name, int ntlmVersion) throws Exception {
		super(url, context, configuration, local, name);
	}
}
