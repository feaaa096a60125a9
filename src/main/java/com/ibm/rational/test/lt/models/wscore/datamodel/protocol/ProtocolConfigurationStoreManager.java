package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * Holds the protocol configurations.
 */
public interface ProtocolConfigurationStoreManager extends EObject {

	/**
	 * The configuration registered under the alias's name, or null.
	 */
	ProtocolConfiguration getConfiguration(ProtocolConfigurationAlias alias);

	/**
	 * Registers under a plain name, and getConfiguration later finds it through an alias carrying
	 * that same name.
	 */
	void putConfiguration(String aliasName, ProtocolConfiguration configuration);
}
