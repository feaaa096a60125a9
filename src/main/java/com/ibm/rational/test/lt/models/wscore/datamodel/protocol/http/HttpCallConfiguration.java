/*
 * Declares the HTTP settings a configuration holds, and pairs most optional settings with a
 * boolean that says whether to apply them: proxy, SSL, NTLM, Kerberos and basic authentication.
 * The header and cookie lists are returned live, so callers add and remove entries on them
 * directly rather than through setters.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.utils.CustomClassAdapter;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import org.eclipse.emf.common.util.EList;

/**
 * The HTTP settings shared by calls: proxy, authentication, SSL, connection, global headers and cookies.
 */
public interface HttpCallConfiguration extends ProtocolConfiguration {

	Proxy getProxy();

	void setProxy(Proxy value);

	BasicAuthentification getBasicAuthentification();

	void setBasicAuthentification(BasicAuthentification value);

	ConnectionType getConnectionType();

	void setConnectionType(ConnectionType value);

	boolean isUseSSLConnection();

	void setUseSSLConnection(boolean value);

	SSLConnection getSSLConnection();

	void setSSLConnection(SSLConnection value);

	boolean isUseNTLMAuth();

	void setUseNTLMAuth(boolean value);

	NTLMAuthentification getNTLMAuthentification();

	void setNTLMAuthentification(NTLMAuthentification value);

	boolean isUseKerberosAuth();

	void setUseKerberosAuth(boolean value);

	KerberosAuthentification getKerberosAuthentification();

	void setKerberosAuthentification(KerberosAuthentification value);

	CustomClassAdapter getCustomClassAdapter();

	void setCustomClassAdapter(CustomClassAdapter value);

	EList<SimpleProperty> getGlobalheader();

	EList<SimpleProperty> getGloablcookies();

	/**
	 * In HttpCallConfigurationImpl both useProxy and isUseProxy read the same field, so they
	 * always return the same value.
	 */
	boolean useProxy();

	boolean isUseProxy();

	void setUseProxy(boolean value);

	/**
	 * Read counterpart of setUseBasicAuth; no isUseBasicAuth accessor is declared.
	 */
	boolean useBasicAuthentification();

	void setUseBasicAuth(boolean value);
}
