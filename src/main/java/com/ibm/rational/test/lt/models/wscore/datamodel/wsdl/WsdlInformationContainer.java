package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.ecore.EObject;

/**
 * Holds what was read from a WSDL about its services.
 */
public interface WsdlInformationContainer extends EObject {
}
