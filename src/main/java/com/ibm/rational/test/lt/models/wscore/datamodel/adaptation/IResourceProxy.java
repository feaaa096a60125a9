package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation;

/**
 * A model element that refers to a resource.
 */
public interface IResourceProxy {

	/**
	 * Path of the referred resource, in portable form.
	 */
	String getPortablePath();
}
