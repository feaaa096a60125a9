package com.ibm.rational.test.lt.models.wscore.utils.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * Builds the packages of the project's models, whose classes hold their features in feature id
 * order, so that the models can be saved and loaded.
 */
public final class EPackageUtil {

	private EPackageUtil() {
	}

	/**
	 * A package named and prefixed by name, whose objects the factory creates when a model is loaded.
	 */
	public static EPackage createPackage(String name, String nsURI, EFactory factory) {
		EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
		ePackage.setName(name);
		// The package name also serves as the namespace prefix in saved documents.
		ePackage.setNsPrefix(name);
		ePackage.setNsURI(nsURI);
		ePackage.setEFactoryInstance(factory);
		return ePackage;
	}

	/**
	 * Features: "name" a string attribute, "name[]" a byte array attribute, "name?" a containment of
	 * one object, "name*" a containment of many.
	 */
	public static EClass createClass(EPackage ePackage, String name, Class<?> instanceClass, EClass superType,
			String... features) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		for (String feature : features) {
			EStructuralFeature structural;
			if (feature.endsWith("?") || feature.endsWith("*")) { //$NON-NLS-1$ //$NON-NLS-2$
				EReference reference = EcoreFactory.eINSTANCE.createEReference();
				reference.setContainment(true);
				// -1 means unbounded, which makes a "name*" feature a list.
				reference.setUpperBound(feature.endsWith("*") ? -1 : 1); //$NON-NLS-1$
				// Contained objects are typed only as EObject.
				reference.setEType(EcorePackage.Literals.EOBJECT);
				structural = reference;
			} else {
				structural = EcoreFactory.eINSTANCE.createEAttribute();
				structural.setEType(feature.endsWith("[]") ? EcorePackage.Literals.EBYTE_ARRAY : EcorePackage.Literals.ESTRING); //$NON-NLS-1$
			}
			// Non-word chars are stripped, so "data[]" is named "data" and "parts*" is named
			// "parts".
			structural.setName(feature.replaceAll("\\W", "")); //$NON-NLS-1$ //$NON-NLS-2$
			// Without a supertype, the position in this list is the feature id that the impls'
			// eGet and eSet switch on.
			eClass.getEStructuralFeatures().add(structural);
		}
		ePackage.getEClassifiers().add(eClass);
		return eClass;
	}
}
