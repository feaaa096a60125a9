package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq;

import org.eclipse.emf.ecore.EObject;

/**
 * The descriptor of the MQ messages sent.
 */
public interface MQMessageDescriptor extends EObject {
}
