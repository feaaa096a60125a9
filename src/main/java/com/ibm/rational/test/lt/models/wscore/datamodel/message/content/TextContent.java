package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;


/**
 * A message content held as text.
 */
public interface TextContent extends DataContent {

	/**
	 * Null until set.
	 */
	String getText();

	void setText(String value);
}
