package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * A named configuration that a protocol refers to.
 */
public interface ProtocolConfigurationAlias extends EObject {

	/**
	 * The name under which ProtocolConfigurationStoreManager registers and finds the
	 * configuration.
	 */
	String getName();

	void setName(String value);
}
