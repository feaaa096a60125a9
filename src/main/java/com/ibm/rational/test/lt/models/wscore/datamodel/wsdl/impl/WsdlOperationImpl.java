/*
 * Implements a WSDL operation: a name and a containment list of parts, reached reflectively as
 * feature id 0 (parts) and 1 (name), the order in WsdlPackageImpl.WSDL_OPERATION. Each reflective
 * method treats any id other than 0 as the name.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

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

	/**
	 * A part leaving this operation is dropped from the list without further inverse
	 * notifications.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		return ((InternalEList<?>) eGet(featureID, false, false)).basicRemove(otherEnd, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 0 ? wsdlPart : name;
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		if (featureID == 0) {
			wsdlPart.clear();
			wsdlPart.addAll((Collection<WsdlPart>) newValue);
		} else {
			setName((String) newValue);
		}
	}

	public void eUnset(int featureID) {
		// Unsetting the parts passes an empty list to eSet, which clears them; unsetting the name
		// sets it to null.
		eSet(featureID, featureID == 0 ? Collections.EMPTY_LIST : null);
	}

	public boolean eIsSet(int featureID) {
		// Parts count as set when the list is non-empty, the name when it is not null.
		return featureID == 0 ? !wsdlPart.isEmpty() : name != null;
	}
}
