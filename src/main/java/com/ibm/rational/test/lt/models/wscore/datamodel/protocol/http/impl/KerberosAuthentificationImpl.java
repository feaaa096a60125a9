/*
 * Holds the Kerberos user name, password and realm as plain strings. They start null and are
 * stored exactly as given, with no trimming or checks.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.KerberosAuthentification;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class KerberosAuthentificationImpl extends EObjectImpl implements KerberosAuthentification {

	private String userName;
	/**
	 * Kept in memory as plain text and returned unchanged by getPassword.
	 */
	private String password;
	private String realm;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		this.userName = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public String getRealm() {
		return realm;
	}

	public void setRealm(String value) {
		this.realm = value;
	}
}
