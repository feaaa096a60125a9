package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;

/**
 * The JMS protocol.
 */
public interface JMSProtocol extends Protocol {
}
