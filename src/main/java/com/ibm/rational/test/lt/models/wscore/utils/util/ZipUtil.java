package com.ibm.rational.test.lt.models.wscore.utils.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class ZipUtil {

	private ZipUtil() {
	}

	/**
	 * Goes back to the stream's mark (its start for an in-memory stream) where it can.
	 */
	public static void attemptReset(InputStream in) {
		try {
			// Without mark support, reset would throw, so it is not tried.
			if (in.markSupported()) {
				in.reset();
			}
		} catch (IOException e) {
			// a stream without a mark stays where it is
		}
	}

	public static byte[] getBytes(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/**
	 * At most max bytes.
	 */
	public static byte[] getBytes(InputStream in, int max) throws IOException {
		// Stops at max bytes or at the end of the stream, whichever comes first; a negative max
		// throws IllegalArgumentException.
		return in.readNBytes(max);
	}

	public static void copyBytes(InputStream in, OutputStream out) throws IOException {
		in.transferTo(out);
	}

	/**
	 * Reads the stream to its end and counts its bytes.
	 */
	public static long countBytes(InputStream in) throws IOException {
		// The stream is consumed, so it is at its end afterwards.
		return in.transferTo(OutputStream.nullOutputStream());
	}
}
