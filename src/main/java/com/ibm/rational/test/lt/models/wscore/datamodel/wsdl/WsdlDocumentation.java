package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.ecore.EObject;

/**
 * The documentation of a WSDL.
 */
public interface WsdlDocumentation extends EObject {
}
