package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy;

import org.eclipse.emf.ecore.EObject;

/**
 * Who applies a policy: the user name and password of its user name tokens, the key store (alias in the key store manager) and password of its keys, the alias of the own key that signs and of the certificate that messages are encrypted for.
 */
public interface PolicyConfiguration extends EObject {

	String getUserName();

	void setUserName(String value);

	String getPassword();

	void setPassword(String value);

	/**
	 * An alias looked up in the key store manager, not a file path.
	 */
	String getKeyStoreAliasName();

	void setKeyStoreAliasName(String value);

	/**
	 * The password of the keys inside that store, kept apart from the user name token password.
	 */
	String getKeyPassword();

	void setKeyPassword(String value);

	String getUserCertAlias();

	void setUserCertAlias(String value);

	String getEncryptionUser();

	void setEncryptionUser(String value);
}
