/*
 * Creates requests and responses, either directly or from an EClass by its classifier id.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class MessageFactoryImpl extends EFactoryImpl implements MessageFactory {

	public Request createRequest() {
		return new RequestImpl();
	}

	public Response createResponse() {
		return new ResponseImpl();
	}

	/**
	 * Creates the object of a class of this package, as loading a model does.
	 */
	public EObject create(EClass eClass) {
		// Ids follow MessagePackageImpl's order, where 0 is the abstract Message, so only 1
		// (Request) and 2 (Response) can be made. Asking for Message or any other class throws
		// IllegalArgumentException.
		switch (eClass.getClassifierID()) {
		case 1:
			return createRequest();
		case 2:
			return createResponse();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
