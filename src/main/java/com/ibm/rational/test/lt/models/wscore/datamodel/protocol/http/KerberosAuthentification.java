/*
 * Declares Kerberos credentials as three independent string properties.
 * KerberosAuthentificationImpl stores each value as given, including null.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import org.eclipse.emf.ecore.EObject;

/**
 * Kerberos credentials: user name, password and realm.
 */
public interface KerberosAuthentification extends EObject {

	String getUserName();

	void setUserName(String value);

	String getPassword();

	void setPassword(String value);

	String getRealm();

	void setRealm(String value);
}
