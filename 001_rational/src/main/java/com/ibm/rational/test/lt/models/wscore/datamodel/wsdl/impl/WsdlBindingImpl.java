package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class WsdlBindingImpl extends EObjectImpl implements WsdlBinding {

	private final EList<WsdlPort> wsdlPort = new EObjectContainmentEList<WsdlPort>(WsdlPort.class, this, 0);
	private final EList<WsdlOperation> wsdlOperation = new EObjectContainmentEList<WsdlOperation>(WsdlOperation.class, this, 1);

	protected EClass eStaticClass() {
		return WsdlPackageImpl.WSDL_BINDING;
	}

	public EList<WsdlPort> getWsdlPort() {
		return wsdlPort;
	}

	public EList<WsdlOperation> getWsdlOperation() {
		return wsdlOperation;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 0 ? wsdlPort : wsdlOperation;
	}

	public boolean eIsSet(int featureID) {
		return !((EList<?>) eGet(featureID, true, false)).isEmpty();
	}
}
