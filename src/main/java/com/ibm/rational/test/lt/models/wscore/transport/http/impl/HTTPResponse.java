package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.AbstractAttachment;
import com.ibm.rational.test.lt.models.wscore.utils.util.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTTP answer as read from the connection: status, headers in their order, the length of what
 * follows the header, the decoded payload and the text of the whole answer for logging.
 */
public class HTTPResponse {

	private int statusCode;
	/**
	 * Keyed by the name as received. A name repeated in another case makes a second entry, and
	 * getHeader returns only one of them.
	 */
	private final Map<String, String> headers = new HashMap<String, String>();
	/**
	 * listKeys and valueKeys run in parallel: the i-th name and the i-th value of each header
	 * line, in arrival order, repeats kept.
	 */
	private final List<String> listKeys = new ArrayList<String>();
	private final List<String> valueKeys = new ArrayList<String>();
	private int payloadLength;
	private byte[] payload;
	private String textualValue;

	public int getStatusCode() {
		return statusCode;
	}

	void setStatus(int code) {
		this.statusCode = code;
	}

	/**
	 * Adds a header; a repeated name keeps its values joined with ", " in the map.
	 */
	void addHeader(String name, String value) {
		listKeys.add(name);
		valueKeys.add(value);
		// E.g. two Set-Cookie lines "a=1" and "b=2" give "a=1, b=2".
		headers.merge(name, value, (first, next) -> first + ", " + next); //$NON-NLS-1$
	}

	/**
	 * The value of the header, whatever the case of its name, or null.
	 */
	public String getHeader(String name) {
		// A linear scan that ignores case. When entries differ only in case, the first one in the
		// map's order wins.
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (header.getKey().equalsIgnoreCase(name)) {
				return header.getValue();
			}
		}
		return null;
	}

	public Map getHeaders() {
		return headers;
	}

	public List<String> getListKeys() {
		return listKeys;
	}

	public List<String> getValueKeys() {
		return valueKeys;
	}

	public int getPayloadLength() {
		return payloadLength;
	}

	public void setPayloadLength(int length) {
		this.payloadLength = length;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	/**
	 * The decoded payload, or null when it was not read.
	 */
	public InputStream getPayloadPart() {
		// Returns a new stream on each call, so the payload can be read more than once.
		return payload == null ? null : new ByteArrayInputStream(payload);
	}

	public String getCharsetforSoapPart() {
		return HTTPUtil.parseCharset(getHeader(HTTPUtil.HTTP_HEADER_CONTENT_TYPE));
	}

	/**
	 * Keeps, from the start of the stream, the whole answer as text.
	 */
	public void setTextualValueForLoggingOrAppScanApi(InputStream stream) throws Exception {
		ZipUtil.attemptReset(stream);
		// ISO-8859-1 maps each byte to one char, so any bytes become text without loss.
		textualValue = new String(ZipUtil.getBytes(stream), StandardCharsets.ISO_8859_1);
	}

	public String getTextualValueForLoggingOrAppScanApi() {
		return textualValue;
	}

	public AbstractAttachment[] getAttachments() {
		return new AbstractAttachment[0];
	}

	/**
	 * The media type of the answer, or "" without a Content-Type.
	 */
	public String getTypeAttachements() {
		String contentType = getHeader(HTTPUtil.HTTP_HEADER_CONTENT_TYPE);
		return contentType == null ? "" : HTTPUtil.parseContentType(contentType).trim(); //$NON-NLS-1$
	}

	/**
	 * Clears every field so the object can hold the next answer.
	 */
	public void reset() {
		statusCode = 0;
		headers.clear();
		listKeys.clear();
		valueKeys.clear();
		payloadLength = 0;
		payload = null;
		textualValue = null;
	}
}
