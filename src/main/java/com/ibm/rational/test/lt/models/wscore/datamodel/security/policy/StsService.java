package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy;

import org.eclipse.emf.ecore.EObject;

/**
 * A security token service that a policy gets its tokens from.
 */
public interface StsService extends EObject {
}
