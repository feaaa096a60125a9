package com.ibm.rational.test.lt.models.ws;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.SimplifiedAppScanSSLTranslator;

public class ModelConfiguration {

	/**
	 * Avoid instantiation
	 */
	private ModelConfiguration() {
	}

	/**
	 * A separate instance from the one getInstance returns; it starts with app scan mode off.
	 */
	public static final ModelConfiguration NON_APP_SCAN_MODE = new ModelConfiguration();

	private static ModelConfiguration INSTANCE = null;

	public static ModelConfiguration getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ModelConfiguration();
		}
		return INSTANCE;
	}

	// ==============================================================
	// //
	// Configure model behavior for application security scanning // 
	// ==============================================================
	// //
	public void setAppScanMode() {
		setAppScanMode(true);
	}
	
	public void setAppScanMode(boolean appScanMode) {
		isAppScanRCPMode = appScanMode;
	}

	private boolean isAppScanRCPMode = false;
	public boolean isAppScanMode() {
		return isAppScanRCPMode;
	}

	public boolean createHeadersIntoEnveloppe() {
		return !isAppScanRCPMode;
	}
	/**
	 * Always the inverse of createHeadersIntoEnveloppe, so exactly one of the two holds.
	 */
	public boolean createHeadersIntoAlgorithmStack() {
		return ! createHeadersIntoEnveloppe();
	}
	public boolean createAlgorithmsWithCalls() {
		return isAppScanRCPMode;
	}

	private String userAgent = null;
	public void setHttpHeaderUserAgent(String appScanUserAgent) {
		// If this String is null, use the default
		userAgent = appScanUserAgent;
	}
	public String getHttpHeaderUserAgent() {
		// A user agent set through setHttpHeaderUserAgent takes effect only in app scan mode;
		// otherwise the fixed default is returned.
		if (isAppScanRCPMode) {
			// Use default if not set
			return userAgent != null ? userAgent : "IBM Web Services RPT Agent";
		} else {
			return "IBM Web Services RPT Agent";
		}
	}

	// ==============================================================
	// //
	//  Configure default CLIENT SSL PROTOCOL                       //
	// ==============================================================
	// //
	private String sslProtocolToBeUsedWithAppScan = null;

	public void setSSLProtocol(String sslProtocol) {
		// If null, the system property or the default protocol is used
		sslProtocolToBeUsedWithAppScan = sslProtocol;
	}

	/**
	 * Precedence: the value from setSSLProtocol, then the system property, then the translator
	 * default. App scan mode is not checked here.
	 */
	public String getSSLProtocolForAppScan() {
		// If not set, use the system property, falling back to the translator default
		return sslProtocolToBeUsedWithAppScan != null ? sslProtocolToBeUsedWithAppScan : 
		System.getProperty("com.ibm.rational.test.lt.soa.ssl.protocols", SimplifiedAppScanSSLTranslator.getDefaultProtocol());
	}
	
}
