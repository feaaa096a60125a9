package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An operation of a WSDL binding; it holds the parts of its messages.
 */
public interface WsdlOperation extends EObject {

	String getName();

	void setName(String value);

	/**
	 * The parts of the messages of this operation.
	 */
	EList<WsdlPart> getWsdlPart();
}
