/*
 * Implements the .NET configuration alias with no state of its own. It inherits the name field and
 * its accessors from ProtocolConfigurationAliasImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolConfigurationAliasImpl;

public class DotNetProtocolConfigurationAliasImpl extends ProtocolConfigurationAliasImpl implements DotNetProtocolConfigurationAlias {

}
