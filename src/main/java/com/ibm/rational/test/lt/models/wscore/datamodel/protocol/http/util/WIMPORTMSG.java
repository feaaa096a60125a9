/*
 * Loads the localized message strings for URL reading into its static fields through Eclipse NLS,
 * once, when the class initializes.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util;

import org.eclipse.osgi.util.NLS;

public class WIMPORTMSG extends NLS {

	/**
	 * Bundle base name. Each public static String field below is filled from the bundle key with
	 * the same name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util.WIMPORTMSG"; //$NON-NLS-1$

	public static String WS_URL_UTIL_EXTRACT_LOCATION;

	public static String WS_URL_UTIL_READ_LOCATION;

	static {
		NLS.initializeMessages(BUNDLE_NAME, WIMPORTMSG.class);
	}

	private WIMPORTMSG() {
	}
}
