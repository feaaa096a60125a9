/*
 * Holds one store alias string naming the SSL configuration. It starts null and is stored
 * unchecked.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.SSLConnection;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class SSLConnectionImpl extends EObjectImpl implements SSLConnection {

	private String storeAlias;

	public String getStoreAlias() {
		return storeAlias;
	}

	public void setStoreAlias(String value) {
		this.storeAlias = value;
	}
}
