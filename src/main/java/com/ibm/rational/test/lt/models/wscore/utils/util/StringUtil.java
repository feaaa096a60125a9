package com.ibm.rational.test.lt.models.wscore.utils.util;

/**
 * Static helpers only; the private constructor keeps it from being instantiated.
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * True for null and for "".
	 */
	public static boolean emptyString(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * The attribute name that declares the prefix: "xmlns:" followed by it.
	 */
	public static String formNamespaceDeclarationForPrefix(String prefix) {
		// For prefix "soap" the result is "xmlns:soap"; the prefix is appended as given.
		return "xmlns:" + prefix; //$NON-NLS-1$
	}
}
