/*
 * Maps alias names to protocol configurations in a HashMap, so a configuration is found through
 * the name of its alias.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtocolConfigurationStoreManagerImpl extends EObjectImpl implements ProtocolConfigurationStoreManager {

	private final Map<String, ProtocolConfiguration> configurations = new HashMap<String, ProtocolConfiguration>();

	/**
	 * Returns null when no configuration was put under the alias name. A null alias throws
	 * NullPointerException.
	 */
	public ProtocolConfiguration getConfiguration(ProtocolConfigurationAlias alias) {
		return configurations.get(alias.getName());
	}

	/**
	 * A second put under the same name replaces the earlier configuration. A null name is accepted
	 * as a key.
	 */
	public void putConfiguration(String aliasName, ProtocolConfiguration configuration) {
		configurations.put(aliasName, configuration);
	}

}
