/*
 * Implements MqFactory by building each MQ model object directly with new. Every call therefore
 * yields a fresh, unshared object in its default state.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQMessageDescriptor;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MqFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class MqFactoryImpl extends EFactoryImpl implements MqFactory {

	public MQProtocol createMQProtocol() {
		return new MQProtocolImpl();
	}

	public MQProtocolConfigurationAlias createMQProtocolConfigurationAlias() {
		return new MQProtocolConfigurationAliasImpl();
	}

	/**
	 * The returned configuration has a null message descriptor and all flags false; callers attach
	 * a descriptor separately, for example one from createMQMessageDescriptor.
	 */
	public MQProtocolConfiguration createMQProtocolConfiguration() {
		return new MQProtocolConfigurationImpl();
	}

	public MQMessageDescriptor createMQMessageDescriptor() {
		return new MQMessageDescriptorImpl();
	}
}
