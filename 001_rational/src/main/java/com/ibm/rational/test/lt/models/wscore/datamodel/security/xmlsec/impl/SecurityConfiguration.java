package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import org.apache.ws.security.WSSConfig;

/**
 * The WSS4J configuration shared by the algorithms that build security headers and the engines
 * that process them.
 */
public final class SecurityConfiguration {

	private static final WSSConfig CONFIG = WSSConfig.getNewInstance();

	private SecurityConfiguration() {
	}

	public static WSSConfig getConfig() {
		return CONFIG;
	}

	public static CustomWSSecurityEngine getWSSecurityEngine() {
		CustomWSSecurityEngine engine = new CustomWSSecurityEngine();
		engine.setWssConfig(CONFIG);
		return engine;
	}
}
