/*
 * A remote security token service that extends StsServiceImpl and adds its own policy model and
 * transport configuration reference as plain fields.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyRemoteService;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

public class PolicyRemoteServiceImpl extends StsServiceImpl implements PolicyRemoteService {

	/**
	 * This policy model is separate from the model that refers to this service, so models can nest
	 * through their token services.
	 */
	private PolicyMdl policyMdl;
	private ReferencedString transportConfiguration;

	public PolicyMdl getPolicyMdl() {
		return policyMdl;
	}

	public void setPolicyMdl(PolicyMdl value) {
		this.policyMdl = value;
	}

	public ReferencedString getTransportConfiguration() {
		return transportConfiguration;
	}

	public void setTransportConfiguration(ReferencedString value) {
		this.transportConfiguration = value;
	}
}
