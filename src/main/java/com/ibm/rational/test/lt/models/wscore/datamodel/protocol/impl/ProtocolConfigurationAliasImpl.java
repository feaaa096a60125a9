/*
 * Holds the alias name that every protocol-specific alias subclass inherits.
 * ProtocolConfigurationStoreManagerImpl looks configurations up by this name.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ProtocolConfigurationAliasImpl extends EObjectImpl implements ProtocolConfigurationAlias {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
