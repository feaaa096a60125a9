/*
 * Implements a WSDL binding as an EMF object with two containment lists, ports and operations,
 * reached reflectively by feature ids 0 and 1. The reflective eGet, eSet, eUnset and eIsSet all
 * route through eGet, so any id other than 0 is treated as the operation list.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class WsdlBindingImpl extends EObjectImpl implements WsdlBinding {

	/**
	 * Feature id 0, matching the order of features in WsdlPackageImpl.WSDL_BINDING; being a
	 * containment list, it makes this binding the container of each port added.
	 */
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

	/**
	 * Called when a contained port or operation leaves this binding; the list for the feature id
	 * drops it without sending further inverse notifications.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		return ((InternalEList<?>) eGet(featureID, false, false)).basicRemove(otherEnd, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 0 ? wsdlPort : wsdlOperation;
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		// eSet replaces the whole list: given [a, b], the old entries are cleared first, so only a
		// and b remain contained here.
		EList<Object> list = (EList<Object>) eGet(featureID, true, false);
		list.clear();
		list.addAll((Collection<?>) newValue);
	}

	public void eUnset(int featureID) {
		((EList<?>) eGet(featureID, true, false)).clear();
	}

	/**
	 * Set means non-empty, so an empty list counts as unset.
	 */
	public boolean eIsSet(int featureID) {
		return !((EList<?>) eGet(featureID, true, false)).isEmpty();
	}
}
