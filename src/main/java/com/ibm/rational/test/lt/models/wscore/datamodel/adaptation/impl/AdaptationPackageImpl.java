/*
 * Builds the adaptation model's EPackage and its one class when this class initializes, through
 * EPackageUtil. The package's factory makes a ResourceProxyImpl whatever EClass it is asked for,
 * which works because ResourceProxy is the package's only class.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The adaptation model: a ResourceProxy holds its portable path (feature 0).
 */
public final class AdaptationPackageImpl {

	public static final EPackage PACKAGE = EPackageUtil.createPackage("adaptation", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/datamodel/adaptation.ecore", new EFactoryImpl() { //$NON-NLS-1$
				public EObject create(EClass eClass) {
					return new ResourceProxyImpl();
				}
			});

	/**
	 * portablePath, named last, is the class's feature 0, and ResourceProxyImpl answers for it
	 * under any feature id.
	 */
	public static final EClass RESOURCE_PROXY = EPackageUtil.createClass(PACKAGE, "ResourceProxy", ResourceProxy.class, null, //$NON-NLS-1$
			"portablePath"); //$NON-NLS-1$

	private AdaptationPackageImpl() {
	}
}
