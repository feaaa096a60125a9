/*
 * Declares the settings of an MQ protocol configuration: one message descriptor and four boolean
 * switches, each read and written through its own getter and setter.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfiguration;

/**
 * The settings of the MQ protocol.
 */
public interface MQProtocolConfiguration extends ProtocolConfiguration {

	MQMessageDescriptor getMQMessageDescriptor();

	void setMQMessageDescriptor(MQMessageDescriptor value);

	/**
	 * In MQProtocolConfigurationImpl each of these flags starts false and holds whatever the last
	 * setter call wrote.
	 */
	boolean isUseSOAPoverMQ();

	void setUseSOAPoverMQ(boolean value);

	boolean isUseSSLConfiguration();

	void setUseSSLConfiguration(boolean value);

	boolean isUseTemporaryObjects();

	void setUseTemporaryObjects(boolean value);

	boolean isUseLocalQueueManager();

	void setUseLocalQueueManager(boolean value);
}
