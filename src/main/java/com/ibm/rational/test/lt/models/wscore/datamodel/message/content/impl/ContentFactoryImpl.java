/*
 * Creates message contents in two ways: directly through the typed methods, or from an EClass
 * through create, as model loading does.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ContentFactoryImpl extends EFactoryImpl implements ContentFactory {

	public DataContent createDataContent() {
		return new DataContentImpl();
	}

	public XmlContent createXmlContent() {
		return new XmlContentImpl();
	}

	public TextContent createTextContent() {
		return new TextContentImpl();
	}

	public BinaryContent createBinaryContent() {
		return new BinaryContentImpl();
	}

	/**
	 * Creates the object of a class of this package, as loading a model does.
	 */
	public EObject create(EClass eClass) {
		// The ids follow the order in which ContentPackageImpl creates its classes: 0 DataContent,
		// 1 XmlContent, 2 TextContent, 3 BinaryContent. For example, an EClass with id 2 yields a
		// new TextContentImpl. Reordering those classes would change which object create returns.
		switch (eClass.getClassifierID()) {
		case 0:
			return createDataContent();
		case 1:
			return createXmlContent();
		case 2:
			return createTextContent();
		case 3:
			return createBinaryContent();
		default:
			// Any other id, such as that of a class from another package, fails with
			// IllegalArgumentException naming the class.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
