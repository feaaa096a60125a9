package com.ibm.rational.test.lt.models.wscore.utils.impl;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The utils model, in classifier id order: a SimpleProperty holds its name and value, a
 * ReferencedString its value and id.
 */
public final class UtilsPackageImpl {

	public static final EPackage PACKAGE = EPackageUtil.createPackage("utils", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/utils.ecore", new EFactoryImpl() { //$NON-NLS-1$
				public EObject create(EClass eClass) {
					// SimpleProperty is added to the package first, so it has classifier id 0; any
					// other class yields a ReferencedString.
					return eClass.getClassifierID() == 0 ? new SimplePropertyImpl() : new ReferencedStringImpl(null);
				}
			});

	/**
	 * Static fields initialise in textual order. PACKAGE must come first, and swapping the classes
	 * would change their classifier ids.
	 */
	public static final EClass SIMPLE_PROPERTY = EPackageUtil.createClass(PACKAGE, "SimpleProperty", SimpleProperty.class, null, //$NON-NLS-1$
			"name", "value"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass REFERENCED_STRING = EPackageUtil.createClass(PACKAGE, "ReferencedString", ReferencedString.class, null, //$NON-NLS-1$
			"value", "id"); //$NON-NLS-1$ //$NON-NLS-2$

	private UtilsPackageImpl() {
	}
}
