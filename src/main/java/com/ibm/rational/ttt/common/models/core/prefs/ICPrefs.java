/*
 * Typed read/write access to one preference store, plus change listeners. CorePrefs implements it
 * over an IEclipsePreferences node; each getter takes a fallback def used when the key has no
 * usable value.
 */
package com.ibm.rational.ttt.common.models.core.prefs;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;

public interface ICPrefs {

	void addPropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener);

	boolean removePropertyChangeListener(IEclipsePreferences.IPreferenceChangeListener listener);
	
	int getInt(String key, int def);
	void setInt(String key, int value);

	long getLong(String key, long def);
	void setLong(String key, long value);
	
	boolean getBoolean(String key, boolean def);
	void setBoolean(String key, boolean value);

	float getFloat(String key, float def);
	void setFloat(String key, float value);

	String getString(String key, String def);
	void setString(String key, String value);

}
