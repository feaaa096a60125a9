package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import org.eclipse.emf.ecore.EObject;

/**
 * The SSL configurations of a test, by store alias.
 */
public interface SSLConfigurationManager extends EObject {

	/**
	 * The configuration stored under the alias, or null (the default SSL set-up is then used).
	 */
	SSLConfiguration getSSLConfiguration(String storeAlias) throws Exception;

	/**
	 * A later put under the same alias replaces the earlier configuration.
	 */
	void putSSLConfiguration(String storeAlias, SSLConfiguration configuration);
}
