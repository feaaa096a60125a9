package com.ibm.rational.test.lt.models.wscore.datamodel.message;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import org.eclipse.emf.ecore.EObject;

/**
 * A message of a call, with its content.
 */
public interface Message extends EObject {

	/**
	 * May be any DataContent subtype: text, XML or bytes.
	 */
	DataContent getContent();

	void setContent(DataContent value);
}
