/*
 * Declares creation of the three JMS model objects. eINSTANCE is one shared JmsFactoryImpl, while
 * every create call returns a new object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.impl.JmsFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the JMS protocol model.
 */
public interface JmsFactory extends EFactory {

	JmsFactory eINSTANCE = new JmsFactoryImpl();

	JMSProtocol createJMSProtocol();

	JMSProtocolAlias createJMSProtocolAlias();

	JMSProtocolConfiguration createJMSProtocolConfiguration();
}
