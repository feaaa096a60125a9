package com.ibm.rational.test.lt.models.wscore.utils;

import org.eclipse.emf.ecore.EObject;

/**
 * Names a class that transforms what the HTTP transport sends and receives.
 */
public interface CustomClassAdapter extends EObject {

	/**
	 * Boxed, so it may be null as well as true or false.
	 */
	Boolean getUseCustomClass();

	void setUseCustomClass(Boolean value);

	String getClassName();

	void setClassName(String value);
}
