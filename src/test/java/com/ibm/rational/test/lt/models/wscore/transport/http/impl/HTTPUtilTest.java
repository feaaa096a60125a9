/*
 * Checks the exact header text that HTTPUtil builds for an outgoing POST, and checks its small
 * parsing helpers. Each header test sets proxy, authentication, keep-alive, header and cookie
 * options on a call configuration and an alias. It then passes them to buildhttpHeader or to the
 * authentication helpers and compares the whole result. The expected strings fix both the content
 * and the order of the header lines, so any change in order or spacing inside the builder fails
 * here.
 */
package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.util.Base64;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util.ProtocolCreationUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

class HTTPUtilTest {

	/**
	 * Builds the expected Basic value from "user:password" text with the basic Base64 encoder,
	 * which adds no line breaks, so an expected header stays on one line whatever its length.
	 */
	private static String basic(String credentials) {
		return "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes());
	}

	@Test
	void defaultHeadersWithProxyAndBasicAuthorization() throws Exception {
		HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
		HttpCallConfigurationAlias alias = (HttpCallConfigurationAlias) ProtocolCreationUtil
				.createHTTPProtocolConfigurationAlias("a", "http://server:8080/svc", null);
		// Both the proxy and the server have basic auth switched on, so the expected text carries
		// a Proxy-Authorization line and then an Authorization line, in that order.
		conf.setUseProxy(true);
		conf.setProxy(ProtocolCreationUtil.createProxy("proxy", 3128));
		conf.getProxy().setUseBasicAuth(true);
		conf.getProxy().setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification("pu", "pp"));
		conf.setUseBasicAuth(true);
		conf.setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification("user", "pass"));
		conf.getConnectionType().setKeepAlive(Boolean.TRUE);

		// With the proxy in use, the expected request line holds the absolute URL while Host stays
		// server:8080. The length 42 is written as given, and the null content type gives the
		// text/xml; charset=UTF-8 default.
		StringBuffer header = HTTPUtil.buildhttpHeader(new URL("http://server:8080/svc"), "1.1", 42, null, conf,
				alias.getHeaderoptions(), alias.getCookies(), alias);
		assertEquals("POST http://server:8080/svc HTTP/1.1\r\nHost: server:8080\r\n"
				+ "Content-Type: text/xml; charset=UTF-8\r\nContent-Length: 42\r\n"
				+ "User-Agent: IBM Web Services RPT Agent\r\nCache-Control: no-cache\r\nPragma: no-cache\r\n"
				+ "Proxy-Authorization: " + basic("pu:pp") + "\r\nAuthorization: " + basic("user:pass") + "\r\n"
				+ "Connection: Keep-Alive\r\n\r\n", header.toString());

		// credentials longer than 57 bytes stay one header line each
		String user = "a-user-name-from-a-directory", password = "a-password-long-enough-to-wrap";
		// The same long pair goes to the proxy and the server, and both helpers append to one
		// buffer, proxy first, so the expected text is their two lines in call order.
		conf.getProxy().setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification(user, password));
		conf.setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification(user, password));
		// A fresh buffer, so only the helpers' own output is compared.
		StringBuffer longAuthorization = new StringBuffer();
		HTTPUtil.getProxyAuthentication(longAuthorization, conf);
		HTTPUtil.getWWWAuthentication(longAuthorization, conf);
		assertEquals("Proxy-Authorization: " + basic(user + ":" + password) + "\r\nAuthorization: " + basic(user + ":" + password) + "\r\n", longAuthorization.toString());

		// An empty password makes getWWWAuthentication append nothing, even though basic auth is
		// still switched on.
		conf.getBasicAuthentification().setPassword("");
		StringBuffer noAuthorization = new StringBuffer();
		HTTPUtil.getWWWAuthentication(noAuthorization, conf);
		assertEquals("", noAuthorization.toString());
	}

	@Test
	void userHeadersReplaceDefaultsAndGoOutWithCookies() throws Exception {
		HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
		conf.setUseBasicAuth(true);
		conf.setBasicAuthentification(ProtocolCreationUtil.createBasicAuthentification("user", "pass"));
		HttpCallConfigurationAlias alias = (HttpCallConfigurationAlias) ProtocolCreationUtil
				.createHTTPProtocolConfigurationAlias("a", "https://server/svc", "urn:op");
		// host and content-type match default headers in spite of their case. X-Extra is new, and
		// Authorization competes with the configured basic credentials, which the expected text
		// shows are then not sent.
		for (String[] h : new String[][] { { "host", "vhost" }, { "User-Agent", "Mine" },
				{ "content-type", "application/soap+xml" }, { "X-Extra", "1" }, { "Authorization", "Bearer t" } }) {
			alias.getHeaderoptions().add(UtilsCreationUtil.createSimpleProperty(h[0], h[1]));
		}
		alias.getCookies().add(ProtocolCreationUtil.createCookie("a", "1"));
		alias.getCookies().add(ProtocolCreationUtil.createCookie("b", "2"));
		// Cookie version 1 together with useSetCookie2 adds a Cookie2: 1 line after the Cookie
		// line.
		alias.getCookieVersion().setValue("1");
		alias.setUseSetCookie2(true);

		// With no proxy, the request line holds only the path /svc, and version 1.0 without
		// keep-alive gives Connection: close. Content-Type takes the user's value at its default
		// place, SOAPAction follows the defaults, and the remaining user headers follow in the
		// order they were added.
		StringBuffer header = HTTPUtil.buildhttpHeader(new URL("https://server/svc"), "1.0", 10, null, conf,
				alias.getHeaderoptions(), alias.getCookies(), alias);
		assertEquals("POST /svc HTTP/1.0\r\nContent-Type: application/soap+xml\r\nContent-Length: 10\r\n"
				+ "Cache-Control: no-cache\r\nPragma: no-cache\r\nConnection: close\r\n"
				+ "SOAPAction: urn:op\r\nhost: vhost\r\nUser-Agent: Mine\r\nX-Extra: 1\r\nAuthorization: Bearer t\r\n"
				+ "Cookie: a=1; b=2\r\nCookie2: 1\r\n\r\n", header.toString());
		// The list is one entry longer than the five headers added, so the builder adds to the
		// list it is given; the second build below passes an empty list instead.
		assertEquals(6, alias.getHeaderoptions().size());

		alias.setUseSetCookie2(false);
		// An explicit text/plain overrides the default content type. With no user headers, Host
		// carries the https default port 443 and the basic credentials are sent. Turning
		// useSetCookie2 off drops the Cookie2 line.
		header = HTTPUtil.buildhttpHeader(new URL("https://server/svc"), "1.1", 0, "text/plain", conf,
				Collections.emptyList(), alias.getCookies(), alias);
		assertTrue(header.toString().startsWith("POST /svc HTTP/1.1\r\nHost: server:443\r\nContent-Type: text/plain\r\n"));
		assertTrue(header.toString().endsWith("Authorization: " + basic("user:pass") + "\r\nConnection: close\r\nCookie: a=1; b=2\r\n\r\n"));
	}

	@Test
	void parseHelpersOnTheCasesTheirCommentsState() {
		// parseContentType keeps the text before the first semicolon, or all of it when there is
		// none.
		assertEquals("text/xml", HTTPUtil.parseContentType("text/xml; charset=UTF-8"));
		assertEquals("text/xml", HTTPUtil.parseContentType("text/xml"));
		// parseCharset strips the quotes and stops at the next semicolon. For null, or for a
		// parameter spelled Charset, it falls back to UTF-8, so the key is matched with its case.
		assertEquals("utf-8", HTTPUtil.parseCharset("text/xml; charset=\"utf-8\""));
		assertEquals("ISO-8859-1", HTTPUtil.parseCharset("text/xml; charset=ISO-8859-1; x=y"));
		assertEquals("UTF-8", HTTPUtil.parseCharset(null));
		assertEquals("UTF-8", HTTPUtil.parseCharset("text/xml; Charset=latin1"));
		// parseMimeStart strips the quotes from start; with no start parameter it gives the quoted
		// text "sep".
		assertEquals("<root>", HTTPUtil.parseMimeStart("multipart/related; start=\"<root>\"; type=x"));
		assertEquals("\"sep\"", HTTPUtil.parseMimeStart("multipart/related; type=x"));
		// Unlike the two helpers above, parseMimeBoundary keeps quotes as they are, and it gives
		// the word boundary when the parameter is missing.
		assertEquals("abc", HTTPUtil.parseMimeBoundary("multipart/related; boundary=abc; type=x"));
		assertEquals("\"abc\"", HTTPUtil.parseMimeBoundary("multipart/related; boundary=\"abc\""));
		assertEquals("boundary", HTTPUtil.parseMimeBoundary("multipart/related"));
		// Names are rejected for host and for null, while Content-Encoding with GZIP in capitals
		// is accepted.
		assertTrue(HTTPUtil.acceptablePropertyName("X-Custom", "v"));
		assertFalse(HTTPUtil.acceptablePropertyName("host", "v"));
		assertFalse(HTTPUtil.acceptablePropertyName(null, "v"));
		assertTrue(HTTPUtil.acceptablePropertyName("Content-Encoding", "GZIP"));
		// Only the first entry of a comma-separated Accept-encoding value is kept, so "gzip,
		// deflate" becomes gzip.
		assertEquals("gzip", HTTPUtil.alterValueForProperty("Accept-encoding", "gzip, deflate"));
		assertEquals("deflate", HTTPUtil.alterValueForProperty("Accept-encoding", "deflate"));
	}
}
