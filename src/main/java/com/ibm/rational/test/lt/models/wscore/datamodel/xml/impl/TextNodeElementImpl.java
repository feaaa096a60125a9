/*
 * Implements a text node of the XML tree: one text field, feature id 0 of
 * XmlPackageImpl.TEXT_NODE_ELEMENT. Its reflective methods ignore the feature id and always act on
 * the text, so XmlElementImpl handles its own ids before falling back here.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;

import org.eclipse.emf.ecore.EClass;

public class TextNodeElementImpl extends TreeElementImpl implements TextNodeElement {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	protected EClass eStaticClass() {
		return XmlPackageImpl.TEXT_NODE_ELEMENT;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return text;
	}

	public void eSet(int featureID, Object newValue) {
		setText((String) newValue);
	}

	public void eUnset(int featureID) {
		setText(null);
	}

	public boolean eIsSet(int featureID) {
		return text != null;
	}
}
