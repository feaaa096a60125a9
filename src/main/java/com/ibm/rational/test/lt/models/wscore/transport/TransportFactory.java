/*
 * Gives one shared factory instance, built at class load, from which callers get new HTTP
 * transporters.
 */
package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.transport.impl.TransportFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates transporters.
 */
public interface TransportFactory extends EFactory {

	TransportFactory eINSTANCE = new TransportFactoryImpl();

	HttpTransporter createHttpTransporter();
}
