package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet;

import org.eclipse.emf.ecore.EObject;

/**
 * The settings of the .NET protocol.
 */
public interface DotNetProtocolConfiguration extends EObject {
}
