/*
 * Holds an encrypted key algorithm in a chain of algorithms: its name, its X509 key, whether an
 * encryption refers to it, and the next algorithm. process builds a WSS4J encrypted key for the
 * document from the key store named by the X509 key's alias and keeps it for getWSSecEncryptedKey.
 * The two prepend flags track steps done with that key; callers report those steps through the
 * setters, and each successful process clears both flags.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.EncryptedKeyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.IChainedAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.X509Key;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.message.WSSecEncryptedKey;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.w3c.dom.Document;

public class EncryptedKeyAlgorithmImpl extends EObjectImpl implements EncryptedKeyAlgorithm {

	private ReferencedString name;
	private X509Key x509Key;
	private boolean referencedByEncryption;
	private IChainedAlgorithm nextprocess;
	/**
	 * Null until process succeeds, and set back to null when a later process fails.
	 */
	private WSSecEncryptedKey encryptedKey;
	private boolean prependToHeaderDone;
	private boolean bstPrependDone;

	public ReferencedString getName() {
		return name;
	}

	public void setName(ReferencedString value) {
		this.name = value;
	}

	public X509Key getX509Key() {
		return x509Key;
	}

	public void setX509Key(X509Key value) {
		this.x509Key = value;
	}

	public boolean isReferencedByEncryption() {
		return referencedByEncryption;
	}

	public void setReferencedByEncryption(boolean value) {
		this.referencedByEncryption = value;
	}

	public IChainedAlgorithm getNextprocess() {
		return nextprocess;
	}

	public void setNextprocess(IChainedAlgorithm value) {
		this.nextprocess = value;
	}

	public WSSecEncryptedKey getWSSecEncryptedKey() {
		return encryptedKey;
	}

	public boolean prependToHeaderDone() {
		return prependToHeaderDone;
	}

	public void setPrependToHeaderDone() {
		prependToHeaderDone = true;
	}

	public boolean alreadyBSTPrependDone() {
		return bstPrependDone;
	}

	public void setAlreadyBSTPrependDone() {
		bstPrependDone = true;
	}

	/**
	 * Makes a new key for the document, encrypted for the certificate of the X509 key (given by
	 * direct reference); a failure is logged and leaves no key.
	 */
	public void process(Document subject, KeystoreManager manager) {
		WSSecEncryptedKey key = new WSSecEncryptedKey();
		// This runs before the try, so a null X509 key or a null name throws instead of being
		// logged.
		key.setUserInfo(x509Key.getName().getValue());
		key.setKeyIdentifierType(WSConstants.BST_DIRECT_REFERENCE);
		try {
			key.prepare(subject, CryptoIdentifierTypeUtil.createOrGetCustomCrypto(manager, x509Key.getKeyStoreAliasName()));
			encryptedKey = key;
			// The new key has not been placed anywhere yet, so the flags recorded for the previous
			// key are cleared.
			prependToHeaderDone = false;
			bstPrependDone = false;
		} catch (Exception e) {
			encryptedKey = null;
			LoggingUtil.INSTANCE.error(getClass(), e);
		}
	}

	public boolean contains(IElementReferencable element) {
		// Compares identity, not equality, so only this algorithm's own name string matches.
		return element != null && element == name;
	}
}
