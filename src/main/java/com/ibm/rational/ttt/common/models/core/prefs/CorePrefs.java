/*
 * Holds the plug-in's preference key names and default values, and gives static and instance
 * access to an Eclipse preference node. One process-wide node is kept in default_. SetStore may
 * set it once; otherwise getDefault looks up the bundle's instance-scope node on first use. The
 * static Get and Set helpers all go through getDefault, while the ICPrefs instance methods act on
 * the node given to the private constructor.
 */
package com.ibm.rational.ttt.common.models.core.prefs;

import com.ibm.rational.ttt.common.models.core.Activator;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class CorePrefs implements ICPrefs {

	/**
	 * Key names of the stored entries; the matching defaults live in DEF.
	 */
	public interface EDITOR {

		String LF_MAX_PARAM_NUMBER = "LabelFormattingMaxParamNumber";
		
		String LF_MAX_PARAM_LENGTH = "LabelFormattingMaxParamLength";
		
		String USE_SERIALIZATION_FOR_SOAP_CREATION = "UseSoapPrettyXmlSerialization";

		String DEFAULT_URLCONNECTION_TIMEOUT_ID = "UrlConnectionTimeOut";

		String DEFAULT_WSDLPARSE_TIMEOUT_ID = "WsdlParseTimeOut";

		String DEFAULT_XML_RECEIVED_MAX_LENGTH = "XmlReceivedMax";
		
		String DEFAULT_STRING_RECEIVED_AND_TRUNCATE = "StrReceivedTruncated";

		String DEFAULT_XML_FORMVIEW_DISPLAY_MAX_LENGTH = "XmlFormViewDispMax"; //$NON-NLS-1$

		String DEFAULT_STRING_FORMVIEW_DISPLAY_MAX_LENGTH = "StrFormViewDispMax"; //$NON-NLS-1$

		public String XSD_DEFAULT_REGULAR_EXPRESSION_ID = "XSDDefaultUseRegularExpression";

		public String XSD_DEFAULT_XSD_CONSTRAINTS_ID = "XsdDefaultUseConstraints";


		/**
		 * Defaults that CorePrefsInitializer writes for keys that are missing.
		 */
		interface DEF {
			

			int LF_MAX_PARAM_NUMBER = 5;

			int LF_MAX_PARAM_LENGTH = 15;

			boolean USE_SERIALIZATION_FOR_SOAP_CREATION = false;
			
			/**
			 * 30 * 1000 = 30000, stored with putInt.
			 */
			int DEFAULT_URLCONNECTION_TIMEOUT = 30 * 1000;

			int DEFAULT_WSDLPARSE_TIMEOUT = 60 * 1000;

			/**
			 * The String form of 524288 (512 * 1024). The size defaults are strings because the
			 * initializer stores them with put, not putInt.
			 */
			String DEFAULT_XML_RECEIVED_MAX_LENGTH = String.valueOf(512 * 1024);
			
			String DEFAULT_STRING_RECEIVED_AND_TRUNCATE = String.valueOf(1024 * 1024);

			/**
			 * CorePrefsInitializer pairs this with EDITOR's FORMVIEW key, not with a key of the
			 * same name.
			 */
			String DEFAULT_XML_RAWVIEW_DISPLAY_MAX_LENGTH = String.valueOf(512 * 1024);

			String DEFAULT_STRING_RAWVIEW_DISPLAY_MAX_LENGTH = String.valueOf(512 * 1024);

			/**
			 * CorePrefsInitializer does not store these two defaults; they apply only where they
			 * are passed as the def argument of a getter.
			 */
			boolean XSD_DEFAULT_REGULAR_EXPRESSION_ID = false;

			boolean XSD_DEFAULT_XSD_CONSTRAINTS_ID = true;


		}

	}

	private IEclipsePreferences store;
	private CorePrefs(IEclipsePreferences pref_store) {
		store = pref_store;
	}

	/**
	 * Null until SetStore runs or getDefault first succeeds; after that it never changes.
	 */
	private static IEclipsePreferences default_=null;
	public static void SetStore(IEclipsePreferences pref_store) {
		// A second call throws, and so does a call made after getDefault has already filled
		// default_ lazily.
		if(default_ != null ) throw new Error("CorePrefs.SetStore() has already been called, once is enough");
		// The CorePrefs instance is dropped; only its node is kept.
		default_=new CorePrefs(pref_store).getPreferences();
	}

	public IEclipsePreferences getPreferences() {
		return store;
	}

	/***
	 * It is used by static methods, to retrieve any preference from this conveniency
	 */
	public static IEclipsePreferences getDefault() {
		if(default_ == null ) 
		{ 
			try 
			{
				// This is the fallback when SetStore was never called: the instance-scope node
				// named after the bundle's symbolic name.
				default_ = InstanceScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());
			} 
			catch(Throwable e) 
			{ 
				// Any failure to reach that node becomes an Error whose text asks for SetStore.
				throw new Error("CorePrefs.SetStore(Preferences) has not been called, it must be."); 
			}
		}
		return default_;
	}

	//-----------------------------------------------------------------------------
	//--- static convenient methods to retrieve or set preferences
	//-----------------------------------------------------------------------------

	public static String GetString(String key, String def)
	{
		// Each static getter returns def when the key is absent, and for typed getters also when
		// the stored text does not parse as that type.
		return getDefault().get(key, def);
	}
	public static int GetInt(String key, int def)
	{
		return getDefault().getInt(key, def);
	}
	public static long GetLong(String key, long def)
	{
		return getDefault().getLong(key, def);
	}
	public static boolean GetBoolean(String key, boolean def)
	{
		return getDefault().getBoolean(key, def);
	}
	public static float GetFloat(String key, float def)
	{
		return getDefault().getFloat(key, def);
	}

	/**
	 * Each setter changes the node in memory; none of these methods flushes it.
	 */
	public static void SetString(String key, String value)
	{
		getDefault().put(key, value);
	}
	public static void SetInt(String key, int value)
	{
		getDefault().putInt(key, value);
	}
	public static void SetLong(String key, long value)
	{
		getDefault().putLong(key, value);
	}
	public static void SetBoolean(String key, boolean value)
	{
		getDefault().putBoolean(key, value);
	}
	public static void SetFloat(String key, float value)
	{
		getDefault().putFloat(key, value);
	}
	//-----------------------------------------------------------------------------
	//--- prefrences methods
	//-----------------------------------------------------------------------------

	public void addPropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener) {
		store.addPreferenceChangeListener(listener);
	}

	/**
	 * Returns true whether or not the listener was registered.
	 */
	public boolean removePropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener) {
		store.removePreferenceChangeListener(listener);
		return true;
	}

	public int getInt(String key, int def)
	{
		return store.getInt(key, def);
	}
	public void setInt(String key, int value)
	{
		store.putInt(key, value);
	}

	public long getLong(String key, long def)
	{
		return store.getLong(key, def);
	}
	public void setLong(String key, long value)
	{
		store.putLong(key, value);
	}

	public boolean getBoolean(String key, boolean def)
	{
		return store.getBoolean(key, def);
	}
	public void setBoolean(String key, boolean value)
	{
		store.putBoolean(key, value);
	}

	public float getFloat(String key, float def)
	{
		return store.getFloat(key, def);
	}
	public void setFloat(String key, float value)
	{
		store.putFloat(key, value);
	}

	public String getString(String key, String def)
	{
		return store.get(key, def);
	}public void setString(String key, String value)
	{
		store.put(key, value);
	}

}
