package com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Finds the types of schema components, following references into the schemas they come from.
 */
public class MultiSchemaTypeTool {

	/**
	 * The type of the element, or of the element it refers to.
	 */
	public XSDTypeDefinition getTypeDefinition(XSDElementDeclaration declaration) {
		// For an element given by ref, the type is taken from the declaration it refers to, not
		// from the ref itself.
		return declaration.getResolvedElementDeclaration().getTypeDefinition();
	}

	/**
	 * The type as a complex type, or null when it is a simple type.
	 */
	public XSDComplexTypeDefinition getComplexType(XSDTypeDefinition type) {
		// instanceof is false for null, so a null type also gives null.
		return type instanceof XSDComplexTypeDefinition ? (XSDComplexTypeDefinition) type : null;
	}
}
