package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * A transport protocol of a call, with the alias of its configuration.
 */
public interface Protocol extends EObject {

	String getName();

	void setName(String value);

	/**
	 * Selection is held on the protocol itself, beside its name.
	 */
	boolean isSelected();

	void setSelected(boolean value);

	/**
	 * The alias whose name finds the ProtocolConfiguration in the store manager.
	 */
	ProtocolConfigurationAlias getProtocolConfigurationAlias();

	void setProtocolConfigurationAlias(ProtocolConfigurationAlias value);
}
