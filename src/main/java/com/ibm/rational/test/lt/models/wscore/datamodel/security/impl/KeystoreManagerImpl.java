/*
 * Keeps key store configurations in a HashMap keyed by alias: put registers a configuration, and
 * get looks one up.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyStoreConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class KeystoreManagerImpl extends EObjectImpl implements KeystoreManager {

	/**
	 * Because this is a HashMap, a repeated alias replaces the earlier entry, null is a valid
	 * alias, an unknown alias returns null, and access is not synchronised.
	 */
	private final Map<String, KeyStoreConfiguration> configurations = new HashMap<String, KeyStoreConfiguration>();

	public KeyStoreConfiguration getKeyStoreConfiguration(String alias) {
		return configurations.get(alias);
	}

	public void putKeyStoreConfiguration(String alias, KeyStoreConfiguration configuration) {
		configurations.put(alias, configuration);
	}
}
