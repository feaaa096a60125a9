package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ResourceProxyImpl extends EObjectImpl implements ResourceProxy {

	private String portablePath;

	public String getPortablePath() {
		return portablePath;
	}

	public void setPortablePath(String value) {
		this.portablePath = value;
	}
}
