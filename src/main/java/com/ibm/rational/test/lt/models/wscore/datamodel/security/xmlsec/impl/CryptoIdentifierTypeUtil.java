package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;

import java.security.KeyStore;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.components.crypto.Crypto;
import org.apache.ws.security.components.crypto.Merlin;

/**
 * The names of the key identifier types, signature and canonicalization algorithms that the
 * algorithms offer, and the WSS4J cryptography of key stores.
 */
public final class CryptoIdentifierTypeUtil {

	/** The key identifier types of a signature, with their WSS4J values. */
	private static final Object[][] KEY_IDENTIFIERS = { { "DirectReference", WSConstants.BST_DIRECT_REFERENCE }, //$NON-NLS-1$
			{ "IssuerSerial", WSConstants.ISSUER_SERIAL }, { "X509KeyIdentifier", WSConstants.X509_KEY_IDENTIFIER }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "SKIKeyIdentifier", WSConstants.SKI_KEY_IDENTIFIER }, { "UsernameTokenSigning", WSConstants.UT_SIGNING }, //$NON-NLS-1$ //$NON-NLS-2$
			{ "Thumbprint", WSConstants.THUMBPRINT_IDENTIFIER }, { "CustomSymmetricSigning", WSConstants.CUSTOM_SYMM_SIGNING } }; //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Entries are found by the configuration's equals and hashCode, and one is dropped once its
	 * configuration is no longer reachable elsewhere. WeakHashMap is not thread-safe, so this map
	 * is touched only inside the synchronized method below.
	 */
	private static final Map<KeyConfiguration, Crypto> CRYPTOS = new WeakHashMap<KeyConfiguration, Crypto>();

	private CryptoIdentifierTypeUtil() {
	}

	/**
	 * The names come in table order. Each call builds a new array, so a caller may change it.
	 */
	public static String[] getKeyIdentifierTypesForSignature() {
		String[] names = new String[KEY_IDENTIFIERS.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = (String) KEY_IDENTIFIERS[i][0];
		}
		return names;
	}

	/**
	 * The WSS4J value of a key identifier type name.
	 */
	public static int getKeyIdentifierType(String name) {
		for (Object[] type : KEY_IDENTIFIERS) {
			// Matching is exact and case-sensitive. A null name matches nothing and ends in the
			// exception.
			if (type[0].equals(name)) {
				return (Integer) type[1];
			}
		}
		throw new IllegalArgumentException("Unknown key identifier type " + name); //$NON-NLS-1$
	}

	public static String[] getSignatureAlgorithmNames() {
		return new String[] { WSConstants.RSA_SHA1, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", WSConstants.HMAC_SHA1 }; //$NON-NLS-1$
	}

	public static String[] getCanonicalizationAlgorithms() {
		return new String[] { WSConstants.C14N_EXCL_OMIT_COMMENTS, WSConstants.C14N_EXCL_WITH_COMMENTS,
				WSConstants.C14N_OMIT_COMMENTS, WSConstants.C14N_WITH_COMMENTS };
	}

	/**
	 * The cryptography of the key store (its keys and, as trusted, its certificates), made once
	 * for each key configuration.
	 */
	public static synchronized Crypto createOrGetCustomCrypto(KeyConfiguration configuration) throws Exception {
		Crypto crypto = CRYPTOS.get(configuration);
		if (crypto == null) {
			String password = configuration.getPassWord();
			// A null password is passed on as a null char array, not as an empty one.
			KeyStore store = KeyStoreUtil.loadKeyStore(configuration.getResourceProxy().getPortablePath(),
					password == null ? null : password.toCharArray());
			// A store that cannot be loaded is never cached, so the next call for the same
			// configuration tries again.
			if (store == null) {
				throw new IllegalArgumentException("Cannot load key store " + configuration.getResourceProxy().getPortablePath()); //$NON-NLS-1$
			}
			Merlin merlin = new Merlin();
			merlin.setKeyStore(store);
			// The same store serves as both key store and trust store, so every certificate in the
			// key store is trusted.
			merlin.setTrustStore(store);
			crypto = merlin;
			CRYPTOS.put(configuration, crypto);
		}
		return crypto;
	}

	/**
	 * The cryptography of the manager's key store with this alias, or null (logged) when it cannot
	 * be made.
	 */
	public static Crypto createOrGetCustomCrypto(KeystoreManager manager, String keyStoreAlias) {
		// A null key store configuration for the alias throws NullPointerException, which is
		// caught and logged like any other failure.
		try {
			return createOrGetCustomCrypto(manager.getKeyStoreConfiguration(keyStoreAlias).getKeyConfiguration());
		} catch (Exception e) {
			LoggingUtil.INSTANCE.error(CryptoIdentifierTypeUtil.class, e);
			return null;
		}
	}
}
