/*
 * Builds the message model's package and its three classes when this class initializes. They are
 * created in the order that gives their classifier ids 0, 1 and 2, which MessageFactoryImpl.create
 * relies on.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Message;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The message model, in classifier id order: a Message owns its content (feature 0); Request and
 * Response are messages.
 */
public final class MessagePackageImpl {

	public static final EPackage PACKAGE = EPackageUtil.createPackage("message", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/datamodel/message.ecore", MessageFactory.eINSTANCE); //$NON-NLS-1$

	/**
	 * content, named last, is feature 0, which MessageImpl reads and writes. Request and Response
	 * take MESSAGE as their supertype and share it.
	 */
	public static final EClass MESSAGE = EPackageUtil.createClass(PACKAGE, "Message", Message.class, null, "content?"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass REQUEST = EPackageUtil.createClass(PACKAGE, "Request", Request.class, MESSAGE); //$NON-NLS-1$

	public static final EClass RESPONSE = EPackageUtil.createClass(PACKAGE, "Response", Response.class, MESSAGE); //$NON-NLS-1$

	static {
		// Marked abstract after the subclasses are made, so a plain Message is not meant to be
		// created; the factory also rejects its id 0.
		MESSAGE.setAbstract(true);
	}

	private MessagePackageImpl() {
	}
}
