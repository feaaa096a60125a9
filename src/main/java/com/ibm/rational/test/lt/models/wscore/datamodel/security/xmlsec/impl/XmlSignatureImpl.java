package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyStoreConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.EncryptedKeyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.ReferenceKey;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.UserNameToken;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.X509Key;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlSignature;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlsecPackage;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.impl.ReferencedStringImpl;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSConfig;
import org.apache.ws.security.WSSecurityException;
import org.apache.ws.security.message.WSSecBase;
import org.apache.ws.security.message.WSSecEncryptedKey;
import org.apache.ws.security.message.WSSecHeader;
import org.apache.ws.security.message.WSSecSignature;
import org.apache.ws.security.message.WSSecUsernameToken;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Xml Signature</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.
 * impl.XmlSignatureImpl#getSignatureAlgorithmName <em>Signature Algorithm
 * Name</em>}</li>
 * <li>{@link com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.
 * impl.XmlSignatureImpl#getSignatureCanonicalization <em>Signature
 * Canonicalization</em>}</li>
 * <li>{@link com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.
 * impl.XmlSignatureImpl#isInclusiveNameSpaces <em>Inclusive Name Spaces</em>}
 * </li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class XmlSignatureImpl extends XmlSecurityAlgorithmWithNodeSelectorImpl implements XmlSignature {

	@Override
	public String[] getKeyIdentifierTypes() {
		return CryptoIdentifierTypeUtil.getKeyIdentifierTypesForSignature();
	}

	/**
	 * The default value of the '{@link #getSignatureAlgorithmName() <em>
	 * Signature Algorithm Name</em>}' containment reference. <!-- begin-user-doc
	 * -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getSignatureAlgorithmName()
	 * @generated
	 * @ordered
	 */
	protected static final String SIGNATURE_ALGORITHM_NAME_EDEFAULT = !KeyStoreUtil.isSp800_131() && !KeyStoreUtil.isSuiteB() ? "http://www.w3.org/2000/09/xmldsig#rsa-sha1"
			: "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256";

	/**
	 * The cached value of the '{@link #getSignatureAlgorithmName() <em>Signature
	 * Algorithm Name</em>}' containment reference. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 *
	 * @see #getSignatureAlgorithmName()
	 * @generated
	 * @ordered
	 */
	protected ReferencedString signatureAlgorithmName = new ReferencedStringImpl(SIGNATURE_ALGORITHM_NAME_EDEFAULT);
	/**
	 * The default value of the '{@link #getSignatureCanonicalization() <em>
	 * Signature Canonicalization</em>}' containment reference. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getSignatureCanonicalization()
	 * @generated
	 * @ordered
	 */
	protected static final String SIGNATURE_CANONICALIZATION_EDEFAULT = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments";

	/**
	 * The cached value of the '{@link #getSignatureCanonicalization() <em>
	 * Signature Canonicalization</em>}' containment reference. <!--
	 * begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #getSignatureCanonicalization()
	 * @generated
	 * @ordered
	 */
	protected ReferencedString signatureCanonicalization = new ReferencedStringImpl(SIGNATURE_CANONICALIZATION_EDEFAULT);

	/**
	 * The default value of the '{@link #isInclusiveNameSpaces() <em>Inclusive Name Spaces</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #isInclusiveNameSpaces()
	 * @generated
	 * @ordered
	 */
	protected static final boolean INCLUSIVE_NAME_SPACES_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isInclusiveNameSpaces() <em>Inclusive Name Spaces</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 *
	 * @see #isInclusiveNameSpaces()
	 * @generated
	 * @ordered
	 */
	protected boolean inclusiveNameSpaces = INCLUSIVE_NAME_SPACES_EDEFAULT;

	protected XmlSignatureImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return XmlsecPackage.Literals.XML_SIGNATURE;
	}

	public ReferencedString getSignatureAlgorithmName() {
		if (signatureAlgorithmName == null) {
			signatureAlgorithmName = new ReferencedStringImpl("");
		}
		return signatureAlgorithmName;
	}

	public NotificationChain basicSetSignatureAlgorithmName(final ReferencedString newSignatureAlgorithmName, NotificationChain msgs) {
		final ReferencedString oldSignatureAlgorithmName = signatureAlgorithmName;
		signatureAlgorithmName = newSignatureAlgorithmName;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldSignatureAlgorithmName, newSignatureAlgorithmName);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setSignatureAlgorithmName(final ReferencedString newSignatureAlgorithmName) {
		if (newSignatureAlgorithmName != signatureAlgorithmName) {
			NotificationChain msgs = null;
			if (signatureAlgorithmName != null) {
				msgs = ((InternalEObject) signatureAlgorithmName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			}
			if (newSignatureAlgorithmName != null) {
				msgs = ((InternalEObject) newSignatureAlgorithmName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 8, null, msgs);
			}
			msgs = basicSetSignatureAlgorithmName(newSignatureAlgorithmName, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newSignatureAlgorithmName, newSignatureAlgorithmName));
		}
	}

	public ReferencedString getSignatureCanonicalization() {
		if (signatureCanonicalization == null) {
			signatureCanonicalization = new ReferencedStringImpl("");
		}
		return signatureCanonicalization;
	}

	public NotificationChain basicSetSignatureCanonicalization(final ReferencedString newSignatureCanonicalization, NotificationChain msgs) {
		final ReferencedString oldSignatureCanonicalization = signatureCanonicalization;
		signatureCanonicalization = newSignatureCanonicalization;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldSignatureCanonicalization, newSignatureCanonicalization);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setSignatureCanonicalization(final ReferencedString newSignatureCanonicalization) {
		if (newSignatureCanonicalization != signatureCanonicalization) {
			NotificationChain msgs = null;
			if (signatureCanonicalization != null) {
				msgs = ((InternalEObject) signatureCanonicalization).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			}
			if (newSignatureCanonicalization != null) {
				msgs = ((InternalEObject) newSignatureCanonicalization).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			}
			msgs = basicSetSignatureCanonicalization(newSignatureCanonicalization, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newSignatureCanonicalization, newSignatureCanonicalization));
		}
	}

	public boolean isInclusiveNameSpaces() {
		return inclusiveNameSpaces;
	}

	public void setInclusiveNameSpaces(final boolean newInclusiveNameSpaces) {
		final boolean oldInclusiveNameSpaces = inclusiveNameSpaces;
		inclusiveNameSpaces = newInclusiveNameSpaces;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldInclusiveNameSpaces, inclusiveNameSpaces));
		}
	}

	/**
	 * @param signedDocument
	 * @param manager
	 * @see com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.
	 *      XmlSignature#verifySignature(org.w3c.dom.Document,
	 *      com.ibm.rational.test.lt.models.wscore.datamodel.security.
	 *      KeystoreManager)
	 */
	@Override
	public boolean verifySignature(final Document signedDocument, final KeystoreManager manager) {
		return mapProcess.get(getKeyInformation().getClass()).verify(this, signedDocument, manager);
	}

	@Override
	public NotificationChain eInverseRemove(final InternalEObject otherEnd, final int featureID, final NotificationChain msgs) {
		switch (featureID) {
		case 8:
			return basicSetSignatureAlgorithmName(null, msgs);
		case 9:
			return basicSetSignatureCanonicalization(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
		case 8:
			return getSignatureAlgorithmName();
		case 9:
			return getSignatureCanonicalization();
		case 10:
			return isInclusiveNameSpaces() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
		case 8:
			setSignatureAlgorithmName((ReferencedString) newValue);
			return;
		case 9:
			setSignatureCanonicalization((ReferencedString) newValue);
			return;
		case 10:
			setInclusiveNameSpaces((Boolean) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
		case 8:
			setSignatureAlgorithmName((ReferencedString) null);
			return;
		case 9:
			setSignatureCanonicalization((ReferencedString) null);
			return;
		case 10:
			setInclusiveNameSpaces(INCLUSIVE_NAME_SPACES_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
		case 8:
			return signatureAlgorithmName != null;
		case 9:
			return signatureCanonicalization != null;
		case 10:
			return inclusiveNameSpaces != INCLUSIVE_NAME_SPACES_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}
		final StringBuffer result = new StringBuffer(super.toString());
		result.append(" (InclusiveNameSpaces: ");
		result.append(inclusiveNameSpaces);
		result.append(')');
		return result.toString();
	}

	protected void configureWSBaseMessage(final Document subject, final WSSecBase wsse, final WSSecHeader wssHeader) {
		AlgorithmConfigurationUtil.configureWSBaseMessage(subject, wsse, wssHeader, isUseActor(), isUseActor() ? getActorName().getValue() : null, isUseXpathPartSelection(), isUseXpathPartSelection() ? getXpathPartSelection().getValue() : null,
				isMustUnderstand(), getKeyIdentifierType().getValue());
		final WSSecSignature signer = (WSSecSignature) wsse;
		final WSSConfig config = SecurityConfiguration.getConfig();
		config.setWsiBSPCompliant(isInclusiveNameSpaces());
		signer.setWsConfig(config);
		signer.setSigCanonicalization(getSignatureCanonicalization().getValue());
		signer.setSignatureAlgorithm(getSignatureAlgorithmName().getValue());
	}

	@Override
	public void process(final Document subject, final KeystoreManager manager) {
		processLocally(subject, manager);
	}

	@Override
	public void unProcess(final Document subject, final KeystoreManager manager) {
		// no op
	}

	@Override
	protected void processLocally(final Document subject, final KeystoreManager manager) {
		final WSSecSignature signer = new WSSecSignature();

		final WSSecHeader header = new WSSecHeader();
		configureWSBaseMessage(subject, signer, header);
		mapProcess.get(getKeyInformation().getClass()).process(this, subject, manager, signer, header);
	}

	@Override
	public String[] getSignatureAlgorithmNames() {
		return CryptoIdentifierTypeUtil.getSignatureAlgorithmNames();
	}

	@Override
	public String[] getCanonicalizationAlgorithms() {
		return CryptoIdentifierTypeUtil.getCanonicalizationAlgorithms();
	}

	private static Map<Class<? extends Object>, KeyProcessor> mapProcess = new HashMap<>();
	static {
		mapProcess.put(X509KeyImpl.class, new X509KeyProcessor());
		mapProcess.put(UserNameTokenImpl.class, new USERNAMETOKENProcessor());
		mapProcess.put(ReferenceKeyImpl.class, new ReferencedKeyProcessor());
	}

	public static class USERNAMETOKENProcessor implements KeyProcessor {
		@Override
		public void process(final XmlSignature instance, final Document subject, final KeystoreManager manager, final WSSecSignature signer, final WSSecHeader header) {

			final UserNameToken token = (UserNameToken) instance.getKeyInformation();
			final WSSecUsernameToken usernameToken = new WSSecUsernameToken();
			usernameToken.setPasswordType(token.getPasswordType().getValue());
			usernameToken.setUserInfo(token.getName().getValue(), token.getPassWord().getValue());
			usernameToken.addCreated();
			usernameToken.addNonce();
			usernameToken.prepare(subject);
			try {
				if (signer.getKeyIdentifierType() != WSConstants.CUSTOM_SYMM_SIGNING && signer.getKeyIdentifierType() != WSConstants.UT_SIGNING) {
					throw new UnsupportedOperationException();
				} else {
					signer.setCustomTokenValueType("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#UsernameToken");
					signer.setCustomTokenId(usernameToken.getId());
					signer.setSecretKey(usernameToken.getSecretKey());
					signer.setKeyIdentifierType(WSConstants.CUSTOM_SYMM_SIGNING);
					signer.setSignatureAlgorithm("http://www.w3.org/2000/09/xmldsig#hmac-sha1");
					signer.build(subject, null, header);
					usernameToken.prependToHeader(header);
				}
			} catch (final Exception e) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);
				subject.removeChild(subject.getChildNodes().item(0));
				final Element element = subject.createElement("Exception");
				subject.appendChild(element);
			}
		}

		@Override
		public boolean verify(final XmlSignature instance, final Document subject, final KeystoreManager manager) {
			final UserNameToken token = (UserNameToken) instance.getKeyInformation();
			// Create a CallbackHandler
			final CallbackHandler cb = new CallbackHandler() {
				@Override
				public void handle(final Callback[] callbacks) throws IOException, UnsupportedCallbackException {
					for (final Callback callback : callbacks) {
						if (callback instanceof WSPasswordCallback) {
							final WSPasswordCallback pc = (WSPasswordCallback) callback;
							pc.setPassword(token.getPassWord().getValue());
							return;
						}
					}
				}

			};
			final CustomWSSecurityEngine secEngine = SecurityConfiguration.getWSSecurityEngine();
			try {
				secEngine.processSecurityHeader(subject, instance.isUseActor() ? instance.getActorName().getValue() : null, cb, null);
				return true;
			} catch (final WSSecurityException e) {
				return false;
			}
		}
	}

	private static org.apache.ws.security.components.crypto.Crypto createCrypto(final XmlSignature instance, final Document subject, final KeystoreManager manager) {
		final X509Key key = (X509Key) instance.getKeyInformation();
		final KeyStoreConfiguration configuration = manager.getKeyStoreConfiguration(key.getKeyStoreAliasName());
		org.apache.ws.security.components.crypto.Crypto crypto = null;
		try {
			crypto = CryptoIdentifierTypeUtil.createOrGetCustomCrypto(configuration.getKeyConfiguration());
		} catch (final Exception e) {
			LoggingUtil.INSTANCE.error(XmlSignatureImpl.class, e);
			subject.removeChild(subject.getChildNodes().item(0));
			final Element element = subject.createElement("Exception");
			subject.appendChild(element);
		}
		return crypto;
	}

	static class X509KeyProcessor implements KeyProcessor {
		@Override
		public void process(final XmlSignature instance, final Document subject, final KeystoreManager manager, final WSSecSignature signer, final WSSecHeader header) {
			try {
				final org.apache.ws.security.components.crypto.Crypto crypto = createCrypto(instance, subject, manager);
				final X509Key key = (X509Key) instance.getKeyInformation();
				final String password = key.getPassWord().getValue();
				final String name = key.getName().getValue();
				signer.setUserInfo(name, password);
				signer.build(subject, crypto, header);
			} catch (final Exception e) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);
				subject.removeChild(subject.getChildNodes().item(0));
				final Element element = subject.createElement("Exception");
				subject.appendChild(element);
			}
		}

		@Override
		public boolean verify(final XmlSignature instance, final Document subject, final KeystoreManager manager) {
			final org.apache.ws.security.components.crypto.Crypto crypto = createCrypto(instance, subject, manager);
			final CustomWSSecurityEngine secEngine = SecurityConfiguration.getWSSecurityEngine();
			final CallbackHandler cb = new CallbackHandler() {

				@Override
				public void handle(final Callback[] callbacks) throws IOException, UnsupportedCallbackException {
				}
			};
			try {
				secEngine.processSecurityHeader(subject, instance.isUseActor() ? instance.getActorName().getValue() : null, cb, crypto);
				return true;
			} catch (final WSSecurityException e) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);
				subject.removeChild(subject.getChildNodes().item(0));
				final Element element = subject.createElement("Exception");
				subject.appendChild(element);
				return false;
			}
		}
	}

	public static class ReferencedKeyProcessor implements KeyProcessor {
		@Override
		public void process(final XmlSignature instance, final Document subject, final KeystoreManager manager, final WSSecSignature signer, final WSSecHeader header) {

			if (((ReferenceKey) instance.getKeyInformation()).getName() == null) {
				throw new UnsupportedOperationException();
			}
			final EncryptedKeyAlgorithm algo = AlgorithmConfigurationUtil.extractEncryptedKeyAlgorimthWithThisName(((ReferenceKey) instance.getKeyInformation()).getName().getValue(), instance);
			if (algo == null) {
				throw new UnsupportedOperationException();
			}
			final WSSecEncryptedKey encrKey = algo.getWSSecEncryptedKey();
			if (encrKey == null) {
				throw new UnsupportedOperationException();
			} else {
				signer.setKeyIdentifierType(WSConstants.CUSTOM_SYMM_SIGNING);
				signer.setCustomTokenId(encrKey.getId());
				signer.setSecretKey(encrKey.getEphemeralKey());
				signer.setCustomTokenValueType("http://docs.oasis-open.org/wss/oasis-wss-soap-message-security-1.1#EncryptedKey");
				final X509Key key = algo.getX509Key();
				final String password = key.getPassWord().getValue();
				final String name = key.getName().getValue();
				signer.setUserInfo(name, password);
				final org.apache.ws.security.components.crypto.Crypto crypto = CryptoIdentifierTypeUtil.createOrGetCustomCrypto(manager, key.getKeyStoreAliasName());
				try {
					signer.build(subject, crypto, header);
					if (!algo.isReferencedByEncryption() && !algo.prependToHeaderDone()) {
						encrKey.prependToHeader(header);
						algo.setPrependToHeaderDone();
					}
					if (!algo.alreadyBSTPrependDone()) {
						encrKey.prependBSTElementToHeader(header);
						algo.setAlreadyBSTPrependDone();
					}
				} catch (final WSSecurityException e) {
					LoggingUtil.INSTANCE.error(this.getClass(), e);
					subject.removeChild(subject.getChildNodes().item(0));
					final Element element = subject.createElement("Exception");
					subject.appendChild(element);
				}
			}
		}

		@Override
		public boolean verify(final XmlSignature instance, final Document subject, final KeystoreManager manager) {
			return true;
		}
	}

	private interface KeyProcessor {
		void process(XmlSignature instance, Document subject, KeystoreManager manager, WSSecSignature signer, WSSecHeader header);

		boolean verify(XmlSignature instance, Document subject, KeystoreManager manager);
	}

	@Override
	public void setSignatureAlgorithmName(final String value) {
		if (getSignatureAlgorithmName() != null) {
			getSignatureAlgorithmName().setValue(value);
		} else {
			setSignatureAlgorithmName(UtilsCreationUtil.createReferencedString(value));
		}
	}

	@Override
	public void setSignatureCanonicalization(final String value) {
		if (getSignatureCanonicalization() != null) {
			getSignatureCanonicalization().setValue(value);
		} else {
			setSignatureCanonicalization(UtilsCreationUtil.createReferencedString(value));
		}
	}

	@Override
	public void setXpathPartSelection(final String value) {
		if (getXpathPartSelection() != null) {
			getXpathPartSelection().setValue(value);
		} else {
			setXpathPartSelection(UtilsCreationUtil.createReferencedString(value));
		}
	}

	@Override
	public void setKeyIdentifierType(final String value) {
		if (getKeyIdentifierType() != null) {
			getKeyIdentifierType().setValue(value);
		} else {
			setKeyIdentifierType(UtilsCreationUtil.createReferencedString(value));
		}
	}

	@Override
	public void setActorName(final String value) {
		if (getActorName() != null) {
			getActorName().setValue(value);
		} else {
			setActorName(UtilsCreationUtil.createReferencedString(value));
		}
	}

	@Override
	public boolean contains(final IElementReferencable ref) {
		if (ref != this.signatureAlgorithmName && ref != this.signatureCanonicalization && !super.contains(ref)) {
			return false;
		}
		return true;
	}

} // XmlSignatureImpl
