/*
 * Opens URLs for reading and follows "Location" redirections itself, and holds small factory
 * helpers around an HTTP trust manager. getInputStream resets the per-instance redirection state
 * and then getInputStreamInternal calls itself once per redirection, sharing the previous URL, the
 * last redirection target and a hop counter in instance fields. Callers read those fields
 * afterwards through getRedirection and getPreviousURLBeforeRedirection, and each of these clears
 * what it returns, so the state belongs to one fetch at a time. isRelative reuses the same fetch
 * path to test whether a string opens as an absolute URL.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.validator.PolicyValidatorMessages;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.eclipse.osgi.util.NLS;

public final class URLUtil {
	public static final String http = "http"; //$NON-NLS-1$
	public static final String https = "https"; //$NON-NLS-1$

	/**
	 * Trust manager whose two-argument checks from the X509TrustManager interface are passed to
	 * the platform's default trust manager. The one-argument overloads are not interface methods:
	 * they check nothing and report every chain as trusted. getAcceptedIssuers returns null rather
	 * than an empty array.
	 */
	public static class RelaxedX509TrustManager implements X509TrustManager
	{
		// the JVM's default trust store, which checks the certificates
		private final X509TrustManager trusted;
		public RelaxedX509TrustManager() throws Exception {
			TrustManagerFactory factory= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory load the JVM's default trust
			// store.
			factory.init((KeyStore) null);
			// Takes the first manager and assumes it is an X509TrustManager; if it is not, the
			// cast throws ClassCastException and construction fails.
			trusted= (X509TrustManager) factory.getTrustManagers()[0];
		}
		public X509Certificate[] getAcceptedIssuers(){return null;}
		public void checkClientTrusted(X509Certificate[] chain){}
		public void checkServerTrusted(X509Certificate[] chain){}
		public boolean isClientTrusted(X509Certificate[] cert){return true;}
		public boolean isServerTrusted(X509Certificate[] cert){return true;}
		/**
		 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			trusted.checkClientTrusted(chain, authType);
		}
		/**
		 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
		 */
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			trusted.checkServerTrusted(chain, authType);
		}
	}

	/**
	 * URL that answered with the last followed "Location" header, or null if there was none;
	 * cleared on error and by getPreviousURLBeforeRedirection.
	 */
	private URL previous= null;
	/**
	 * Absolute URL of the last followed redirection; getRedirection reads it and clears it.
	 */
	private URL redirection= null;
	// redirections followed since the first URL, at most as many as the JDK's own default
	private static final int MAX_REDIRECTS= 20;
	/**
	 * Counts hops across the recursive calls and is reset only on a first call, so the limit
	 * applies to the whole chain.
	 */
	private int redirects= 0;


	/**
	 * Public entry point: passing firstCall as true clears the state left by an earlier fetch
	 * before the new one starts.
	 */
	public InputStream getInputStream(URL url, IURLSetup setup, Properties connproperties) throws Exception {
		return getInputStreamInternal(url, setup, true, connproperties);
	}
	/**
	 * Opens the URL, following "Location" redirections. When connproperties is given,
	 * the response headers are accumulated into it under WSDLPROPERTY_HTTP_HEADER keys.
	 */
	private InputStream getInputStreamInternal(URL url, IURLSetup setup, boolean firstCall, Properties connproperties) throws Exception {
		InputStream is= null;
			// Each call, including each recursive one, installs the authenticator here and removes
			// it in the finally block.
			setup.installAuthenticator();

			if(firstCall){
				previous= null;
				redirection= null;
				redirects= 0;
			}
			try{
				HttpURLConnection connexion= setup.getURLConnection(url);
				// With no connection the state is cleared and null is returned; the finally block
				// still uninstalls the authenticator.
				if(connexion==null){
					previous= null;
					redirection= null;
					return null;
				}
				// HttpURLConnection throws an IOException here for error status codes, which the
				// Throwable handler below turns into a null result.
				is= connexion.getInputStream();
				setup.reset();
				String propertyKey,propertyValue;
				if(connproperties!=null){
					// Header values are merged, not replaced, so over a redirection chain the same
					// Properties collect the headers of every hop; the null key that
					// HttpURLConnection uses for the status line is skipped.
					for (String key : connexion.getHeaderFields().keySet()) {
						if(key!=null){
							propertyKey= Wsdl.WSDLPROPERTY_HTTP_HEADER+key.trim();
							propertyValue=connproperties.getProperty(propertyKey,new String());
							for (String value : connexion.getHeaderFields().get(key)) {
								// Values are trimmed and added only if not already in the comma
								// list: with "a, b" stored, " b " is skipped because ", a, b, "
								// contains ", b, ", while "c" gives "a, b, c".
								if(value!=null && !value.trim().isEmpty() && !(", "+propertyValue+", ").contains(", "+value.trim()+", ")){
									if(!propertyValue.isEmpty())propertyValue= propertyValue+", ";
									propertyValue= propertyValue+value.trim();
								}
							}
							// A header whose values are all blank creates no property.
							if(!propertyValue.isEmpty())connproperties.setProperty(propertyKey,propertyValue);
						}
					}
				}

				LoggingUtil.INSTANCE.write(WIMPORTMSG.WS_URL_UTIL_EXTRACT_LOCATION + " " + url.toExternalForm(), URLUtil.class);
				// Any response carrying a Location header is followed, whatever its status code.
				String location= connexion.getHeaderField("Location"); //$NON-NLS-1$
				if (location != null) {
					try {
						LoggingUtil.INSTANCE.write(WIMPORTMSG.WS_URL_UTIL_READ_LOCATION + " " + location, URLUtil.class);
						// Relative locations resolve against the current URL: on a page at
						// /a/b.wsdl, a Location of "c.wsdl" becomes /a/c.wsdl on the same host.
						URI uri= url.toURI().resolve(new URI(location));
						// The counter rises before the check, so the 21st redirection throws
						// ProtocolException; being an IOException, it lands in the catch below and
						// the method returns null.
						if(++redirects > MAX_REDIRECTS) throw new ProtocolException("Server redirected too many times (" + MAX_REDIRECTS + ")"); //$NON-NLS-1$ //$NON-NLS-2$
						redirection= uri.toURL();
						is.close();
						connexion.disconnect();
						// The URL that redirected is recorded before recursing, so at the end of a
						// chain it holds the last redirecting URL and redirection holds the final
						// target.
						previous=url;
						return getInputStreamInternal(redirection, setup, false, connproperties);
					} catch (URISyntaxException | IOException e) {
						LoggingUtil.INSTANCE.error(URLUtil.class,e);
						is.close();
						connexion.disconnect();
						return null;
					}
				}
			}catch(Throwable e){
				previous= null;
				redirection= null;
				LoggingUtil.INSTANCE.error(URLUtil.class, e);
				if (ModelConfiguration.getInstance().isAppScanMode()) {
					LoggingUtil.INSTANCE.error(URLUtil.class, new Exception("Issue might be related to the configuration of SSL, please review this configuration into the Appscan product"));
				}
				// An extra hint is logged only when FIPS mode is on, the extended libraries are
				// missing, and the failure is an SSL handshake error.
				if (KeyStoreUtil.isFips() && !SecurityKeyUtil.areExtendedLibrariesInstalled() && e instanceof SSLHandshakeException) {
					LoggingUtil.INSTANCE.error(URLUtil.class, new UnsupportedOperationException(NLS.bind(PolicyValidatorMessages.EXTENDED_LIBRARY_EXPECTED,"SSLHandshakeException")));
				}
				return is;
			}finally{
				setup.uninstall();
			}
			return is;
	}



	/**
	 * Read-and-clear: a second call without a new fetch returns null.
	 */
	public URL getRedirection() {
		URL tmp= redirection;
		redirection= null;
		return tmp;
	}

	/**
	 * Unlike getPreviousURLBeforeRedirection, this only checks the field and leaves it set.
	 */
	public boolean hasPreviousURLBeforeRedirection() {
	   if (previous!= null) {
		   return true;
	   }else{
		   return false;
	   }
	}

	public URL getPreviousURLBeforeRedirection() {
		URL tmp= previous;
		previous= null;
		return tmp;
	}

	/**
	 * Returns false only if the string parses as a URL and its content opens. Any exception
	 * returns true, so a relative path (MalformedURLException) and an unreachable absolute URL
	 * give the same answer.
	 */
	public boolean isRelative(String locationURI) {
		try {
			URL url= new URL(locationURI);
			// startsWith matches both "http" and "https", so both go through the
			// redirect-following fetch.
			if(url.getProtocol().startsWith(http)){
				// If the fetch returns null, is.close() throws NullPointerException, which the
				// catch turns into a true result.
				InputStream is= getInputStream(url, URLSetupContainer.INSTANCE, null);
				is.close();
			}else{
				// Other schemes open through a plain URLConnection, with the editor's preferred
				// timeout used for both connecting and reading.
				URLConnection connection= url.openConnection();
				connection.setConnectTimeout(CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID,CorePrefs.EDITOR.DEF.DEFAULT_URLCONNECTION_TIMEOUT));
				connection.setReadTimeout(CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID,CorePrefs.EDITOR.DEF.DEFAULT_URLCONNECTION_TIMEOUT));
				InputStream is= connection.getInputStream();
				is.close();
			}
			return false;
		} catch (Exception e) {
			return true;
		}
	}
}
