package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

/**
 * A security token service reached over the network, with its own policy.
 */
public interface PolicyRemoteService extends StsService {

	/**
	 * The policy applied when talking to the token service itself, apart from the policy it serves
	 * tokens for.
	 */
	PolicyMdl getPolicyMdl();

	void setPolicyMdl(PolicyMdl value);

	ReferencedString getTransportConfiguration();

	void setTransportConfiguration(ReferencedString value);
}
