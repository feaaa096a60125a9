package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;

import javax.crypto.Cipher;

public final class SecurityKeyUtil {

	private SecurityKeyUtil() {
	}

	/**
	 * True when the JVM's cryptography policy allows keys of 256 bits and more (the unlimited
	 * strength policy), which the 256-bit cipher suites need.
	 */
	public static boolean areExtendedLibrariesInstalled() {
		try {
			// Any error here is logged and reported as false, so callers treat it as a restricted
			// policy.
			return Cipher.getMaxAllowedKeyLength("AES") >= 256; //$NON-NLS-1$
		} catch (Exception e) {
			LoggingUtil.INSTANCE.error(SecurityKeyUtil.class, e);
			return false;
		}
	}
}
