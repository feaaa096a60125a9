/*
 * Holds the keep-alive setting as a Boolean, which gives it three states: true, false, or null
 * when never set.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.ConnectionType;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ConnectionTypeImpl extends EObjectImpl implements ConnectionType {

	private Boolean keepAlive;

	public Boolean getKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(Boolean value) {
		this.keepAlive = value;
	}
}
