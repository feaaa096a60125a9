/*
 * Holds a basic-authentication user name and password as plain strings that start null and are
 * stored exactly as given. HTTP, proxy and JMS configurations all refer to this same type.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class BasicAuthentificationImpl extends EObjectImpl implements BasicAuthentification {

	private String userName;
	private String password;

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
}
