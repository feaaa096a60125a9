package com.ibm.rational.ttt.common.models.core.prefs;

import com.ibm.rational.ttt.common.models.core.Activator;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Preference access for this bundle: static helpers go through the shared node from getDefault(),
 * while instance methods use the node given to the constructor.
 */
public class CorePrefs implements ICPrefs {

	private static IEclipsePreferences default_;

	private IEclipsePreferences store;
	
	private CorePrefs(IEclipsePreferences pref_store) {
		super();
		this.store = pref_store;
 	}
	
	/**
	 * Must run before anything calls getDefault(): once default_ is set, whether here or lazily, a
	 * further call throws.
	 */
	public static void SetStore(IEclipsePreferences pref_store) {
		if(default_ != null) {
			throw new Error( "CorePrefs.SetStore() has already been called, once is enough"); //$NON-NLS-1$
		}
		// The wrapper is created only to hand back pref_store and is then dropped; only the node
		// is kept.
		default_ = (new CorePrefs(pref_store)).getPreferences();
	}
	
	public IEclipsePreferences getPreferences() {
		return this.store;
	}
	
	/**
	 * Falls back to this bundle's instance-scope node. Any failure while resolving it, such as no
	 * activator yet, becomes an Error that asks for SetStore.
	 */
	public static IEclipsePreferences getDefault() {
		if(default_ == null) {
			try {
				default_ = InstanceScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());
			} catch(Throwable e) {
			throw new Error( "CorePrefs.SetStore(Preferences) has not been called, it must be."); //$NON-NLS-1$
			}
		}
		return default_;
	}
	
	// Utility Methods to read and write Eclipse Preferences
	
	public static String GetString(String key, String def) {
		// Static accessors use getDefault(), so the first call can throw Error if neither SetStore
		// nor the bundle node is available.
		return getDefault().get(key, def);
	}
	
	public static int GetInt(String key, int def) {
		return getDefault().getInt(key, def);
	}
	
	public static long GetLong(String key, long def) {
		return getDefault().getLong(key, def);
	}
	
	public static boolean GetBoolean(String key, boolean def) {
		return getDefault().getBoolean(key, def);
	}
	
	public static float GetFloat(String key, float def) {
		return getDefault().getFloat(key, def);
	}
	
	public static void SetString(String key, String value) {
		getDefault().put(key, value);
	}
	
	public static void SetInt(String key, int value) {
		getDefault().putInt(key, value);
	}
	
	public static void SetLong(String key, long value) {
		getDefault().putLong(key, value);
	}
	
	public static void SetBoolean(String key, boolean value) {
		getDefault().putBoolean(key, value);
	}
	
	public static void SetFloat(String key, float value) {
		getDefault().putFloat(key, value);
	}
	
	@Override
	public void addPropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener) {
		store.addPreferenceChangeListener(listener);
	}

	@Override
	public boolean removePropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener) {
		this.store.removePreferenceChangeListener(listener);
		// Always reports success, whether or not the listener was registered.
		return true;
	}

	@Override
	public int getInt(String key, int def) {
		return store.getInt(key, def);
	}

	@Override
	public void setInt(String key, int value) {
		store.putInt(key, value);
	}

	@Override
	public long getLong(String key, long def) {
		return store.getLong(key, def);
	}

	@Override
	public void setLong(String key, long value) {
		store.putLong(key, value);
	}

	@Override
	public boolean getBoolean(String key, boolean def) {
		return store.getBoolean(key, def);
	}

	@Override
	public void setBoolean(String key, boolean value) {
		store.putBoolean(key, value);
	}

	@Override
	public float getFloat(String key, float def) {
		return  store.getFloat(key, def);
	}

	@Override
	public void setFloat(String key, float value) {
		store.putFloat(key, value);
	}

	@Override
	public String getString(String key, String def) {
		return this.store.get(key, def);
	}

	@Override
	public void setString(String key, String value) {
		this.store.put(key, value);
	}
	
	/**
	 * Preference keys; each has a default of the same name in DEF.
	 */
	public static interface EDITOR {
		static public final String LF_MAX_PARAM_NUMBER = "LabelFormattingMaxParamNumber"; //$NON-NLS-1$
		static public final String LF_MAX_PARAM_LENGTH = "LabelFormattingMaxParamLength"; //$NON-NLS-1$
		
		static public final String USE_SERIALIZATION_FOR_SOAP_CREATION = "UseSoapPrettyXmlSerialization";  //$NON-NLS-1$

		static public final String DEFAULT_URLCONNECTION_TIMEOUT_ID = "UrlConnectionTimeOut";  //$NON-NLS-1$
		static public final String DEFAULT_WSDLPARSE_TIMEOUT_ID = "WsdlParseTimeOut";  //$NON-NLS-1$
		
		static public final String DEFAULT_XML_RECEIVED_MAX_LENGTH = "XmlReceivedMax";  //$NON-NLS-1$
		static public final String DEFAULT_STRING_RECEIVED_AND_TRUNCATE ="StrReceivedTruncated";  //$NON-NLS-1$
		
		static public final String XSD_DEFAULT_REGULAR_EXPRESSION_ID ="XSDDefaultUseRegularExpression";  //$NON-NLS-1$
		
		static public final String XSD_DEFAULT_XSD_CONSTRAINTS_ID ="XsdDefaultUseConstraints";  //$NON-NLS-1$
				
		/**
		 * Default values matching the EDITOR keys.
		 */
		static public interface DEF {
			static public final int LF_MAX_PARAM_NUMBER = 5;
			static public final int LF_MAX_PARAM_LENGTH = 15;
			
			static public final boolean USE_SERIALIZATION_FOR_SOAP_CREATION = false; 
			
			static public final int DEFAULT_URLCONNECTION_TIMEOUT = 30000;
			static public final int DEFAULT_WSDLPARSE_TIMEOUT = 60000;
			
			
			/**
			 * Stored as decimal strings: 512 * 1024 = "524288" and 1024 * 1024 = "1048576". Read
			 * them with GetString, or with GetInt, which parses them.
			 */
			static public final String DEFAULT_XML_RECEIVED_MAX_LENGTH = String.valueOf(512 * 1024); //512Kb
			static public final String DEFAULT_STRING_RECEIVED_AND_TRUNCATE = (String.valueOf( 1024 * 1024 ));//1MB
			
			static public final boolean XSD_DEFAULT_REGULAR_EXPRESSION_ID = false;
			
			static public final boolean XSD_DEFAULT_XSD_CONSTRAINTS_ID = true;
			
		}
	};
}
