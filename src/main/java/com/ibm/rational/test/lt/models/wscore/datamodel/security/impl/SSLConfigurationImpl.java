/*
 * Stores a TLS authentication set-up in four plain fields: whether to use a client key store and
 * which key, and whether to trust every server or which trust store to use.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SSLConfigurationImpl extends EObjectImpl implements SSLConfiguration {

	/**
	 * By default there is no client key store and every server is trusted, so a new configuration
	 * needs neither a key nor a trust store. The Boolean setters also accept null.
	 */
	private Boolean useKeyStore = Boolean.FALSE;
	private KeyConfiguration key;
	private Boolean alwaysTrueTrustStore = Boolean.TRUE;
	private KeyConfiguration trust;

	public Boolean getUseKeyStore() {
		return useKeyStore;
	}

	public void setUseKeyStore(Boolean value) {
		this.useKeyStore = value;
	}

	public KeyConfiguration getKey() {
		return key;
	}

	public void setKey(KeyConfiguration value) {
		this.key = value;
	}

	public Boolean getAlwaysTrueTrustStore() {
		return alwaysTrueTrustStore;
	}

	public void setAlwaysTrueTrustStore(Boolean value) {
		this.alwaysTrueTrustStore = value;
	}

	public KeyConfiguration getTrust() {
		return trust;
	}

	public void setTrust(KeyConfiguration value) {
		this.trust = value;
	}
}
