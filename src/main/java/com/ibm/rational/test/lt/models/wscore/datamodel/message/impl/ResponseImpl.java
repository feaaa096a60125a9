/*
 * A message that reports RESPONSE as its EClass; all content handling comes from MessageImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;

import org.eclipse.emf.ecore.EClass;

public class ResponseImpl extends MessageImpl implements Response {

	protected EClass eStaticClass() {
		return MessagePackageImpl.RESPONSE;
	}
}
