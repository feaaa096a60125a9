package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.w3c.dom.Document;

/**
 * Signs the selected parts of a message (WS-Security XML signature) and verifies such signatures.
 */
public interface XmlSignature extends XmlSecurityAlgorithmWithNodeSelector {

	ReferencedString getSignatureAlgorithmName();

	void setSignatureAlgorithmName(ReferencedString value);

	void setSignatureAlgorithmName(String value);

	ReferencedString getSignatureCanonicalization();

	void setSignatureCanonicalization(ReferencedString value);

	void setSignatureCanonicalization(String value);

	boolean isInclusiveNameSpaces();

	void setInclusiveNameSpaces(boolean value);

	/**
	 * Arrays of names for the signature algorithm and the canonicalization, like
	 * getKeyIdentifierTypes for the key identifier type.
	 */
	String[] getSignatureAlgorithmNames();

	String[] getCanonicalizationAlgorithms();

	/**
	 * Whether the security header of the signed document holds a signature that this algorithm's
	 * key verifies.
	 */
	boolean verifySignature(Document signedDocument, KeystoreManager manager);
}
