package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class StreamUtil {

	private StreamUtil() {
	}

	/**
	 * Reads the status line and the headers, leaving the stream at the first byte of the body.
	 */
	public static void readHTTPResponseHeader(InputStream in, HTTPResponse response) throws Exception {
		String status = readLine(in);
		// For example, "HTTP/1.1 200 OK" gives parts[1] = "200"; a non-numeric code throws
		// NumberFormatException.
		String[] parts = status.split(" "); //$NON-NLS-1$
		if (parts.length < 2 || !parts[0].startsWith("HTTP/")) { //$NON-NLS-1$
			throw new IOException("Not an HTTP answer: " + status); //$NON-NLS-1$
		}
		response.setStatus(Integer.parseInt(parts[1]));
		// The blank line ends the headers; the end of the stream also yields an empty line and so
		// stops the loop.
		for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
			int colon = line.indexOf(':');
			// Lines with no colon, or that start with one, are skipped.
			if (colon > 0) {
				response.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
	}

	/**
	 * A line without its CRLF (or LF); the end of the stream ends the line.
	 */
	public static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
			if (b != '\r') {
				line.write(b);
			}
		}
		// ISO-8859-1 maps each byte to one char, so any byte sequence decodes.
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
