/*
 * Exposes the one shared factory for the .NET protocol, its configuration alias and its
 * configuration. It is created once when the interface initializes and reached through eINSTANCE.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.impl.DotnetFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the .NET protocol model.
 */
public interface DotnetFactory extends EFactory {

	DotnetFactory eINSTANCE = new DotnetFactoryImpl();

	DotNetProtocol createDotNetProtocol();

	DotNetProtocolConfigurationAlias createDotNetProtocolConfigurationAlias();

	DotNetProtocolConfiguration createDotNetProtocolConfiguration();
}
