/*
 * Implements PolicyFactory by building each policy object with new.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyRemoteService;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class PolicyFactoryImpl extends EFactoryImpl implements PolicyFactory {

	public PolicyMdl createPolicyMdl() {
		return new PolicyMdlImpl();
	}

	public PolicyConfiguration createPolicyConfiguration() {
		return new PolicyConfigurationImpl();
	}

	/**
	 * Returns a PolicyRemoteServiceImpl, which is also an StsService and can be set as a policy
	 * model's token service. Its own policy model and transport configuration start null.
	 */
	public PolicyRemoteService createPolicyRemoteService() {
		return new PolicyRemoteServiceImpl();
	}
}
