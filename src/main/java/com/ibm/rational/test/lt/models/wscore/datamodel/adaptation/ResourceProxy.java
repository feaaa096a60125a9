package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation;

import org.eclipse.emf.ecore.EObject;

/**
 * Refers to a resource (a file of the workspace) by its portable path.
 */
public interface ResourceProxy extends EObject, IResourceProxy {

	String getPortablePath();

	/**
	 * Sets the value that getPortablePath returns, which is feature 0.
	 */
	void setPortablePath(String value);
}
