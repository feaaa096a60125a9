package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.w3c.dom.Document;

/**
 * A WS-Security algorithm applied to parts of a message: its key, the actor of its security
 * header, whether that header must be understood, how the key is identified, and the parts
 * (an XPath; the body otherwise).
 */
public interface XmlSecurityAlgorithmWithNodeSelector extends IChainedAlgorithm {

	KeyInformation getKeyInformation();

	void setKeyInformation(KeyInformation value);

	/**
	 * configureWSBaseMessage sets the header's actor only when this is true. Otherwise the actor
	 * name is ignored.
	 */
	boolean isUseActor();

	void setUseActor(boolean value);

	ReferencedString getActorName();

	void setActorName(ReferencedString value);

	void setActorName(String value);

	boolean isMustUnderstand();

	void setMustUnderstand(boolean value);

	/**
	 * configureWSBaseMessage takes this as a string and translates it with
	 * CryptoIdentifierTypeUtil.
	 */
	ReferencedString getKeyIdentifierType();

	void setKeyIdentifierType(ReferencedString value);

	void setKeyIdentifierType(String value);

	/**
	 * The key identifier types this algorithm can use.
	 */
	String[] getKeyIdentifierTypes();

	/**
	 * The XPath is evaluated only when this is true. Otherwise no parts are set.
	 */
	boolean isUseXpathPartSelection();

	void setUseXpathPartSelection(boolean value);

	ReferencedString getXpathPartSelection();

	void setXpathPartSelection(ReferencedString value);

	void setXpathPartSelection(String value);

	void unProcess(Document subject, KeystoreManager manager);
}
