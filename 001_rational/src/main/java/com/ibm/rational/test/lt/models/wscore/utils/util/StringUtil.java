package com.ibm.rational.test.lt.models.wscore.utils.util;

public class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null and for "".
	 */
	public static boolean emptyString(String value) {
		return value == null || value.length() == 0;
	}
}
