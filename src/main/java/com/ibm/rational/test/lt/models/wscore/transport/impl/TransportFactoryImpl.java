/*
 * An EMF factory whose single creation method returns a new HttpTransporterImpl on every call,
 * with no sharing or caching.
 */
package com.ibm.rational.test.lt.models.wscore.transport.impl;

import com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter;
import com.ibm.rational.test.lt.models.wscore.transport.TransportFactory;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class TransportFactoryImpl extends EFactoryImpl implements TransportFactory {

	public HttpTransporter createHttpTransporter() {
		return new HttpTransporterImpl();
	}
}
