/*
 * Declares the creation of the five security configuration objects and gives one shared factory
 * instance.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.impl.SecurityFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the security configurations.
 */
public interface SecurityFactory extends EFactory {

	/**
	 * Created when the interface is initialised; SecurityFactoryImpl returns a new object from
	 * each create call.
	 */
	SecurityFactory eINSTANCE = new SecurityFactoryImpl();

	KeyConfiguration createKeyConfiguration();

	SSLConfiguration createSSLConfiguration();

	SSLConfigurationManager createSSLConfigurationManager();

	KeyStoreConfiguration createKeyStoreConfiguration();

	KeystoreManager createKeystoreManager();
}
