package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;

public class TextContentImpl extends DataContentImpl implements TextContent {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}
}
