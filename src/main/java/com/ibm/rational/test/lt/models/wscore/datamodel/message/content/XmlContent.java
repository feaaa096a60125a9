package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;

/**
 * A message content held as an XML tree.
 */
public interface XmlContent extends DataContent {

	/**
	 * Null until set.
	 */
	XmlElement getXmlElement();

	void setXmlElement(XmlElement value);
}
