package com.ibm.rational.test.lt.models.wscore.utils;

import org.eclipse.emf.ecore.EObject;

/**
 * A name and value pair: an HTTP header, a cookie or a content property.
 */
public interface SimpleProperty extends EObject {

	/**
	 * Name and value may each be null; nothing here checks them.
	 */
	String getName();

	void setName(String value);

	String getValue();

	void setValue(String value);
}
