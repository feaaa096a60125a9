package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import org.eclipse.emf.ecore.EObject;

/**
 * A key store of the security configuration.
 */
public interface KeyStoreConfiguration extends EObject {

	KeyConfiguration getKeyConfiguration();

	/**
	 * The file and password behind this store; the key store manager holds this wrapper under an
	 * alias.
	 */
	void setKeyConfiguration(KeyConfiguration value);
}
