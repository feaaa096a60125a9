package com.ibm.rational.test.lt.models.wscore.utils;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import org.eclipse.emf.ecore.EObject;

/**
 * A string value that other model elements can reference by its id.
 */
public interface ReferencedString extends EObject, IElementReferencable {

	/**
	 * The referenced text; lookups by id use getId from IElementReferencable.
	 */
	String getValue();

	void setValue(String value);
}
