/*
 * Implements the JMS protocol with only the name, selection flag and alias inherited from
 * ProtocolImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocol;

public class JMSProtocolImpl extends ProtocolImpl implements JMSProtocol {

}
