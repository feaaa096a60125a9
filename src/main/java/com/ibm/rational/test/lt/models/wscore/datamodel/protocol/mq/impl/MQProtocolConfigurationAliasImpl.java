/*
 * Concrete MQ configuration alias that takes all its state and behaviour from
 * ProtocolConfigurationAliasImpl and only adds the MQ interface type.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolConfigurationAliasImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfigurationAlias;

public class MQProtocolConfigurationAliasImpl extends ProtocolConfigurationAliasImpl implements MQProtocolConfigurationAlias {

}
