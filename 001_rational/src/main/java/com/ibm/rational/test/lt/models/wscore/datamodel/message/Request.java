package com.ibm.rational.test.lt.models.wscore.datamodel.message;

import org.eclipse.emf.ecore.EObject;

/**
 * A message that a call sends.
 */
public interface Request extends EObject {
}
