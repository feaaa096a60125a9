/*
 * A string value paired with an id that is generated once per instance as a UUID. Both are
 * reachable through EMF's reflective accessors by feature id: 0 is the value and any other id is
 * the id.
 */
package com.ibm.rational.test.lt.models.wscore.utils.impl;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ReferencedStringImpl extends EObjectImpl implements ReferencedString {

	private String value;
	private String id = EcoreUtil.generateUUID();

	public ReferencedStringImpl(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	protected EClass eStaticClass() {
		return UtilsPackageImpl.REFERENCED_STRING;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Any feature id other than 0, such as 1 or 7, returns the id.
		return featureID == 0 ? value : id;
	}

	public void eSet(int featureID, Object newValue) {
		if (featureID == 0) {
			setValue((String) newValue);
		} else {
			id = (String) newValue;
		}
	}

	public void eUnset(int featureID) {
		// Unsetting stores null, so eIsSet on the same feature then returns false.
		eSet(featureID, null);
	}

	public boolean eIsSet(int featureID) {
		return eGet(featureID, false, false) != null;
	}
}
