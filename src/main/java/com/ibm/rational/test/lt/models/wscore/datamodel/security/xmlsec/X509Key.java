package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

/**
 * A key pair of a key store: the alias of the key store in the key store manager, the key's alias
 * (its name) and password.
 */
public interface X509Key extends KeyInformation {

	ReferencedString getName();

	void setName(ReferencedString value);

	ReferencedString getPassWord();

	void setPassWord(ReferencedString value);

	/**
	 * A plain String, unlike the name and password. It names the key store in the key store
	 * manager, not the key.
	 */
	String getKeyStoreAliasName();

	void setKeyStoreAliasName(String value);
}
