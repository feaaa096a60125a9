/*
 * Factory methods that build the utils model implementations directly and return them typed by
 * their interfaces; only the custom class adapter is also given starting values after it is built.
 */
package com.ibm.rational.test.lt.models.wscore.utils.util;

import com.ibm.rational.test.lt.models.wscore.utils.CustomClassAdapter;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.impl.CustomClassAdapterImpl;
import com.ibm.rational.test.lt.models.wscore.utils.impl.ReferencedStringImpl;
import com.ibm.rational.test.lt.models.wscore.utils.impl.SimplePropertyImpl;

public final class UtilsCreationUtil {

	private UtilsCreationUtil() {
	}

	/**
	 * Name and value go to the constructor as given, with no check for null or empty.
	 */
	public static SimpleProperty createSimpleProperty(String name, String value) {
		return new SimplePropertyImpl(name, value);
	}

	/**
	 * Only the value is passed; no id is set here.
	 */
	public static ReferencedString createReferencedString(String value) {
		return new ReferencedStringImpl(value);
	}

	/**
	 * An adapter that is not in use and names no class.
	 */
	public static CustomClassAdapter createCustomClassAdapter() {
		CustomClassAdapter adapter = new CustomClassAdapterImpl();
		adapter.setUseCustomClass(Boolean.FALSE);
		// An empty string rather than null, so the class name is never null on a fresh adapter.
		adapter.setClassName(""); //$NON-NLS-1$
		return adapter;
	}
}
