package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import org.eclipse.emf.ecore.EObject;

/**
 * The alias of the SSL configuration used for HTTPS.
 */
public interface SSLConnection extends EObject {

	/**
	 * Holds only the alias, not the SSL settings it names.
	 */
	String getStoreAlias();

	void setStoreAlias(String value);
}
