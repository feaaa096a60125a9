/*
 * Builds the EMF package of the WSDL model at class load, through EPackageUtil, with
 * WsdlFactory.eINSTANCE as its factory. Each class is created in classifier id order with its
 * feature names in feature id order; the names ending in '*' are the ones the implementations keep
 * as lists. The implementation classes return these EClass constants from eStaticClass and
 * hard-code the same ids, so the order of both classes and features must not change without
 * changing them too.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The classes of the WSDL model, in classifier id order, with their features in feature id order.
 */
public final class WsdlPackageImpl {

	public static final EPackage PACKAGE = EPackageUtil.createPackage("wsdl", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/datamodel/wsdl.ecore", WsdlFactory.eINSTANCE); //$NON-NLS-1$

	/**
	 * Feature ids 0 to 4 as used by WsdlImpl; documentation and the information container are not
	 * declared here.
	 */
	public static final EClass WSDL = EPackageUtil.createClass(PACKAGE, "Wsdl", Wsdl.class, null, //$NON-NLS-1$
			"wsdlBinding*", "resourceProxy?", "name", "key", "simpleProperty*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	public static final EClass WSDL_BINDING = EPackageUtil.createClass(PACKAGE, "WsdlBinding", WsdlBinding.class, null, //$NON-NLS-1$
			"wsdlPort*", "wsdlOperation*"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass WSDL_OPERATION = EPackageUtil.createClass(PACKAGE, "WsdlOperation", WsdlOperation.class, null, //$NON-NLS-1$
			"wsdlPart*", "name"); //$NON-NLS-1$ //$NON-NLS-2$

	public static final EClass WSDL_PART = EPackageUtil.createClass(PACKAGE, "WsdlPart", WsdlPart.class, null); //$NON-NLS-1$

	public static final EClass WSDL_PORT = EPackageUtil.createClass(PACKAGE, "WsdlPort", WsdlPort.class, null); //$NON-NLS-1$

	private WsdlPackageImpl() {
	}
}
