/*
 * Concrete base token service with no state; PolicyRemoteServiceImpl extends it.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.StsService;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class StsServiceImpl extends EObjectImpl implements StsService {

}
