package com.ibm.rational.test.lt.models.wscore.datamodel.xml;

import org.eclipse.emf.common.util.EList;

/**
 * An XML element: a named node that holds child tree elements.
 */
public interface XmlElement extends TextNodeElement {

	String getName();

	void setName(String value);

	EList<TreeElement> getChildren();
}
