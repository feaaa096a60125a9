/*
 * Adds a version string to the inherited protocol fields. It starts null and is stored unchecked,
 * so any value is accepted.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolImpl;

public class HttpProtocolImpl extends ProtocolImpl implements HttpProtocol {

	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
}
