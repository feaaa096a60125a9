/*
 * Builds an Ecore package named transport at class load and registers HttpTransporter in it.
 * Reading the Literals constant runs Builder, whose static block names the package before the
 * class is added.
 */
package com.ibm.rational.test.lt.models.wscore.transport;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * The classes of the transport model.
 */
public interface TransportPackage {

	interface Literals {

		EClass HTTP_TRANSPORTER = Builder.eClass("HttpTransporter", HttpTransporter.class); //$NON-NLS-1$
	}

	final class Builder {

		private static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

		static {
			PACKAGE.setName("transport"); //$NON-NLS-1$
			PACKAGE.setNsPrefix("transport"); //$NON-NLS-1$
			PACKAGE.setNsURI("http:///com/ibm/rational/test/lt/models/wscore/transport.ecore"); //$NON-NLS-1$
		}

		private Builder() {
		}

		/**
		 * Each call adds a new class to the shared package, so two calls with one name leave two
		 * classes.
		 */
		static EClass eClass(String name, Class<?> instanceClass) {
			EClass eClass = EcoreFactory.eINSTANCE.createEClass();
			eClass.setName(name);
			eClass.setInstanceClass(instanceClass);
			PACKAGE.getEClassifiers().add(eClass);
			return eClass;
		}
	}
}
