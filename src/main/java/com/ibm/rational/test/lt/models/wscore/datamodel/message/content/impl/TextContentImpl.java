/*
 * Adds text to the data content as feature 1. The reflective methods handle id 1 against the text
 * field and pass every other id to DataContentImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;

import org.eclipse.emf.ecore.EClass;

public class TextContentImpl extends DataContentImpl implements TextContent {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	protected EClass eStaticClass() {
		return ContentPackageImpl.TEXT_CONTENT;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 1 ? text : super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		if (featureID == 1) {
			setText((String) newValue);
		} else {
			super.eSet(featureID, newValue);
		}
	}

	public void eUnset(int featureID) {
		if (featureID == 1) {
			setText(null);
		} else {
			super.eUnset(featureID);
		}
	}

	/**
	 * Empty text counts as set; only null reads as unset, and null is what eUnset stores.
	 */
	public boolean eIsSet(int featureID) {
		return featureID == 1 ? text != null : super.eIsSet(featureID);
	}
}
