package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

/**
 * A user name token: user name, password and password type (text or digest).
 */
public interface UserNameToken extends KeyInformation {

	ReferencedString getName();

	void setName(ReferencedString value);

	ReferencedString getPassWord();

	void setPassWord(ReferencedString value);

	/**
	 * Held as a ReferencedString, like the name and password, not as a fixed choice.
	 */
	ReferencedString getPasswordType();

	void setPasswordType(ReferencedString value);
}
