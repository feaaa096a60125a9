package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import org.eclipse.emf.ecore.EObject;

/**
 * The key stores that security algorithms use, by alias.
 */
public interface KeystoreManager extends EObject {

	/**
	 * The key store registered under the alias, or null.
	 */
	KeyStoreConfiguration getKeyStoreConfiguration(String alias);

	/**
	 * A second put under the same alias replaces the first.
	 */
	void putKeyStoreConfiguration(String alias, KeyStoreConfiguration configuration);
}
