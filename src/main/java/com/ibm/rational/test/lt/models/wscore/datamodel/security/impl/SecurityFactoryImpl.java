/*
 * Implements SecurityFactory by building each security object with new, so each call returns a
 * separate object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyStoreConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfigurationManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SecurityFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class SecurityFactoryImpl extends EFactoryImpl implements SecurityFactory {

	/**
	 * A new key configuration has a null proxy and a null password; its getInputStream needs a
	 * proxy to be set first.
	 */
	public KeyConfiguration createKeyConfiguration() {
		return new KeyConfigurationImpl();
	}

	/**
	 * A new SSL configuration starts with key store use off and trust-every-server on.
	 */
	public SSLConfiguration createSSLConfiguration() {
		return new SSLConfigurationImpl();
	}

	/**
	 * The returned manager starts with an empty map, as does the key store manager created below.
	 */
	public SSLConfigurationManager createSSLConfigurationManager() {
		return new SSLConfigurationManagerImpl();
	}

	public KeyStoreConfiguration createKeyStoreConfiguration() {
		return new KeyStoreConfigurationImpl();
	}

	public KeystoreManager createKeystoreManager() {
		return new KeystoreManagerImpl();
	}
}
