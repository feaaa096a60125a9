/*
 * Declares a proxy endpoint and two optional credential blocks, basic and NTLM, each paired with a
 * use flag. Port is an Integer, so null means no port was set, and ProxyImpl does no range check.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import org.eclipse.emf.ecore.EObject;

/**
 * An HTTP proxy and how to authenticate to it.
 */
public interface Proxy extends EObject {

	String getAdresse();

	void setAdresse(String value);

	Integer getPort();

	void setPort(Integer value);

	boolean isUseBasicAuth();

	void setUseBasicAuth(boolean value);

	BasicAuthentification getBasicAuthentification();

	void setBasicAuthentification(BasicAuthentification value);

	boolean isUseNTLMAuth();

	void setUseNTLMAuth(boolean value);

	NTLMAuthentification getNTLMAuthentification();

	void setNTLMAuthentification(NTLMAuthentification value);
}
