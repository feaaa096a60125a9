package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;

/**
 * The HTTP protocol; its version "1.1" selects HTTP/1.1.
 */
public interface HttpProtocol extends Protocol {

	/**
	 * Kept as text, so compare it with "1.1" as a string.
	 */
	String getVersion();

	void setVersion(String value);
}
