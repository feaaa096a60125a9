/*
 * Holds an X509 key's name and password as referenced strings and its key store alias as a plain
 * string. The setters store each value as given.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.X509Key;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class X509KeyImpl extends EObjectImpl implements X509Key {

	private ReferencedString name;
	private ReferencedString passWord;
	/**
	 * EncryptedKeyAlgorithmImpl.process passes this alias to find the key store, and passes the
	 * name's value as the key's user info.
	 */
	private String keyStoreAliasName;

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

	public String getKeyStoreAliasName() {
		return keyStoreAliasName;
	}

	public void setKeyStoreAliasName(String value) {
		this.keyStoreAliasName = value;
	}
}
