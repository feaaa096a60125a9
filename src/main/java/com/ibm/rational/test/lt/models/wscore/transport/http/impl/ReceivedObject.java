package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.utils.util.ZipUtil;

import java.io.InputStream;

/**
 * The payload of an answer, with the charset its text is written in.
 */
public class ReceivedObject {

	private final byte[] payload;

	private final String charset;

	/**
	 * The whole stream is read here, so the payload and text can be fetched any number of times.
	 */
	public ReceivedObject(InputStream payload, String charset) throws Exception {
		this.payload = ZipUtil.getBytes(payload);
		this.charset = charset;
	}

	public byte[] getPayload() {
		return payload;
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * Throws UnsupportedEncodingException when the charset names no supported charset.
	 */
	public String getText() throws Exception {
		return new String(payload, charset);
	}
}
