/*
 * Holds a policy document string, the configuration that applies it, a flag for using a token
 * service, and that service. All four are plain fields with no checks between them.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.StsService;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PolicyMdlImpl extends EObjectImpl implements PolicyMdl {

	/**
	 * PolicyAnalyzisUtil.getPolicyFor turns this string into a UTF-8 stream, or returns null when
	 * StringUtil.emptyString reports it empty.
	 */
	private String policyDocument;
	private PolicyConfiguration policyConfiguration;
	/**
	 * The flag and the service are independent: setting one neither sets nor clears the other, so
	 * the flag can be true while the service is null.
	 */
	private boolean useSTSService;
	private StsService stsservice;

	public String getPolicyDocument() {
		return policyDocument;
	}

	public void setPolicyDocument(String value) {
		this.policyDocument = value;
	}

	public PolicyConfiguration getPolicyConfiguration() {
		return policyConfiguration;
	}

	public void setPolicyConfiguration(PolicyConfiguration value) {
		this.policyConfiguration = value;
	}

	public boolean isUseSTSService() {
		return useSTSService;
	}

	public void setUseSTSService(boolean value) {
		this.useSTSService = value;
	}

	public StsService getStsservice() {
		return stsservice;
	}

	public void setStsservice(StsService value) {
		this.stsservice = value;
	}
}
