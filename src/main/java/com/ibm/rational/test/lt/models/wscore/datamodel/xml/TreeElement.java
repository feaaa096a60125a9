package com.ibm.rational.test.lt.models.wscore.datamodel.xml;

import org.eclipse.emf.ecore.EObject;

/**
 * A node of an XML tree.
 */
public interface TreeElement extends EObject {
}
