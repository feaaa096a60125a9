package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy;

import org.eclipse.emf.ecore.EObject;

/**
 * A WS-SecurityPolicy document with the configuration that applies it and, when its tokens come from a security token service, that service.
 */
public interface PolicyMdl extends EObject {

	String getPolicyDocument();

	void setPolicyDocument(String value);

	PolicyConfiguration getPolicyConfiguration();

	void setPolicyConfiguration(PolicyConfiguration value);

	/**
	 * Stored independently of the service, so the flag can be true while getStsservice is null.
	 */
	boolean isUseSTSService();

	void setUseSTSService(boolean value);

	StsService getStsservice();

	void setStsservice(StsService value);
}
