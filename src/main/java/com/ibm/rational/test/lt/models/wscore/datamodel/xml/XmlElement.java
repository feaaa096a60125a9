package com.ibm.rational.test.lt.models.wscore.datamodel.xml;

import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

import org.eclipse.emf.common.util.EList;

/**
 * An XML element: a named node that holds child tree elements, its attributes and its namespace
 * declarations (each a SimpleProperty: "xmlns:p" or "xmlns" with its URI). Its own namespace is
 * the prefix it is written with.
 */
public interface XmlElement extends TextNodeElement {

	String getName();

	void setName(String value);

	EList<TreeElement> getChildren();

	/**
	 * This is the prefix the element is written with, not a URI; getPrefixResolvedToURI turns it
	 * into one.
	 */
	String getNameSpace();

	void setNameSpace(String prefix);

	EList<SimpleProperty> getXmlAttributes();

	/**
	 * Both prefix lookups search these, on the nearest element first.
	 */
	EList<SimpleProperty> getXmlNameSpaces();

	/**
	 * The prefix bound to the URI in this element or its parents: "" for the default namespace,
	 * null when the URI is not bound.
	 */
	String getPrefixFromURI(String uri);

	/**
	 * The URI the prefix ("" for the default namespace) is bound to in this element or its
	 * parents, or null.
	 */
	String getPrefixResolvedToURI(String prefix);
}
