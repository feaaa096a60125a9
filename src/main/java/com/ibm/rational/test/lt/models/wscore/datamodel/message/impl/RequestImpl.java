/*
 * A message that reports REQUEST as its EClass; all content handling comes from MessageImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;

import org.eclipse.emf.ecore.EClass;

public class RequestImpl extends MessageImpl implements Request {

	protected EClass eStaticClass() {
		return MessagePackageImpl.REQUEST;
	}
}
