package com.ibm.rational.test.lt.models.wscore.transport.common.impl;

import com.ibm.rational.test.lt.models.wscore.transport.WebServiceMessageInformationExtractor;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.INonBlockingIO;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the extractor of a web service message: the message itself when it is one, otherwise one
 * kept for the message (one for all calls without a message), which keeps its sockets alive by
 * URL and name and connects from any local address.
 */
public final class VWebServiceMessageInformationExtractorAccess {

	public static final VWebServiceMessageInformationExtractorAccess INSTANCE = new VWebServiceMessageInformationExtractorAccess();

	/**
	 * Key for calls without a message. The static field holds it, so the shared entry is never
	 * dropped from the weak map.
	 */
	private static final Object NO_MESSAGE = new Object();

	/**
	 * Weak keys: an extractor and its sockets go away once nothing else refers to its message.
	 * Keys are matched by the message's equals and hashCode.
	 */
	private final Map<Object, WebServiceMessageInformationExtractor> extractors = new WeakHashMap<Object, WebServiceMessageInformationExtractor>();

	private VWebServiceMessageInformationExtractorAccess() {
	}

	/**
	 * Synchronized because WeakHashMap is not thread-safe and one instance serves all callers.
	 */
	public synchronized WebServiceMessageInformationExtractor getAnExtractor(Object webServiceMessage) {
		if (webServiceMessage instanceof WebServiceMessageInformationExtractor) {
			return (WebServiceMessageInformationExtractor) webServiceMessage;
		}
		return extractors.computeIfAbsent(webServiceMessage == null ? NO_MESSAGE : webServiceMessage,
				message -> new KeepAliveSockets());
	}

	/**
	 * Sockets are held per scheme, host, port and name. The methods are synchronized because calls
	 * that share a message share this object.
	 */
	private static final class KeepAliveSockets implements WebServiceMessageInformationExtractor {

		private final Map<String, INonBlockingIO> sockets = new HashMap<String, INonBlockingIO>();

		public InetAddress getLocalAdressToUse() {
			return null;
		}

		public synchronized INonBlockingIO getKeepAliveSoket(URL url, String name) {
			return sockets.get(key(url, name));
		}

		public synchronized void bindKeepAliveSokect(INonBlockingIO socket, URL url, String name) {
			sockets.put(key(url, name), socket);
		}

		private static String key(URL url, String name) {
			return url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + " " + name; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}
}
