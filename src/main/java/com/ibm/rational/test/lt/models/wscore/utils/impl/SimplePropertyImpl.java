/*
 * A name and value pair stored as given. It is reachable through its getters and setters, and
 * through EMF's reflective accessors, where feature id 0 is the name and every other id is the
 * value.
 */
package com.ibm.rational.test.lt.models.wscore.utils.impl;

import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SimplePropertyImpl extends EObjectImpl implements SimpleProperty {

	private String name;
	private String value;

	public SimplePropertyImpl() {
	}

	public SimplePropertyImpl(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	protected EClass eStaticClass() {
		return UtilsPackageImpl.SIMPLE_PROPERTY;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The resolve and coreType flags are ignored, and there is no check on the feature id.
		return featureID == 0 ? name : value;
	}

	public void eSet(int featureID, Object newValue) {
		if (featureID == 0) {
			setName((String) newValue);
		} else {
			setValue((String) newValue);
		}
	}

	public void eUnset(int featureID) {
		eSet(featureID, null);
	}

	public boolean eIsSet(int featureID) {
		// A feature counts as set exactly when its field is non-null. For example, after eUnset(1)
		// the value is null and eIsSet(1) returns false.
		return eGet(featureID, false, false) != null;
	}
}
