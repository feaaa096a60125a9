package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Message;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class MessageImpl extends EObjectImpl implements Message {

	private DataContent content;

	public DataContent getContent() {
		return content;
	}

	public void setContent(DataContent value) {
		this.content = value;
	}
}
