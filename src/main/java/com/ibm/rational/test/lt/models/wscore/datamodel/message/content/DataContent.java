package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The content of a message, with named string properties stored in its container properties.
 */
public interface DataContent extends EObject {

	EList getContainerProperties();

	/**
	 * Returns null when the key has no value; most keys are stored Base64-encoded in the container
	 * properties.
	 */
	String getProperty(String key);

	void setProperty(String key, String value);

	String getUINamePropertyForMexOrSTSByNumber(boolean isMEX, int number);

	String getExecutionNamePropertyForMexOrSTSByNumber(boolean isMEX, int number);

	void cleanSTSOrMexExecutionProperties();

	void cleanSTSOrMexUIProperties();
}
