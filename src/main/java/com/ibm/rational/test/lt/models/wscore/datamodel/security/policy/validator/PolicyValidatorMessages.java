/*
 * Loads localised policy validator messages: when the class loads, the static block fills the
 * public String field from the named resource bundle.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.validator;

import org.eclipse.osgi.util.NLS;

public class PolicyValidatorMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.validator.PolicyValidatorMessages"; //$NON-NLS-1$

	/**
	 * Null until class initialisation runs the static block.
	 */
	public static String EXTENDED_LIBRARY_EXPECTED;

	static {
		NLS.initializeMessages(BUNDLE_NAME, PolicyValidatorMessages.class);
	}

	private PolicyValidatorMessages() {
	}
}
