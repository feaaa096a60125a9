/*
 * Implements the .NET protocol by inheriting name, selection flag and configuration alias from
 * ProtocolImpl, without adding fields.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolImpl;

public class DotNetProtocolImpl extends ProtocolImpl implements DotNetProtocol {

}
