package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;

import java.util.Locale;

public final class KeyStoreTypeUtil {

	private KeyStoreTypeUtil() {
	}

	/**
	 * The key store type that the file's extension names (ks, jks, jceks, p12, pfx, pkcs12, pem,
	 * in any case), or null when the extension names none.
	 */
	public static String getTypeKeyStoreOrNull(ResourceProxy proxy) throws Exception {
		String path = proxy.getPortablePath();
		// With no dot, lastIndexOf gives -1, so the whole path is taken as the extension. For
		// example, "certs/client.P12" gives "p12", and "client" gives "client", which returns
		// null. Locale.ROOT keeps lowercasing independent of the default locale.
		String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (extension) {
		case KeyStoreUtil.ks:
		case KeyStoreUtil.jks:
			return KeyStoreUtil.JKS;
		case KeyStoreUtil.jceks:
			return KeyStoreUtil.JCEKS;
		case KeyStoreUtil.p12:
		case KeyStoreUtil.pfx:
		case KeyStoreUtil.pkcs12:
			return KeyStoreUtil.PKCS12;
		case KeyStoreUtil.pem:
			return KeyStoreUtil.PEM;
		default:
			return null;
		}
	}
}
