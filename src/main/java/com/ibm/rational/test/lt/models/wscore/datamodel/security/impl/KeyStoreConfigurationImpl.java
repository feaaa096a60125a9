/*
 * Wraps a single KeyConfiguration so that a key store can be registered under an alias in a key
 * store manager.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyStoreConfiguration;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class KeyStoreConfigurationImpl extends EObjectImpl implements KeyStoreConfiguration {

	/**
	 * Null until set; the setter stores the given reference as it is.
	 */
	private KeyConfiguration keyConfiguration;

	public KeyConfiguration getKeyConfiguration() {
		return keyConfiguration;
	}

	public void setKeyConfiguration(KeyConfiguration value) {
		this.keyConfiguration = value;
	}
}
