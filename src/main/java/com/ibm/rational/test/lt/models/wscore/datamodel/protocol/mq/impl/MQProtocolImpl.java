/*
 * Concrete MQ protocol that takes all its state and behaviour from ProtocolImpl and only adds the
 * MQ interface type.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocol;

public class MQProtocolImpl extends ProtocolImpl implements MQProtocol {

}
