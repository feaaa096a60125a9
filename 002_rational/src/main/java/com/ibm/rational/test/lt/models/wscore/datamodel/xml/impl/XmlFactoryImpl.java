package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TextNodeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class XmlFactoryImpl extends EFactoryImpl implements XmlFactory {

	public XmlElement createXmlElement() {
		return new XmlElementImpl();
	}

	public TextNodeElement createTextNodeElement() {
		return new TextNodeElementImpl();
	}
}
