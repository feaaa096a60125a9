/*
 * Declares the creation of the four MQ model objects and gives one shared factory instance.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl.MqFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the MQ protocol model.
 */
public interface MqFactory extends EFactory {

	/**
	 * Built once when the interface is initialised; MqFactoryImpl returns a new object from every
	 * create call.
	 */
	MqFactory eINSTANCE = new MqFactoryImpl();

	MQProtocol createMQProtocol();

	MQProtocolConfigurationAlias createMQProtocolConfigurationAlias();

	MQProtocolConfiguration createMQProtocolConfiguration();

	MQMessageDescriptor createMQMessageDescriptor();
}
