package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

/**
 * The key of another algorithm of the stack, by that algorithm's name.
 */
public interface ReferenceKey extends KeyInformation {

	/**
	 * Encrypted key algorithms are looked up by exact, case-sensitive name.
	 */
	ReferencedString getName();

	void setName(ReferencedString value);
}
