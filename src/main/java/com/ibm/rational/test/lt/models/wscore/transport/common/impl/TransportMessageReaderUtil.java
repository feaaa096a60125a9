/*
 * Reads the body of an HTTP answer once its header has been read. readHTTPResponsePayload picks
 * the framing from the response's headers and uses readChunks for chunked bodies. It then gunzips
 * when the content encoding says gzip and stores the bytes in the response.
 */
package com.ibm.rational.test.lt.models.wscore.transport.common.impl;

import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPResponse;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.StreamUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class TransportMessageReaderUtil {

	private TransportMessageReaderUtil() {
	}

	/**
	 * Reads the body that follows the header: Content-Length bytes, or the chunks of a chunked
	 * answer, or all that is left; a gzip content encoding is undone.
	 */
	public static void readHTTPResponsePayload(InputStream in, HTTPResponse response) throws Exception {
		byte[] body;
		String length = response.getHeader(HTTPUtil.HTTP_HEADER_CONTENT_LENGTH);
		// Chunked transfer is checked before Content-Length, so an answer carrying both is read as
		// chunks.
		if (HTTPUtil.CHUNKED.equalsIgnoreCase(response.getHeader(HTTPUtil.HTTP_HEADER_TRANSFER_ENCODING))) {
			body = readChunks(in);
		} else if (length != null) {
			// If the stream ends early, fewer bytes come back here without an error.
			body = in.readNBytes(Integer.parseInt(length.trim()));
		} else {
			body = ZipUtil.getBytes(in);
		}
		if (HTTPUtil.HTTP_HEADER_GZIP.equalsIgnoreCase(response.getHeader(HTTPUtil.HTTP_HEADER_CONTENT_ENCODING))) {
			body = ZipUtil.getBytes(new GZIPInputStream(new ByteArrayInputStream(body)));
		}
		response.setPayload(body);
	}

	private static byte[] readChunks(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while (true) {
			String line = StreamUtil.readLine(in);
			int extension = line.indexOf(';');
			// The size is hexadecimal, and any extension after ';' is dropped: a line "1a;x=y"
			// gives 26.
			int size = Integer.parseInt((extension < 0 ? line : line.substring(0, extension)).trim(), 16);
			// A zero size marks the last chunk; any trailer lines after it stay unread on the
			// stream.
			if (size == 0) {
				return body.toByteArray();
			}
			byte[] chunk = in.readNBytes(size);
			if (chunk.length < size) {
				throw new IOException("Truncated chunk"); //$NON-NLS-1$
			}
			body.write(chunk);
			// Consumes the line break that ends each chunk's data, so the next read starts at the
			// next size line.
			StreamUtil.readLine(in);
		}
	}
}
