package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import org.apache.ws.security.WSSConfig;

/**
 * The WSS4J configurations of the algorithms that build security headers and of the engines that
 * process them. Each caller gets its own, so that a signer's settings reach no other signer or
 * engine.
 */
public final class SecurityConfiguration {

	private SecurityConfiguration() {
	}

	public static WSSConfig getConfig() {
		// Each call returns a new instance, so a setting changed on one reaches no other caller.
		return WSSConfig.getNewInstance();
	}

	/**
	 * An engine that does not enforce BSP, so that it accepts every canonicalization a signer of
	 * this code may use.
	 */
	public static CustomWSSecurityEngine getWSSecurityEngine() {
		CustomWSSecurityEngine engine = new CustomWSSecurityEngine();
		WSSConfig config = getConfig();
		// BSP compliance is turned off only on this engine's own configuration. Instances from
		// getConfig keep the WSS4J default.
		config.setWsiBSPCompliant(false);
		engine.setWssConfig(config);
		return engine;
	}
}
