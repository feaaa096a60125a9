/*
 * Holds the HTTP transport's localized messages as public static strings, which the Eclipse NLS
 * loader fills from the properties bundle named by BUNDLE_NAME.
 */
package com.ibm.rational.test.lt.models.wscore.transport.impl;

import org.eclipse.osgi.util.NLS;

public class WSRESCOREMSG extends NLS {

	/**
	 * This must be the bundle's base name. Each public static String field below is matched by its
	 * name to a key in that bundle.
	 */
	private static final String BUNDLE_NAME = "com.ibm.rational.test.lt.models.wscore.transport.impl.WSRESCOREMSG"; //$NON-NLS-1$

	public static String WS_HTTP_TRANSPORT_END_OF_CONNECT;
	public static String WS_HTTP_TRANSPORT_CONNECT_ERROR;
	public static String WS_HTTP_TRANSPORT_URL_ERROR;
	public static String WS_HTTP_TRANSPORT_START_SEND_INTERNAL;
	public static String WS_HTTP_TRANSPORT_START_SEND_INTERNAL_CONVERSION;
	public static String WS_HTTP_TRANSPORT_START_SEND_INTERNAL_CONVERSION_DONE;
	public static String WS_HTTP_TRANSPORT_START_SEND_INTERNAL_DONE;
	public static String WS_HTTP_TRANSPORT_RECEPTION_OF_ANSWER_DONE;
	public static String WS_HTTP_TRANSPORT_LOW_LEVEL_HTTP_PROCESS_DONE;
	public static String WS_HTTP_TRANSPORT_CREATION_OF_ANSWER_STARTED;
	public static String WS_HTTP_TRANSPORT_CREATION_OF_ANSWER_DONE;
	public static String WS_HTTP_TRANSPORT_SHUTDOWN;
	public static String WS_HTTP_TRANSPORT_SETUPIO;
	public static String WS_HTTP_TRANSPORT_SETUPIO_DONE;

	static {
		// This runs once, when the class is initialized, so the fields are filled before any code
		// reads them.
		NLS.initializeMessages(BUNDLE_NAME, WSRESCOREMSG.class);
	}

	/**
	 * Only the static fields are used, so no instance is made.
	 */
	private WSRESCOREMSG() {
	}
}
