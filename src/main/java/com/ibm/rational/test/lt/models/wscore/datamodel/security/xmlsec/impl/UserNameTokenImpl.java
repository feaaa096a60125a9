/*
 * Holds a user name token's name, password and password type as three referenced strings. Each
 * setter stores its value as given, with no check, and each field stays null until it is set.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.UserNameToken;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class UserNameTokenImpl extends EObjectImpl implements UserNameToken {

	private ReferencedString name;
	private ReferencedString passWord;
	private ReferencedString passwordType;

	public ReferencedString getName() {
		return name;
	}

	public void setName(ReferencedString value) {
		this.name = value;
	}

	public ReferencedString getPassWord() {
		return passWord;
	}

	public void setPassWord(ReferencedString value) {
		this.passWord = value;
	}

	public ReferencedString getPasswordType() {
		return passwordType;
	}

	public void setPasswordType(ReferencedString value) {
		this.passwordType = value;
	}
}
