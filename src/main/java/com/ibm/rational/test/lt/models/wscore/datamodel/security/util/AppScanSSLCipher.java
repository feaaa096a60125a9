package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

/**
 * The cipher suites chosen for application security scanning, given as a comma-separated list in
 * the system property com.ibm.rational.test.lt.soa.ssl.ciphers.
 */
public final class AppScanSSLCipher {

	private static final String CIPHERS_PROPERTY = "com.ibm.rational.test.lt.soa.ssl.ciphers"; //$NON-NLS-1$

	private AppScanSSLCipher() {
	}

	public static boolean isCipherConfigured() {
		return getCiphers().length > 0;
	}

	/**
	 * The configured suites, trimmed, without empty entries.
	 */
	public static String[] getCiphers() {
		String value = System.getProperty(CIPHERS_PROPERTY);
		// A blank value counts as unset, so isCipherConfigured then returns false.
		if (StringUtil.emptyString(value) || value.trim().length() == 0) {
			return new String[0];
		}
		// Splits on a comma with any surrounding blanks and repeated commas; for example, " a , ,b
		// " gives [a, b].
		return value.trim().split("\\s*,[\\s,]*"); //$NON-NLS-1$
	}

	/**
	 * The configured suites as one comma-separated value.
	 */
	public static String extractProperty() {
		return String.join(",", getCiphers()); //$NON-NLS-1$
	}
}
