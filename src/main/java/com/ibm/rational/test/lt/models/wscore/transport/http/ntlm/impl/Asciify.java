package com.ibm.rational.test.lt.models.wscore.transport.http.ntlm.impl;

public final class Asciify {

	private Asciify() {
	}

	/**
	 * The bytes as ASCII text: printable characters, CR, LF and TAB are kept, any other byte
	 * becomes '.'.
	 */
	public static String asciify(byte[] bytes, int offset, int length) {
		StringBuilder text = new StringBuilder(length);
		// offset + length must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
		for (int i = offset; i < offset + length; i++) {
			// Masked so that bytes 128 to 255 are not negative; they fall outside the printable
			// range and become '.'.
			int b = bytes[i] & 0xFF;
			text.append((b >= 32 && b < 127) || b == '\r' || b == '\n' || b == '\t' ? (char) b : '.');
		}
		return text.toString();
	}
}
