/*
 * Creates the WSDL model objects, both through the typed create methods and through the reflective
 * create(EClass) that EMF uses when building a model from its classes. Each call returns a new,
 * empty implementation object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class WsdlFactoryImpl extends EFactoryImpl implements WsdlFactory {

	public Wsdl createWsdl() {
		return new WsdlImpl();
	}

	public WsdlBinding createWsdlBinding() {
		return new WsdlBindingImpl();
	}

	public WsdlOperation createWsdlOperation() {
		return new WsdlOperationImpl();
	}

	public WsdlPart createWsdlPart() {
		return new WsdlPartImpl();
	}

	public WsdlPort createWsdlPort() {
		return new WsdlPortImpl();
	}

	/**
	 * Creates the object of a class of this package, as loading a model does.
	 */
	public EObject create(EClass eClass) {
		// The classifier id is the position of the class in WsdlPackageImpl: Wsdl is 0,
		// WsdlBinding 1, WsdlOperation 2, WsdlPart 3, WsdlPort 4, so reordering those declarations
		// changes which object is built here.
		switch (eClass.getClassifierID()) {
		case 0:
			return createWsdl();
		case 1:
			return createWsdlBinding();
		case 2:
			return createWsdlOperation();
		case 3:
			return createWsdlPart();
		case 4:
			return createWsdlPort();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
