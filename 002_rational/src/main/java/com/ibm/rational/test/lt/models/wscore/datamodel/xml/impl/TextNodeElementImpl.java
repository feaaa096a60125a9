package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;

public class TextNodeElementImpl extends TreeElementImpl implements TextNodeElement {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}
}
