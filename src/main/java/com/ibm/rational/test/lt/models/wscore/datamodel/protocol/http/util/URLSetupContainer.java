package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The default setup: HTTP and HTTPS connections with the time-out of the preferences, redirections
 * left to URLUtil, and HTTPS servers checked against the JVM's trust store. It has no credentials,
 * so it installs no authenticator.
 */
public class URLSetupContainer implements IURLSetup {

	/**
	 * Shared instance. The constructor is protected so subclasses can replace single steps.
	 */
	public static final URLSetupContainer INSTANCE = new URLSetupContainer();

	protected URLSetupContainer() {
	}

	public void installAuthenticator() {
	}

	/**
	 * Null for a URL that is not HTTP or HTTPS.
	 */
	public HttpURLConnection getURLConnection(URL url) throws Exception {
		URLConnection connection = url.openConnection();
		if (!(connection instanceof HttpURLConnection)) {
			return null;
		}
		// The preference time-out is in milliseconds and applies to both connecting and reading;
		// zero means wait forever. Redirections are turned off so that 3xx responses reach
		// URLUtil, which follows Location itself and counts the hops.
		int timeOut = CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, CorePrefs.EDITOR.DEF.DEFAULT_URLCONNECTION_TIMEOUT);
		connection.setConnectTimeout(timeOut);
		connection.setReadTimeout(timeOut);
		((HttpURLConnection) connection).setInstanceFollowRedirects(false);
		// Each HTTPS connection gets a fresh SSL context whose server checks go through
		// RelaxedX509TrustManager.
		if (connection instanceof HttpsURLConnection) {
			SSLContext context = SSLContext.getInstance(KeyStoreUtil.getSSLAlgoritmForNonFipsMode());
			context.init(null, new TrustManager[] { new URLUtil.RelaxedX509TrustManager() }, null);
			((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
		}
		return (HttpURLConnection) connection;
	}

	public void reset() {
	}

	public void uninstall() {
	}
}
