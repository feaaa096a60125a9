package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.ecore.EObject;

/**
 * A port of a WSDL service.
 */
public interface WsdlPort extends EObject {
}
