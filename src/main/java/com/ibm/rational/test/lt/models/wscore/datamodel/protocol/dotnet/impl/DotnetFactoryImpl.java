/*
 * Creates the three .NET protocol model objects, and each call returns a fresh instance of the
 * matching implementation class. Callers receive interface types, so code that depends on the
 * factory need not name the implementation classes.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotnetFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class DotnetFactoryImpl extends EFactoryImpl implements DotnetFactory {

	public DotNetProtocol createDotNetProtocol() {
		return new DotNetProtocolImpl();
	}

	/**
	 * The returned alias has a null name until setName is called on it.
	 */
	public DotNetProtocolConfigurationAlias createDotNetProtocolConfigurationAlias() {
		return new DotNetProtocolConfigurationAliasImpl();
	}

	public DotNetProtocolConfiguration createDotNetProtocolConfiguration() {
		return new DotNetProtocolConfigurationImpl();
	}
}
