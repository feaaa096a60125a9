package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.ecore.EObject;

/**
 * What is known of the WSDL port a message goes to.
 */
public interface WsdlPortInformation extends EObject {
}
