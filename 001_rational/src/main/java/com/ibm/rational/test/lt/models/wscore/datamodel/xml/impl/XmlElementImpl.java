package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class XmlElementImpl extends TextNodeElementImpl implements XmlElement {

	private String name;
	private final EList<TreeElement> children = new EObjectContainmentEList<TreeElement>(TreeElement.class, this, 0);

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public EList<TreeElement> getChildren() {
		return children;
	}
}
