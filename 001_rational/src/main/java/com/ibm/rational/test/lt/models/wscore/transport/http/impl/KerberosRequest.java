package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;

import java.net.InetAddress;
import java.net.URL;

/**
 * An HTTP request that authenticates with Kerberos (SPNEGO).
 */
public class KerberosRequest extends HttpRequest {

	public KerberosRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String name) throws Exception {
		super(url, context, configuration, local, name);
	}
}
