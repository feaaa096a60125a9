/*
 * Exposes the one shared factory, made when the interface initializes, for protocol configuration
 * stores, alias stores and basic authentication settings. The example builds its HTTP protocol
 * through ProtocolCreationUtil instead.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the protocol model.
 */
public interface ProtocolFactory extends EFactory {

	ProtocolFactory eINSTANCE = new ProtocolFactoryImpl();

	ProtocolConfigurationStoreManager createProtocolConfigurationStoreManager();

	ProtocolConfigurationAliasStore createProtocolConfigurationAliasStore();

	BasicAuthentification createBasicAuthentification();
}
