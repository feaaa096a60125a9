/*
 * Implements the .NET protocol configuration as a bare EMF object that holds no settings of its
 * own.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfiguration;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class DotNetProtocolConfigurationImpl extends EObjectImpl implements DotNetProtocolConfiguration {

}
