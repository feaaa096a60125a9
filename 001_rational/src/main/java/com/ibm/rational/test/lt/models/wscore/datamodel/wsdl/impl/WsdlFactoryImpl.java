package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;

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
}
