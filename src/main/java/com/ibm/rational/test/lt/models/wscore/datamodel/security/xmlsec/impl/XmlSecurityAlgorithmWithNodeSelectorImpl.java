/*
 * Stores the features shared by algorithms that select a node and serves EMF's reflective access
 * to them by feature id. eGet, eSet, eUnset and eIsSet switch on ids 0 to 7 and pass any other id
 * to EObjectImpl. eUnset restores the values that the field initializers give, and eIsSet is true
 * only when a feature differs from that default. Subclasses apply the algorithm through
 * processLocally.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.IChainedAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.KeyInformation;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlSecurityAlgorithmWithNodeSelector;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.impl.ReferencedStringImpl;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.w3c.dom.Document;

/**
 * What every algorithm with a node selector holds: features 0 to 7 (see XmlsecPackage). The key
 * is identified by a direct reference to its certificate unless set otherwise.
 */
public abstract class XmlSecurityAlgorithmWithNodeSelectorImpl extends EObjectImpl implements XmlSecurityAlgorithmWithNodeSelector {

	/**
	 * This must be a name that CryptoIdentifierTypeUtil.getKeyIdentifierType knows, or that lookup
	 * throws IllegalArgumentException.
	 */
	protected static final String KEY_IDENTIFIER_TYPE_EDEFAULT = "DirectReference"; //$NON-NLS-1$

	protected IChainedAlgorithm nextprocess;
	protected KeyInformation keyInformation;
	protected boolean useActor;
	protected ReferencedString actorName;
	/**
	 * True by default, and eUnset and eIsSet use the same default.
	 */
	protected boolean mustUnderstand = true;
	/**
	 * Each instance gets its own string object, which contains then matches by identity.
	 */
	protected ReferencedString keyIdentifierType = new ReferencedStringImpl(KEY_IDENTIFIER_TYPE_EDEFAULT);
	protected boolean useXpathPartSelection;
	protected ReferencedString xpathPartSelection;

	protected XmlSecurityAlgorithmWithNodeSelectorImpl() {
		super();
	}

	public IChainedAlgorithm getNextprocess() {
		return nextprocess;
	}

	public void setNextprocess(IChainedAlgorithm value) {
		this.nextprocess = value;
	}

	public KeyInformation getKeyInformation() {
		return keyInformation;
	}

	public void setKeyInformation(KeyInformation value) {
		this.keyInformation = value;
	}

	public boolean isUseActor() {
		return useActor;
	}

	public void setUseActor(boolean value) {
		this.useActor = value;
	}

	public ReferencedString getActorName() {
		return actorName;
	}

	public void setActorName(ReferencedString value) {
		this.actorName = value;
	}

	public boolean isMustUnderstand() {
		return mustUnderstand;
	}

	public void setMustUnderstand(boolean value) {
		this.mustUnderstand = value;
	}

	public ReferencedString getKeyIdentifierType() {
		return keyIdentifierType;
	}

	public void setKeyIdentifierType(ReferencedString value) {
		this.keyIdentifierType = value;
	}

	public boolean isUseXpathPartSelection() {
		return useXpathPartSelection;
	}

	public void setUseXpathPartSelection(boolean value) {
		this.useXpathPartSelection = value;
	}

	public ReferencedString getXpathPartSelection() {
		return xpathPartSelection;
	}

	public void setXpathPartSelection(ReferencedString value) {
		this.xpathPartSelection = value;
	}

	/**
	 * Applies the algorithm to the document.
	 */
	protected abstract void processLocally(Document subject, KeystoreManager manager);

	/**
	 * Whether the element is one of this algorithm's strings.
	 */
	public boolean contains(IElementReferencable element) {
		// Compares identities, so an equal string from elsewhere does not match, and null never
		// matches even when a field is null.
		return element != null && (element == actorName || element == keyIdentifierType || element == xpathPartSelection);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		// Ids 1, 3, 5 and 7 are the containments of XmlsecPackageImpl; when the contained object
		// is removed, the field is cleared so it no longer points to that object.
		case 1:
		case 3:
		case 5:
		case 7:
			// eSet assigns the field directly and sends no notification.
			eSet(featureID, null);
			return msgs;
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return nextprocess;
		case 1:
			return keyInformation;
		case 2:
			return useActor;
		case 3:
			return actorName;
		case 4:
			return mustUnderstand;
		case 5:
			return keyIdentifierType;
		case 6:
			return useXpathPartSelection;
		case 7:
			return xpathPartSelection;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			nextprocess = (IChainedAlgorithm) newValue;
			return;
		case 1:
			keyInformation = (KeyInformation) newValue;
			return;
		case 2:
			// Any value other than Boolean.TRUE, null included, stores false.
			useActor = Boolean.TRUE.equals(newValue);
			return;
		case 3:
			actorName = (ReferencedString) newValue;
			return;
		case 4:
			mustUnderstand = Boolean.TRUE.equals(newValue);
			return;
		case 5:
			keyIdentifierType = (ReferencedString) newValue;
			return;
		case 6:
			useXpathPartSelection = Boolean.TRUE.equals(newValue);
			return;
		case 7:
			xpathPartSelection = (ReferencedString) newValue;
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 4:
			mustUnderstand = true;
			return;
		case 5:
			// Creates a new string rather than reusing a shared one, so the string held before no
			// longer matches contains.
			keyIdentifierType = new ReferencedStringImpl(KEY_IDENTIFIER_TYPE_EDEFAULT);
			return;
		case 2:
		case 6:
			eSet(featureID, Boolean.FALSE);
			return;
		case 0:
		case 1:
		case 3:
		case 7:
			eSet(featureID, null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 2:
		case 6:
			// The boolean flags count as set only when true, which is their non-default value.
			return Boolean.TRUE.equals(eGet(featureID, true, false));
		case 4:
			// Set only when false, because true is the default.
			return !mustUnderstand;
		case 5:
			// Example: a value of IssuerSerial is set and DirectReference is not, while a null
			// field or a string whose value is null counts as set.
			return keyIdentifierType == null || !KEY_IDENTIFIER_TYPE_EDEFAULT.equals(keyIdentifierType.getValue());
		case 0:
		case 1:
		case 3:
		case 7:
			// References and containments count as set when they are not null.
			return eGet(featureID, true, false) != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the superclass text, without the field values.
		if (eIsProxy()) {
			return super.toString();
		}
		return super.toString() + " (useActor: " + useActor + ", mustUnderstand: " + mustUnderstand //$NON-NLS-1$ //$NON-NLS-2$
				+ ", useXpathPartSelection: " + useXpathPartSelection + ')'; //$NON-NLS-1$
	}
}
