/*
 * Base EMF object of the XML tree nodes, with no features; it reports XmlPackageImpl.TREE_ELEMENT
 * as its class.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class TreeElementImpl extends EObjectImpl implements TreeElement {

	protected EClass eStaticClass() {
		return XmlPackageImpl.TREE_ELEMENT;
	}
}
