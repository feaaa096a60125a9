package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Builds the classes of the security algorithm model with their features in id order (see
 * XmlsecPackage). A name ending with '*' is a containment.
 */
public final class XmlsecPackageImpl {

	public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	/**
	 * Declared before XML_SIGNATURE, which uses it as its supertype. Static fields initialize in
	 * textual order, so moving this below would pass null and silently drop the supertype.
	 */
	static final EClass NODE_SELECTOR = createClass("XmlSecurityAlgorithmWithNodeSelector", null, //$NON-NLS-1$
			"nextprocess", "keyInformation*", "useActor?", "actorName*", "mustUnderstand?", "keyIdentifierType*", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			"useXpathPartSelection?", "xpathPartSelection*"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * These come after the eight inherited features, so they take feature ids 8, 9 and 10, the
	 * numbers XmlSignatureImpl switches on. Adding a feature to the selector shifts all three.
	 */
	public static final EClass XML_SIGNATURE = createClass("XmlSignature", NODE_SELECTOR, //$NON-NLS-1$
			"signatureAlgorithmName*", "signatureCanonicalization*", "inclusiveNameSpaces?"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	public static final EClass POLICY_ALGORITHM = createClass("PolicyAlgorithm", null, "nextprocess", "policy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	static {
		PACKAGE.setName("xmlsec"); //$NON-NLS-1$
		PACKAGE.setNsPrefix("xmlsec"); //$NON-NLS-1$
		PACKAGE.setNsURI("http:///com/ibm/rational/test/lt/models/wscore/datamodel/security/xmlsec.ecore"); //$NON-NLS-1$
		NODE_SELECTOR.setAbstract(true);
	}

	private XmlsecPackageImpl() {
	}

	/**
	 * Features: "name*" a containment, "name?" a boolean attribute, "name" a reference.
	 */
	private static EClass createClass(String name, EClass superType, String... features) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		for (String feature : features) {
			EStructuralFeature structural;
			if (feature.endsWith("?")) { //$NON-NLS-1$
				structural = EcoreFactory.eINSTANCE.createEAttribute();
				structural.setEType(EcorePackage.Literals.EBOOLEAN);
			} else {
				structural = EcoreFactory.eINSTANCE.createEReference();
				((org.eclipse.emf.ecore.EReference) structural).setContainment(feature.endsWith("*")); //$NON-NLS-1$
				structural.setEType(EcorePackage.Literals.EOBJECT);
			}
			// Strips one trailing marker: "keyInformation*" becomes "keyInformation". A name
			// without a marker is unchanged.
			structural.setName(feature.replaceAll("[*?]$", "")); //$NON-NLS-1$ //$NON-NLS-2$
			eClass.getEStructuralFeatures().add(structural);
		}
		// PACKAGE is declared first so that it already exists when each class initializer
		// registers here.
		PACKAGE.getEClassifiers().add(eClass);
		return eClass;
	}
}
