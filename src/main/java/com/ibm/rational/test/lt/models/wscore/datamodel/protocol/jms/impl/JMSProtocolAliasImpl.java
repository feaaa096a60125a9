/*
 * Implements the JMS configuration alias, adding nothing to the name inherited from
 * ProtocolConfigurationAliasImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolConfigurationAliasImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolAlias;

public class JMSProtocolAliasImpl extends ProtocolConfigurationAliasImpl implements JMSProtocolAlias {

}
