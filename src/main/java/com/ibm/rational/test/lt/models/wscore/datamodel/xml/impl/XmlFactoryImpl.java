/*
 * Creates the XML tree nodes, through the typed methods and through the reflective create(EClass);
 * each call returns a new, empty node.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class XmlFactoryImpl extends EFactoryImpl implements XmlFactory {

	public XmlElement createXmlElement() {
		return new XmlElementImpl();
	}

	public TextNodeElement createTextNodeElement() {
		return new TextNodeElementImpl();
	}

	/**
	 * Creates the object of a class of this package, as loading a model does.
	 */
	public EObject create(EClass eClass) {
		// Classifier ids follow XmlPackageImpl: 0 is TreeElement, which has no case here and so
		// throws, 1 is TextNodeElement, 2 is XmlElement.
		switch (eClass.getClassifierID()) {
		case 1:
			return createTextNodeElement();
		case 2:
			return createXmlElement();
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
