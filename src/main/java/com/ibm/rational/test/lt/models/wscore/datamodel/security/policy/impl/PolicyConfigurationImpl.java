/*
 * Holds the six string settings of a policy configuration in plain fields. Each getter returns its
 * field and each setter overwrites it, with no checks.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PolicyConfigurationImpl extends EObjectImpl implements PolicyConfiguration {

	/**
	 * Every field is null until it is set, and the setters store null or empty strings unchanged.
	 */
	private String userName;
	private String password;
	/**
	 * Names an entry of the key store manager by its alias; nothing here checks that the alias is
	 * registered.
	 */
	private String keyStoreAliasName;
	private String keyPassword;
	private String userCertAlias;
	private String encryptionUser;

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

	public String getKeyStoreAliasName() {
		return keyStoreAliasName;
	}

	public void setKeyStoreAliasName(String value) {
		this.keyStoreAliasName = value;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	public void setKeyPassword(String value) {
		this.keyPassword = value;
	}

	public String getUserCertAlias() {
		return userCertAlias;
	}

	public void setUserCertAlias(String value) {
		this.userCertAlias = value;
	}

	public String getEncryptionUser() {
		return encryptionUser;
	}

	public void setEncryptionUser(String value) {
		this.encryptionUser = value;
	}
}
