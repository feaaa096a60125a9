package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * Holds the configuration aliases of the protocols.
 */
public interface ProtocolConfigurationAliasStore extends EObject {
}
