package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;

/**
 * The alias of a .NET protocol configuration.
 */
public interface DotNetProtocolConfigurationAlias extends ProtocolConfigurationAlias {
}
