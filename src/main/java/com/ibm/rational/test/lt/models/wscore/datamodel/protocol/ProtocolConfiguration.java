package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of a protocol, found from the alias of a call.
 */
public interface ProtocolConfiguration extends EObject {
}
