package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * Holds the protocol configurations.
 */
public interface ProtocolConfigurationStoreManager extends EObject {
}
