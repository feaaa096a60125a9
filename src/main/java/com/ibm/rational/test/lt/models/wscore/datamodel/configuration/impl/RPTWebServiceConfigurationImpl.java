/*
 * Keeps the two stores as plain fields, with no EMF notification or containment. Getters return
 * null until the setters are called, and a setter replaces the previous store without touching it.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.configuration.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfigurationManager;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class RPTWebServiceConfigurationImpl extends EObjectImpl implements RPTWebServiceConfiguration {

	/**
	 * Holds one configuration per alias name, and that name must match the protocol's alias for a
	 * call to find its settings.
	 */
	private ProtocolConfigurationStoreManager protocolConfigurations;
	private SSLConfigurationManager sslStore;

	public ProtocolConfigurationStoreManager getProtocolConfigurations() {
		return protocolConfigurations;
	}

	public void setProtocolConfigurations(ProtocolConfigurationStoreManager value) {
		this.protocolConfigurations = value;
	}

	public SSLConfigurationManager getSslStore() {
		return sslStore;
	}

	public void setSslStore(SSLConfigurationManager value) {
		this.sslStore = value;
	}
}
