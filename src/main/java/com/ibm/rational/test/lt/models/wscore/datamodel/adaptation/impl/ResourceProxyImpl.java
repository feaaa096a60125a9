/*
 * Holds the portable path of a ResourceProxy in a plain field and exposes it through EMF's
 * reflective eGet, eSet, eUnset and eIsSet. All four ignore the feature id, since the class has
 * one feature.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ResourceProxyImpl extends EObjectImpl implements ResourceProxy {

	private String portablePath;

	public String getPortablePath() {
		return portablePath;
	}

	public void setPortablePath(String value) {
		this.portablePath = value;
	}

	protected EClass eStaticClass() {
		return AdaptationPackageImpl.RESOURCE_PROXY;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return portablePath;
	}

	public void eSet(int featureID, Object newValue) {
		setPortablePath((String) newValue);
	}

	public void eUnset(int featureID) {
		setPortablePath(null);
	}

	/**
	 * Set means non-null, and eUnset stores null so it reads as unset.
	 */
	public boolean eIsSet(int featureID) {
		return portablePath != null;
	}
}
