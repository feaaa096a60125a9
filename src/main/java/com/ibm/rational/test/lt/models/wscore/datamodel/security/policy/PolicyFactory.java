/*
 * Declares the creation of policy models, their configurations and remote security token services,
 * through one shared instance.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl.PolicyFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates policy models.
 */
public interface PolicyFactory extends EFactory {

	/**
	 * Built when the interface is initialised; PolicyFactoryImpl makes a new object on each call.
	 */
	PolicyFactory eINSTANCE = new PolicyFactoryImpl();

	PolicyMdl createPolicyMdl();

	PolicyConfiguration createPolicyConfiguration();

	PolicyRemoteService createPolicyRemoteService();
}
