/*
 * Declares the JMS settings: basic-authentication credentials and a flag saying whether to use
 * them. JMSProtocolConfigurationImpl keeps the two independent of each other.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;

/**
 * The settings of the JMS protocol.
 */
public interface JMSProtocolConfiguration extends ProtocolConfiguration {

	BasicAuthentification getBasicAuthentification();

	void setBasicAuthentification(BasicAuthentification value);

	boolean isUseBasicAuth();

	void setUseBasicAuth(boolean value);
}
