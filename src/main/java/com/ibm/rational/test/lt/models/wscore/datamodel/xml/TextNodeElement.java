package com.ibm.rational.test.lt.models.wscore.datamodel.xml;


/**
 * A text node of an XML tree; its text is kept as written in the document.
 */
public interface TextNodeElement extends TreeElement {

	/**
	 * Null when no text was set; eIsSet then reports the text as unset.
	 */
	String getText();

	void setText(String value);
}
