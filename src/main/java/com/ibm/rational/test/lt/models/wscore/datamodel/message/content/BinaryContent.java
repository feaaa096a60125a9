package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;


/**
 * A message content held as bytes.
 */
public interface BinaryContent extends DataContent {

	/**
	 * Returns the stored array itself, so changing it changes the content.
	 */
	byte[] getBytes();

	void setBytes(byte[] value);
}
