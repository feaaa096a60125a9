/*
 * Declares what a transporter is given: a protocol configuration store, where a call's settings
 * are found by alias name, and an SSL configuration manager.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.configuration;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfigurationManager;
import org.eclipse.emf.ecore.EObject;

/**
 * What calls of a test share: protocol configurations and SSL configurations.
 */
public interface RPTWebServiceConfiguration extends EObject {

	ProtocolConfigurationStoreManager getProtocolConfigurations();

	void setProtocolConfigurations(ProtocolConfigurationStoreManager value);

	SSLConfigurationManager getSslStore();

	void setSslStore(SSLConfigurationManager value);
}
