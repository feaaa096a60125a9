package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfiguration;

/**
 * The settings of the .NET protocol.
 */
public interface DotNetProtocolConfiguration extends ProtocolConfiguration {
}
