package com.ibm.rational.test.lt.models.wscore.datamodel.xml.serialization.impl;

public class XMLUtil {

	public static String startOfCDATA = "<![CDATA["; //$NON-NLS-1$

	public static String startComment = "<!--"; //$NON-NLS-1$

	/**
	 * Each pair is a reference and its character: escaping matches the character, and unescaping
	 * matches the reference.
	 */
	private static final String[][] ENTITIES = { { "&lt;", "<" }, { "&gt;", ">" }, { "&amp;", "&" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			{ "&quot;", "\"" }, { "&apos;", "'" } }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private XMLUtil() {
	}

	/**
	 * Replaces the characters of the five predefined entities by their references.
	 */
	public static String escapeCharactersInXML(String text) {
		StringBuilder result = new StringBuilder(text.length());
		// For example, a<b&c gives a&lt;b&amp;c.
		next: for (char c : text.toCharArray()) {
			for (String[] entity : ENTITIES) {
				if (entity[1].charAt(0) == c) {
					result.append(entity[0]);
					continue next;
				}
			}
			result.append(c);
		}
		return result.toString();
	}

	/**
	 * Replaces the five predefined entity references by their characters, in one pass, so that
	 * "&amp;lt;" gives "&lt;".
	 */
	public static String unEscapeCharactersInXML(String text) {
		StringBuilder result = new StringBuilder(text.length());
		int i = 0;
		next: while (i < text.length()) {
			if (text.charAt(i) == '&') {
				for (String[] entity : ENTITIES) {
					// References other than these five, such as &#60;, are copied as written.
					if (text.startsWith(entity[0], i)) {
						result.append(entity[1]);
						// Skipping past the whole reference means its output is never read again.
						i += entity[0].length();
						continue next;
					}
				}
			}
			result.append(text.charAt(i++));
		}
		return result.toString();
	}
}
