package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation;

/**
 * A model element that others refer to by its id.
 */
public interface IElementReferencable {

	/**
	 * The key under which other elements refer to this one.
	 */
	String getId();
}
