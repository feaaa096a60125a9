package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A binding of a WSDL; it holds the ports that use it and its operations.
 */
public interface WsdlBinding extends EObject {

	/**
	 * The ports that use this binding.
	 */
	EList<WsdlPort> getWsdlPort();

	/**
	 * The operations of this binding.
	 */
	EList<WsdlOperation> getWsdlOperation();
}
