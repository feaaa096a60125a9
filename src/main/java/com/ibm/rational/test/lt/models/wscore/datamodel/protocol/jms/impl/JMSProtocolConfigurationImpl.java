/*
 * Holds the JMS basic-authentication object and its use flag, which start as null and false.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolConfiguration;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class JMSProtocolConfigurationImpl extends EObjectImpl implements JMSProtocolConfiguration {

	private BasicAuthentification basicAuthentification;
	/**
	 * Independent of basicAuthentification: it can be true while no credentials are set, or false
	 * while they are. Readers should check both, and the setters never change one another.
	 */
	private boolean useBasicAuth;

	public BasicAuthentification getBasicAuthentification() {
		return basicAuthentification;
	}

	public void setBasicAuthentification(BasicAuthentification value) {
		this.basicAuthentification = value;
	}

	public boolean isUseBasicAuth() {
		return useBasicAuth;
	}

	public void setUseBasicAuth(boolean value) {
		this.useBasicAuth = value;
	}
}
