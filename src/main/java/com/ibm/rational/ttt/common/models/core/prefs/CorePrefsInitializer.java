/*
 * Seeds the bundle's instance-scope preference node with the CorePrefs.EDITOR.DEF values for keys
 * that have no value yet, then hands the default-scope node to SimpleTypeDefaultValues for its own
 * defaults.
 */
package com.ibm.rational.ttt.common.models.core.prefs;

import com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator.SimpleTypeDefaultValues;
import com.ibm.rational.ttt.common.models.core.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class CorePrefsInitializer extends AbstractPreferenceInitializer {

	public CorePrefsInitializer() {
		super();
	}

	@Override
	public void initializeDefaultPreferences() {
		// These go to the instance scope, where they are read back like user-set values; a value
		// already stored there (the user's) is kept. Only the simple-type defaults below go to the
		// default scope.
		IEclipsePreferences prefs = InstanceScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());

		// get(key, null) tests for presence whatever type was stored, so each key is written only
		// when missing. For example, a stored 10 for LF_MAX_PARAM_NUMBER stays 10, while an absent
		// one becomes 5.
		if (prefs.get(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, null) == null) prefs.putInt(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, CorePrefs.EDITOR.DEF.LF_MAX_PARAM_NUMBER);
		if (prefs.get(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, null) == null) prefs.putInt(CorePrefs.EDITOR.LF_MAX_PARAM_LENGTH, CorePrefs.EDITOR.DEF.LF_MAX_PARAM_LENGTH);
		if (prefs.get(CorePrefs.EDITOR.USE_SERIALIZATION_FOR_SOAP_CREATION, null) == null) prefs.putBoolean(CorePrefs.EDITOR.USE_SERIALIZATION_FOR_SOAP_CREATION, CorePrefs.EDITOR.DEF.USE_SERIALIZATION_FOR_SOAP_CREATION);
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, null) == null) prefs.putInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, CorePrefs.EDITOR.DEF.DEFAULT_URLCONNECTION_TIMEOUT);
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, null) == null) prefs.putInt(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, CorePrefs.EDITOR.DEF.DEFAULT_WSDLPARSE_TIMEOUT);
		// The size defaults are stored as text, such as "524288", and can still be read back with
		// getInt.
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, null) == null) prefs.put(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, CorePrefs.EDITOR.DEF.DEFAULT_XML_RECEIVED_MAX_LENGTH);
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_STRING_RECEIVED_AND_TRUNCATE, null) == null) prefs.put(CorePrefs.EDITOR.DEFAULT_STRING_RECEIVED_AND_TRUNCATE, CorePrefs.EDITOR.DEF.DEFAULT_STRING_RECEIVED_AND_TRUNCATE);
		// Both FORMVIEW keys take the RAWVIEW constants from DEF, each 524288.
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_XML_FORMVIEW_DISPLAY_MAX_LENGTH, null) == null) prefs.put(CorePrefs.EDITOR.DEFAULT_XML_FORMVIEW_DISPLAY_MAX_LENGTH, CorePrefs.EDITOR.DEF.DEFAULT_XML_RAWVIEW_DISPLAY_MAX_LENGTH);
		if (prefs.get(CorePrefs.EDITOR.DEFAULT_STRING_FORMVIEW_DISPLAY_MAX_LENGTH, null) == null) prefs.put(CorePrefs.EDITOR.DEFAULT_STRING_FORMVIEW_DISPLAY_MAX_LENGTH, CorePrefs.EDITOR.DEF.DEFAULT_STRING_RAWVIEW_DISPLAY_MAX_LENGTH);
    //--------------------------
    // preferences from simple types                 
		//--------------------------
		
		SimpleTypeDefaultValues.initialzeDefaultPreferences(DefaultScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName()));
		
	}
}
