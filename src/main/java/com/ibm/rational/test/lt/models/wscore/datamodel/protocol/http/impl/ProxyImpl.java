/*
 * Holds a proxy's address and port plus two optional credential blocks, each with its own use
 * flag. Flags and objects are independent: setting basicAuthentification leaves useBasicAuth false
 * until that flag is set too. Both the basic and NTLM flags may be true at the same time.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.Proxy;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProxyImpl extends EObjectImpl implements Proxy {

	private String adresse;
	/**
	 * Null until set. There is no range check, so any integer is stored, including zero or a
	 * negative value.
	 */
	private Integer port;
	private boolean useBasicAuth;
	private BasicAuthentification basicAuthentification;
	private boolean useNTLMAuth;
	private NTLMAuthentification ntlmAuthentification;

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String value) {
		this.adresse = value;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer value) {
		this.port = value;
	}

	public boolean isUseBasicAuth() {
		return useBasicAuth;
	}

	public void setUseBasicAuth(boolean value) {
		this.useBasicAuth = value;
	}

	public BasicAuthentification getBasicAuthentification() {
		return basicAuthentification;
	}

	public void setBasicAuthentification(BasicAuthentification value) {
		this.basicAuthentification = value;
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
}
