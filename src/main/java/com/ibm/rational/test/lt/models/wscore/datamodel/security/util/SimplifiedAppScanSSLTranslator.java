/*
 * Translates protocol names between the values stored for AppScan and the names handed to Java. It
 * keeps the chosen protocol in an Eclipse instance-scope preference node under two keys: a
 * protocol string and an integer level. getDefaultProtocol reads the stored string; when none is
 * stored it falls back to the https.protocols system property and copies that into the
 * preferences. setPreference writes the integer and its matching string together, and both writers
 * flush the node so the values persist.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Maps the 'old' AppScan protocol values with the Java standarts
 */
public class SimplifiedAppScanSSLTranslator {
	/**
	 * These are the values used by Java
	 */
	private static final String javaProtocolSSL_TLSv2 = "SSL_TLSv2";
	private static final String javaProtocolSSL_TLS = "SSL_TLS";
	
	/**
	 * These are the values used by AppScan
	 */
	private static final String appScanProtocolSSL_TLSv2 = "SSL_TLSv2";
	/**
	 * SSL_TLS2 is the only AppScan name whose Java counterpart is spelled differently (SSL_TLSv2);
	 * the other two names are identical on both sides and pass through translation unchanged.
	 */
	private static final String appScanProtocolSSL_TLS2 = "SSL_TLS2";
	private static final String appScanProtocolSSL_TLS = "SSL_TLS";
	
	/**
	 * Integer levels stored under the preference key; setPreference folds 0 and 1 into the SSL_TLS
	 * string and 2 and 3 into SSL_TLS2.
	 */
	protected static final int SSL_V3_KEY = 0;
	protected static final int TLS_V1_KEY = 1;
	protected static final int TLS_V11_KEY = 2;
	protected static final int TLS_V12_KEY = 3;
	
	/*
	 * We'll use the gscPreferences file to store our default protocol
	 */
	private static final IEclipsePreferences gscPreferences = InstanceScope.INSTANCE.getNode("com.ibm.rational.ttt.common.models.core");

	
	/**
	 * Compares ignoring case; a candidate that StringUtil.emptyString reports as empty yields
	 * false, so getJavaProtocol sends it to the SSL_TLS fallback.
	 */
	private static boolean is(String reference, String candidate) {
		if(!StringUtil.emptyString(candidate)) {
			return 	candidate.equalsIgnoreCase(reference);
		}
		return false;
	}

    /**
     * The same name serves as the JVM system property read as a fallback and as the preference key
     * holding the protocol string.
     */
    private static final String httpsProtocolsPropertyKey = "https.protocols";
    private static final String httpsProtocolsPreferenceKey = "https.protocols.preference";
    
    
     public static String getDefaultProtocol() {
		// A stored preference wins over the system property; e.g. a stored SSL_TLS2 returns
		// SSL_TLSv2 without the property being read.
		String httpsProtocolsPropertyValue  = gscPreferences.get(httpsProtocolsPropertyKey, null);
		if(StringUtil.emptyString(httpsProtocolsPropertyValue)) {
			httpsProtocolsPropertyValue = System.getProperty(httpsProtocolsPropertyKey);
			if(StringUtil.emptyString(httpsProtocolsPropertyValue)) {
				/*
				 * This is the default protocol by default
				 */
				return javaProtocolSSL_TLS;
			}
			/*
			 * Saving this in the preferences to keep the same configuration
			 */
			setDefaultProtocol(httpsProtocolsPropertyValue);
		}
		return getJavaProtocol(httpsProtocolsPropertyValue);
	}
	
	/**
	 * Returns which protocol name is it used by JAVA. The following assumptions are made : 
	 * -  appScan's SSL_TLSv2 = java's SSL_TLSv2
     * -  appScan's SSL_TLS2 = java's SSL_TLSv2
	 * -  Everything else is set to java's SSL_TLS 
	 */
	public static String getJavaProtocol(String appScanRef) {
		
		// Matching ignores case, so ssl_tls2 also maps to SSL_TLSv2; anything unmatched, including
		// empty input, falls through to SSL_TLS.
		if(is(appScanProtocolSSL_TLS, appScanRef)){
			return javaProtocolSSL_TLS;
		} 
	
		if(is(appScanProtocolSSL_TLS2, appScanRef)){
			return javaProtocolSSL_TLSv2;
		}
	
		if(is(appScanProtocolSSL_TLSv2, appScanRef)){
			return javaProtocolSSL_TLSv2;
		}
		
		return javaProtocolSSL_TLS;
	}

	/**
	 * Unlike getJavaProtocol these checks are case-sensitive, and a value matching none of them,
	 * such as TLSv1.2, stores only the string and leaves any earlier integer level in place.
	 */
	private static void setDefaultProtocol(String httpsProtocolsPropertyValue) {
		gscPreferences.put(httpsProtocolsPropertyKey, httpsProtocolsPropertyValue);
		if(appScanProtocolSSL_TLS2.equals(httpsProtocolsPropertyValue)) {
			gscPreferences.putInt(httpsProtocolsPreferenceKey, TLS_V12_KEY);
		}
		if(appScanProtocolSSL_TLSv2.equals(httpsProtocolsPropertyValue)) {
			gscPreferences.putInt(httpsProtocolsPreferenceKey, TLS_V12_KEY);
		}
		if(appScanProtocolSSL_TLS.equals(httpsProtocolsPropertyValue)) {
			gscPreferences.putInt(httpsProtocolsPreferenceKey, TLS_V1_KEY);
		}
	
		try {
			// Flush writes the node to its backing store; a failure is only printed, and the
			// values then live only in the in-memory node.
			gscPreferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Ignores stored preferences: the property, taken as SSL_TLS when unset, gives TLS_V1_KEY only
	 * on an exact SSL_TLS match and TLS_V12_KEY for any other value, e.g. ssl_tls gives 3.
	 */
	public static int getDefaultPreference() {
		String httpsProtocolsPropertyValue  = System.getProperty(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS);
		
		return appScanProtocolSSL_TLS.equals(httpsProtocolsPropertyValue) ? TLS_V1_KEY : TLS_V12_KEY;
	}
	
	public static int getPreference() {
		// Returns the stored integer level, or the property-derived default when none has been
		// saved.
		return gscPreferences.getInt(httpsProtocolsPreferenceKey, getDefaultPreference());
	}
	/**
	 * Saves new preferences
	 */
	public static void setPreference(int httpsProtocolsPreferenceValue) {
		// The integer goes in first, then the string it implies, so getDefaultProtocol later turns
		// level 2 into SSL_TLS2 and returns SSL_TLSv2; an out-of-range value stores SSL_TLS while
		// keeping the raw integer.
		gscPreferences.putInt(httpsProtocolsPreferenceKey, httpsProtocolsPreferenceValue);
		switch(httpsProtocolsPreferenceValue) {
		case SSL_V3_KEY : 
			gscPreferences.put(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS);
			break;
		case TLS_V1_KEY : 
			gscPreferences.put(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS);
			break;
		
		case TLS_V11_KEY : 
			gscPreferences.put(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS2);
			break;
		case TLS_V12_KEY : 
			gscPreferences.put(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS2);
			break;
		default : 
			gscPreferences.put(httpsProtocolsPropertyKey, appScanProtocolSSL_TLS);
		}
		try {
			gscPreferences.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	
	}

}
