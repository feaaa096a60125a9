package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Builds the content model's package: DataContent owns its container properties (feature 0) and
 * XmlContent, a DataContent, adds its XML element (feature 1).
 */
public final class ContentPackageImpl {

	public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	public static final EClass DATA_CONTENT = createClass("DataContent", DataContent.class, "containerProperties", -1); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass XML_CONTENT = createClass("XmlContent", XmlContent.class, "xmlElement", 1); //$NON-NLS-1$ //$NON-NLS-2$

	static {
		PACKAGE.setName("content"); //$NON-NLS-1$
		PACKAGE.setNsPrefix("content"); //$NON-NLS-1$
		PACKAGE.setNsURI("http:///com/ibm/rational/test/lt/models/wscore/datamodel/message/content.ecore"); //$NON-NLS-1$
		XML_CONTENT.getESuperTypes().add(DATA_CONTENT);
	}

	private ContentPackageImpl() {
	}

	private static EClass createClass(String name, Class<?> instanceClass, String containment, int upperBound) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(containment);
		reference.setContainment(true);
		reference.setUpperBound(upperBound);
		reference.setEType(EcorePackage.Literals.EOBJECT);
		eClass.getEStructuralFeatures().add(reference);
		PACKAGE.getEClassifiers().add(eClass);
		return eClass;
	}
}
