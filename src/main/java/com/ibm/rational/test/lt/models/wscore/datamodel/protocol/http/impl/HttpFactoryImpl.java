/*
 * Creates each HTTP model object by direct construction, returning a new instance on every call.
 * Each instance starts with its fields at their defaults: null references, false flags and empty
 * lists. Nothing is registered or cached, so two calls give two independent objects.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.ConnectionType;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.KerberosAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.Proxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.SSLConnection;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class HttpFactoryImpl extends EFactoryImpl implements HttpFactory {

	public HttpProtocol createHttpProtocol() {
		return new HttpProtocolImpl();
	}

	/**
	 * The new alias starts with a null URL, method, cookie version and name, and with empty header
	 * and cookie lists.
	 */
	public HttpCallConfigurationAlias createHttpCallConfigurationAlias() {
		return new HttpCallConfigurationAliasImpl();
	}

	public SSLConnection createSSLConnection() {
		return new SSLConnectionImpl();
	}

	public Proxy createProxy() {
		return new ProxyImpl();
	}

	public ConnectionType createConnectionType() {
		return new ConnectionTypeImpl();
	}

	/**
	 * The new configuration has every use flag false and no proxy, SSL or credential objects.
	 * Callers create those with the other methods here and attach them through its setters.
	 */
	public HttpCallConfiguration createHttpCallConfiguration() {
		return new HttpCallConfigurationImpl();
	}

	public KerberosAuthentification createKerberosAuthentification() {
		return new KerberosAuthentificationImpl();
	}

	public NTLMAuthentification createNTLMAuthentification() {
		return new NTLMAuthentificationImpl();
	}
}
