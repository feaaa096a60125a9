/*
 * Creates the JMS model objects by direct construction, returning a new instance with default
 * fields on each call. The configuration starts with no credentials and useBasicAuth false, and
 * the alias starts with a null name.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JmsFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class JmsFactoryImpl extends EFactoryImpl implements JmsFactory {

	public JMSProtocol createJMSProtocol() {
		return new JMSProtocolImpl();
	}

	public JMSProtocolAlias createJMSProtocolAlias() {
		return new JMSProtocolAliasImpl();
	}

	public JMSProtocolConfiguration createJMSProtocolConfiguration() {
		return new JMSProtocolConfigurationImpl();
	}
}
