package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;

/**
 * The alias of a JMS protocol configuration.
 */
public interface JMSProtocolAlias extends ProtocolConfigurationAlias {
}
