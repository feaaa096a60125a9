package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Reader;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Reads a PEM file: its certificates and, when it has one, its private key (PKCS#8, plain or
 * encrypted with the password).
 */
public final class PemConverter {

	private static final String BEGIN = "-----BEGIN "; //$NON-NLS-1$

	private PemConverter() {
	}

	/**
	 * A JKS key store holding the certificate under the alias "cert", or, when the file has a
	 * private key, the key and its certificate chain under the alias "key", protected by the
	 * password (empty when null). A file without a certificate throws.
	 */
	public static KeyStore createKeyStoreFromSingleCertAndPotentialKeyPair(Reader reader, char[] pwd) throws Exception {
		char[] password = pwd == null ? new char[0] : pwd;
		List<Certificate> chain = new ArrayList<Certificate>();
		PrivateKey key = null;
		BufferedReader lines = new BufferedReader(reader);
		String line;
		String type = null;
		StringBuilder body = new StringBuilder();
		while ((line = lines.readLine()) != null) {
			line = line.trim();
			if (line.startsWith(BEGIN)) {
				type = line.substring(BEGIN.length(), line.lastIndexOf("-----")); //$NON-NLS-1$
				body.setLength(0);
			} else if (line.startsWith("-----END ") && type != null) { //$NON-NLS-1$
				byte[] der = Base64.getMimeDecoder().decode(body.toString());
				if ("CERTIFICATE".equals(type)) { //$NON-NLS-1$
					chain.add(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der))); //$NON-NLS-1$
				} else if ("PRIVATE KEY".equals(type)) { //$NON-NLS-1$
					key = createPrivateKey(new PKCS8EncodedKeySpec(der));
				} else if ("ENCRYPTED PRIVATE KEY".equals(type)) { //$NON-NLS-1$
					EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
					// A PBES2 key names its scheme in its parameters, such as PBEWithHmacSHA256AndAES_256
					String scheme = "PBES2".equals(info.getAlgName()) ? info.getAlgParameters().toString() : info.getAlgName(); //$NON-NLS-1$
					Cipher cipher = Cipher.getInstance(scheme);
					cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance(scheme).generateSecret(new PBEKeySpec(password)),
							info.getAlgParameters());
					key = createPrivateKey(info.getKeySpec(cipher));
				}
				type = null;
			} else if (type != null) {
				body.append(line);
			}
		}
		if (chain.isEmpty()) {
			throw new IllegalArgumentException("No certificate in the PEM data"); //$NON-NLS-1$
		}
		KeyStore store = KeyStore.getInstance("JKS"); //$NON-NLS-1$
		store.load(null, null);
		if (key != null) {
			store.setKeyEntry("key", key, password, chain.toArray(new Certificate[chain.size()])); //$NON-NLS-1$
		} else {
			store.setCertificateEntry("cert", chain.get(0)); //$NON-NLS-1$
		}
		return store;
	}

	private static PrivateKey createPrivateKey(PKCS8EncodedKeySpec spec) throws Exception {
		Exception last = null;
		for (String algorithm : new String[] { "RSA", "EC", "DSA" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			try {
				return KeyFactory.getInstance(algorithm).generatePrivate(spec);
			} catch (Exception e) {
				last = e;
			}
		}
		throw last;
	}
}
