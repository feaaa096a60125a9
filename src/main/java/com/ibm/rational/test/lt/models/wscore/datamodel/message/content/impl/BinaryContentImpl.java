/*
 * Adds a byte array to the data content as feature 1 and routes EMF's reflective access by feature
 * id. Id 1 reads or writes the bytes, and any other id goes to DataContentImpl, whose feature 0 is
 * the container properties.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;

import org.eclipse.emf.ecore.EClass;

public class BinaryContentImpl extends DataContentImpl implements BinaryContent {

	/**
	 * The array is stored and returned as given, with no copy, so a caller's later changes show
	 * through.
	 */
	private byte[] bytes;

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] value) {
		this.bytes = value;
	}

	protected EClass eStaticClass() {
		return ContentPackageImpl.BINARY_CONTENT;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 1 ? bytes : super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		if (featureID == 1) {
			setBytes((byte[]) newValue);
		} else {
			super.eSet(featureID, newValue);
		}
	}

	public void eUnset(int featureID) {
		if (featureID == 1) {
			setBytes(null);
		} else {
			super.eUnset(featureID);
		}
	}

	/**
	 * Bytes count as set when non-null, even an empty array.
	 */
	public boolean eIsSet(int featureID) {
		return featureID == 1 ? bytes != null : super.eIsSet(featureID);
	}
}
