package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The XML tree model, in classifier id order: a TextNodeElement holds its text (feature 0); an
 * XmlElement, a TextNodeElement, adds its name, children, prefix, attributes and namespace
 * declarations (features 1 to 5). The prefix "xml" being reserved, the package is named "tree".
 */
public final class XmlPackageImpl {

	/**
	 * Declared first because the classes below are added to it as static fields initialize in text
	 * order.
	 */
	public static final EPackage PACKAGE = EPackageUtil.createPackage("tree", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/datamodel/xml.ecore", XmlFactory.eINSTANCE); //$NON-NLS-1$

	public static final EClass TREE_ELEMENT = EPackageUtil.createClass(PACKAGE, "TreeElement", TreeElement.class, null); //$NON-NLS-1$

	/**
	 * TREE_ELEMENT is declared earlier because it is the super class. Its feature "text" gets id
	 * 0, so XmlElement's own features start at id 1.
	 */
	public static final EClass TEXT_NODE_ELEMENT = EPackageUtil.createClass(PACKAGE, "TextNodeElement", TextNodeElement.class, //$NON-NLS-1$
			TREE_ELEMENT, "text"); //$NON-NLS-1$

	/**
	 * The feature positions are the ids XmlElementImpl switches on, and the names with "*" are the
	 * ones kept as lists.
	 */
	public static final EClass XML_ELEMENT = EPackageUtil.createClass(PACKAGE, "XmlElement", XmlElement.class, TEXT_NODE_ELEMENT, //$NON-NLS-1$
			"name", "children*", "nameSpace", "xmlAttributes*", "xmlNameSpaces*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private XmlPackageImpl() {
	}
}
