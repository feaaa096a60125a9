/*
 * Stores the HTTP settings shared by calls. Each optional feature (proxy, basic auth, SSL, NTLM,
 * Kerberos) has a use flag and a separate settings object, and nothing ties them together. A flag
 * can be true while its object is null, or the reverse, so readers must check both. The header and
 * cookie lists are created with the object and exposed only live. All flags start false and all
 * references null.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.ConnectionType;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.KerberosAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.Proxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.SSLConnection;
import com.ibm.rational.test.lt.models.wscore.utils.CustomClassAdapter;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class HttpCallConfigurationImpl extends EObjectImpl implements HttpCallConfiguration {

	private Proxy proxy;
	private BasicAuthentification basicAuthentification;
	private ConnectionType connectionType;
	/**
	 * Defaults to false. Setting sslConnection does not change it, and clearing this flag does not
	 * drop sslConnection.
	 */
	private boolean useSSLConnection;
	private SSLConnection sslConnection;
	private boolean useNTLMAuth;
	private NTLMAuthentification ntlmAuthentification;
	private boolean useKerberosAuth;
	private KerberosAuthentification kerberosAuthentification;
	private CustomClassAdapter customClassAdapter;
	/**
	 * Final and live; callers add global headers to this list directly, and it is never replaced.
	 */
	private final EList<SimpleProperty> globalheader = new BasicEList<SimpleProperty>();
	/**
	 * Same rule as globalheader, applied to cookies: one list for the object's whole lifetime.
	 */
	private final EList<SimpleProperty> gloablcookies = new BasicEList<SimpleProperty>();
	/**
	 * Read by both useProxy and isUseProxy, so the two accessors always agree.
	 */
	private boolean useProxy;
	/**
	 * Written only by setUseBasicAuth and read only by useBasicAuthentification.
	 */
	private boolean useBasicAuth;

	public Proxy getProxy() {
		return proxy;
	}

	/**
	 * Replaces the reference without touching useProxy. Set the flag as well when the proxy should
	 * apply, or clear it when passing null.
	 */
	public void setProxy(Proxy value) {
		this.proxy = value;
	}

	public BasicAuthentification getBasicAuthentification() {
		return basicAuthentification;
	}

	public void setBasicAuthentification(BasicAuthentification value) {
		this.basicAuthentification = value;
	}

	public ConnectionType getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(ConnectionType value) {
		this.connectionType = value;
	}

	public boolean isUseSSLConnection() {
		return useSSLConnection;
	}

	public void setUseSSLConnection(boolean value) {
		this.useSSLConnection = value;
	}

	public SSLConnection getSSLConnection() {
		return sslConnection;
	}

	public void setSSLConnection(SSLConnection value) {
		this.sslConnection = value;
	}

	public boolean isUseNTLMAuth() {
		return useNTLMAuth;
	}

	public void setUseNTLMAuth(boolean value) {
		this.useNTLMAuth = value;
	}

	public NTLMAuthentification getNTLMAuthentification() {
		return ntlmAuthentification;
	}

	public void setNTLMAuthentification(NTLMAuthentification value) {
		this.ntlmAuthentification = value;
	}

	public boolean isUseKerberosAuth() {
		return useKerberosAuth;
	}

	public void setUseKerberosAuth(boolean value) {
		this.useKerberosAuth = value;
	}

	public KerberosAuthentification getKerberosAuthentification() {
		return kerberosAuthentification;
	}

	public void setKerberosAuthentification(KerberosAuthentification value) {
		this.kerberosAuthentification = value;
	}

	public CustomClassAdapter getCustomClassAdapter() {
		return customClassAdapter;
	}

	public void setCustomClassAdapter(CustomClassAdapter value) {
		this.customClassAdapter = value;
	}

	public EList<SimpleProperty> getGlobalheader() {
		return globalheader;
	}

	public EList<SimpleProperty> getGloablcookies() {
		return gloablcookies;
	}

	/**
	 * Returns the same field as isUseProxy; either name gives the same result.
	 */
	public boolean useProxy() {
		return useProxy;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean value) {
		useProxy = value;
	}

	/**
	 * Returns the flag alone and does not check that basicAuthentification is set.
	 */
	public boolean useBasicAuthentification() {
		return useBasicAuth;
	}

	public void setUseBasicAuth(boolean value) {
		useBasicAuth = value;
	}
}
