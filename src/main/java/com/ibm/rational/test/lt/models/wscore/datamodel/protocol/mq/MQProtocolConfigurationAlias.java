package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;

/**
 * The alias of a MQ protocol configuration.
 */
public interface MQProtocolConfigurationAlias extends ProtocolConfigurationAlias {
}
