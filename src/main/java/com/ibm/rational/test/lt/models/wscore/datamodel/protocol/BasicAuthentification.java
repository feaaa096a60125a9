package com.ibm.rational.test.lt.models.wscore.datamodel.protocol;

import org.eclipse.emf.ecore.EObject;

/**
 * A user name and password for basic authentication.
 */
public interface BasicAuthentification extends EObject {

	String getUserName();

	/**
	 * The user name and password are set separately, and nothing here checks them together.
	 */
	void setUserName(String value);

	String getPassword();

	void setPassword(String value);
}
