package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class MessageFactoryImpl extends EFactoryImpl implements MessageFactory {

	public Request createRequest() {
		return new RequestImpl();
	}

	public Response createResponse() {
		return new ResponseImpl();
	}
}
