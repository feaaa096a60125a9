package com.ibm.rational.ttt.common.models.core.prefs;

import com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator.SimpleTypeDefaultValues;
import com.ibm.rational.ttt.common.models.core.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

/**
 * Seeds this bundle's preferences with the values from CorePrefs.EDITOR.DEF.
 */
public class CorePrefsInitializer extends AbstractPreferenceInitializer {

	public CorePrefsInitializer() {
		super();
	}

	/**
	 * @see AbstractPreferenceInitializer#initializeDefaultPreferences
	 */
	public void initializeDefaultPreferences() {
		// Same instance-scope node that CorePrefs.getDefault() falls back to, so its static
		// helpers see these values.
		IEclipsePreferences prefs= InstanceScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());
		prefs.putInt(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, CorePrefs.EDITOR.DEF.LF_MAX_PARAM_NUMBER);
		prefs.putInt(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, CorePrefs.EDITOR.DEF.LF_MAX_PARAM_LENGTH);
		prefs.putBoolean(CorePrefs.EDITOR.USE_SERIALIZATION_FOR_SOAP_CREATION, CorePrefs.EDITOR.DEF.USE_SERIALIZATION_FOR_SOAP_CREATION);
		prefs.putInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, CorePrefs.EDITOR.DEF.DEFAULT_URLCONNECTION_TIMEOUT);
		prefs.putInt(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, CorePrefs.EDITOR.DEF.DEFAULT_WSDLPARSE_TIMEOUT);
		
		prefs.put(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, CorePrefs.EDITOR.DEF.DEFAULT_XML_RECEIVED_MAX_LENGTH);
		prefs.put(CorePrefs.EDITOR.DEFAULT_STRING_RECEIVED_AND_TRUNCATE, CorePrefs.EDITOR.DEF.DEFAULT_STRING_RECEIVED_AND_TRUNCATE);
		
		// Simple-type defaults go to the default-scope node, not the instance node used above.
		IEclipsePreferences prefsDft= DefaultScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());
		SimpleTypeDefaultValues.initialzeDefaultPreferences(prefsDft);
		
	}
}
