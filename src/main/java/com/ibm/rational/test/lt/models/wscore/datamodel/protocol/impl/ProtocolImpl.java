/*
 * Base class for each protocol model class. It holds a name, a selected flag and the alias of the
 * configuration the protocol uses.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtocolImpl extends EObjectImpl implements Protocol {

	private String name;
	/**
	 * Starts true, so a new protocol counts as selected until setSelected(false) is called.
	 */
	private boolean selected = true;
	/**
	 * Stores the alias, not the configuration itself. ProtocolConfigurationStoreManagerImpl maps
	 * an alias's name to a configuration.
	 */
	private ProtocolConfigurationAlias protocolConfigurationAlias;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean value) {
		this.selected = value;
	}

	public ProtocolConfigurationAlias getProtocolConfigurationAlias() {
		return protocolConfigurationAlias;
	}

	public void setProtocolConfigurationAlias(ProtocolConfigurationAlias value) {
		this.protocolConfigurationAlias = value;
	}
}
