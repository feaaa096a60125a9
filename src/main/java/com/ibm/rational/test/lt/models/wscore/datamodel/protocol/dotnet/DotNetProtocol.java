package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;

/**
 * The .NET protocol.
 */
public interface DotNetProtocol extends Protocol {
}
