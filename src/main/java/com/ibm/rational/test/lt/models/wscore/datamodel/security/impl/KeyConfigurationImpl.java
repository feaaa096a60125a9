/*
 * Holds a key store's location, as a resource proxy, together with its password, and opens the
 * file at the proxy's portable path on request.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import java.io.FileInputStream;
import java.io.InputStream;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class KeyConfigurationImpl extends EObjectImpl implements KeyConfiguration {

	private ResourceProxy resourceProxy;
	private String passWord;

	public ResourceProxy getResourceProxy() {
		return resourceProxy;
	}

	public void setResourceProxy(ResourceProxy value) {
		this.resourceProxy = value;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String value) {
		this.passWord = value;
	}

	/**
	 * Opens a new FileInputStream on each call, so the caller must close it. A null resource proxy
	 * throws NullPointerException, and a missing file throws FileNotFoundException.
	 */
	public InputStream getInputStream() throws Exception {
		return new FileInputStream(resourceProxy.getPortablePath());
	}
}
