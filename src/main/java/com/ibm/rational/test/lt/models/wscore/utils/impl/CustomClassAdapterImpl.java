/*
 * Plain holder of two settings, whether a custom class is used and its class name. Both start
 * null, are stored as given and send no change notification.
 */
package com.ibm.rational.test.lt.models.wscore.utils.impl;

import com.ibm.rational.test.lt.models.wscore.utils.CustomClassAdapter;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CustomClassAdapterImpl extends EObjectImpl implements CustomClassAdapter {

	private Boolean useCustomClass;
	private String className;

	public Boolean getUseCustomClass() {
		return useCustomClass;
	}

	public void setUseCustomClass(Boolean value) {
		this.useCustomClass = value;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String value) {
		this.className = value;
	}
}
