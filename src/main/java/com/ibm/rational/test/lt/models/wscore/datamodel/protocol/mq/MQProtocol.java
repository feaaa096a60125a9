package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;

/**
 * The MQ protocol.
 */
public interface MQProtocol extends Protocol {
}
