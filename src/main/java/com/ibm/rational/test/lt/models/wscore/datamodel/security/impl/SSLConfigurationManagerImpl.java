/*
 * Maps store aliases to SSL configurations in a HashMap; a lookup returns null for an alias that
 * was never stored.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfigurationManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SSLConfigurationManagerImpl extends EObjectImpl implements SSLConfigurationManager {

	private final Map<String, SSLConfiguration> configurations = new HashMap<String, SSLConfiguration>();

	/**
	 * Declared without the interface's throws Exception, so callers that hold this class need not
	 * catch anything. A repeated put replaces the earlier configuration.
	 */
	public SSLConfiguration getSSLConfiguration(String storeAlias) {
		return configurations.get(storeAlias);
	}

	public void putSSLConfiguration(String storeAlias, SSLConfiguration configuration) {
		configurations.put(storeAlias, configuration);
	}
}
