package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The classes of the WSDL model that hold others, with their containment references in feature
 * id order, so that a walk of a WSDL's contents reaches its bindings, ports, operations and parts.
 */
public final class WsdlPackageImpl {

	public static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	/** wsdlBinding (0, many), resourceProxy (1). */
	public static final EClass WSDL = createClass("Wsdl", Wsdl.class, "wsdlBinding*", "resourceProxy"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** wsdlPort (0, many), wsdlOperation (1, many). */
	public static final EClass WSDL_BINDING = createClass("WsdlBinding", WsdlBinding.class, "wsdlPort*", "wsdlOperation*"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** wsdlPart (0, many). */
	public static final EClass WSDL_OPERATION = createClass("WsdlOperation", WsdlOperation.class, "wsdlPart*"); //$NON-NLS-1$ //$NON-NLS-2$

	static {
		PACKAGE.setName("wsdl"); //$NON-NLS-1$
		PACKAGE.setNsPrefix("wsdl"); //$NON-NLS-1$
		PACKAGE.setNsURI("http:///com/ibm/rational/test/lt/models/wscore/datamodel/wsdl.ecore"); //$NON-NLS-1$
	}

	private WsdlPackageImpl() {
	}

	/**
	 * A name ending with '*' is a containment of many elements; the others hold one.
	 */
	private static EClass createClass(String name, Class<?> instanceClass, String... containments) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setInstanceClass(instanceClass);
		for (String containment : containments) {
			EReference reference = EcoreFactory.eINSTANCE.createEReference();
			boolean many = containment.endsWith("*"); //$NON-NLS-1$
			reference.setName(many ? containment.substring(0, containment.length() - 1) : containment);
			reference.setContainment(true);
			reference.setUpperBound(many ? -1 : 1);
			reference.setEType(EcorePackage.Literals.EOBJECT);
			eClass.getEStructuralFeatures().add(reference);
		}
		PACKAGE.getEClassifiers().add(eClass);
		return eClass;
	}
}
