package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import org.eclipse.emf.ecore.EObject;

/**
 * Whether the HTTP connection is kept alive.
 */
public interface ConnectionType extends EObject {

	/**
	 * Boxed, so it may be null as well as true or false. Check it before unboxing.
	 */
	Boolean getKeepAlive();

	void setKeepAlive(Boolean value);
}
