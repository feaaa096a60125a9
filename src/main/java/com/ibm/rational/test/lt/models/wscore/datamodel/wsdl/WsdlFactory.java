/*
 * Declares the factory for five of the WSDL model classes; the shared eINSTANCE is a
 * WsdlFactoryImpl, and each create method returns a new object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl.WsdlFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the WSDL model.
 */
public interface WsdlFactory extends EFactory {

	WsdlFactory eINSTANCE = new WsdlFactoryImpl();

	Wsdl createWsdl();

	WsdlBinding createWsdlBinding();

	WsdlOperation createWsdlOperation();

	WsdlPart createWsdlPart();

	WsdlPort createWsdlPort();
}
