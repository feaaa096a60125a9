package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class WsdlOperationImpl extends EObjectImpl implements WsdlOperation {

	private String name;
	private final EList<WsdlPart> wsdlPart = new EObjectContainmentEList<WsdlPart>(WsdlPart.class, this, 0);

	protected EClass eStaticClass() {
		return WsdlPackageImpl.WSDL_OPERATION;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public EList<WsdlPart> getWsdlPart() {
		return wsdlPart;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return wsdlPart;
	}

	public boolean eIsSet(int featureID) {
		return !wsdlPart.isEmpty();
	}
}
