package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.ecore.EObject;

/**
 * A part of a WSDL message.
 */
public interface WsdlPart extends EObject {
}
