package com.ibm.rational.test.lt.models.wscore.datamodel.xml;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl.XmlFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the nodes of the XML tree model.
 */
public interface XmlFactory extends EFactory {

	/**
	 * Created when the class loads; XmlPackageImpl passes it when building the package.
	 */
	XmlFactory eINSTANCE = new XmlFactoryImpl();

	XmlElement createXmlElement();

	TextNodeElement createTextNodeElement();
}
