package com.ibm.rational.test.lt.models.wscore.utils;

import org.eclipse.emf.ecore.EObject;

/**
 * Names a class that transforms what the HTTP transport sends and receives.
 */
public interface CustomClassAdapter extends EObject {

	boolean isUseCustomClass();

	void setUseCustomClass(boolean value);

	String getClassName();

	void setClassName(String value);
}
