package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

public final class PemAccess {

	private PemAccess() {
	}

	/**
	 * PEM files are read with the JDK's own certificate and key factories (see PemConverter), so
	 * the transformation is always available.
	 */
	public static boolean CanPerformPEMTransformation() {
		return true;
	}
}
