/*
 * Exposes the one shared factory for requests and responses. Each create call returns a new
 * message whose content is null.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.impl.MessageFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates messages.
 */
public interface MessageFactory extends EFactory {

	MessageFactory eINSTANCE = new MessageFactoryImpl();

	Request createRequest();

	Response createResponse();
}
