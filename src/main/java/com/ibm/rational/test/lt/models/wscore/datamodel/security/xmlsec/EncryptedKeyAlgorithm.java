package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.apache.ws.security.message.WSSecEncryptedKey;
import org.w3c.dom.Document;

/**
 * Makes an encrypted key (a random key encrypted for the X509 key's certificate) that other
 * algorithms of the stack refer to by this algorithm's name.
 */
public interface EncryptedKeyAlgorithm extends IChainedAlgorithm {

	/**
	 * extractEncryptedKeyAlgorimthWithThisName compares getName().getValue() with equals, so the
	 * match is case-sensitive and a null name is never found.
	 */
	ReferencedString getName();

	void setName(ReferencedString value);

	X509Key getX509Key();

	void setX509Key(X509Key value);

	boolean isReferencedByEncryption();

	void setReferencedByEncryption(boolean value);

	/**
	 * The key made by process, or null before.
	 */
	WSSecEncryptedKey getWSSecEncryptedKey();

	/**
	 * This interface offers a way to set both flags but none to clear them.
	 */
	boolean prependToHeaderDone();

	void setPrependToHeaderDone();

	boolean alreadyBSTPrependDone();

	void setAlreadyBSTPrependDone();

	void process(Document subject, KeystoreManager manager);
}
