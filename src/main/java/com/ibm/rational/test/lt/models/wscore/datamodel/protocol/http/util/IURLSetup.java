package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * How URLUtil opens a URL: what is installed around the call, and the connection it uses.
 */
public interface IURLSetup {

	/**
	 * Called at the start of every hop, redirections included, before the connection is asked for.
	 * uninstall always follows it, even when the hop fails.
	 */
	void installAuthenticator() throws Exception;

	/**
	 * The connection to read the URL from, or null to give up.
	 */
	HttpURLConnection getURLConnection(URL url) throws Exception;

	/**
	 * Called once the input stream is open.
	 */
	void reset() throws Exception;

	/**
	 * Called when the call ends, whatever its outcome.
	 */
	void uninstall() throws Exception;
}
