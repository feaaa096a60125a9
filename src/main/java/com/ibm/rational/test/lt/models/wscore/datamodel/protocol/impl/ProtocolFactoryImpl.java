/*
 * Creates the shared protocol model objects (store manager, alias store and basic authentication),
 * and each call returns a new instance. The store manager starts with an empty map, so
 * configurations must be put in before getConfiguration can find them.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAliasStore;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ProtocolFactoryImpl extends EFactoryImpl implements ProtocolFactory {

	public ProtocolConfigurationStoreManager createProtocolConfigurationStoreManager() {
		return new ProtocolConfigurationStoreManagerImpl();
	}

	public ProtocolConfigurationAliasStore createProtocolConfigurationAliasStore() {
		return new ProtocolConfigurationAliasStoreImpl();
	}

	public BasicAuthentification createBasicAuthentification() {
		return new BasicAuthentificationImpl();
	}
}
