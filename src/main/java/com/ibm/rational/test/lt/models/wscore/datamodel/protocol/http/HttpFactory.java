/*
 * Declares a creation method for each HTTP model object. eINSTANCE is a single HttpFactoryImpl,
 * built when the interface is initialized.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl.HttpFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the HTTP protocol model.
 */
public interface HttpFactory extends EFactory {

	/**
	 * Shared by all callers, yet each create call on it still returns a new object.
	 */
	HttpFactory eINSTANCE = new HttpFactoryImpl();

	HttpProtocol createHttpProtocol();

	HttpCallConfigurationAlias createHttpCallConfigurationAlias();

	SSLConnection createSSLConnection();

	Proxy createProxy();

	ConnectionType createConnectionType();

	HttpCallConfiguration createHttpCallConfiguration();

	KerberosAuthentification createKerberosAuthentification();

	NTLMAuthentification createNTLMAuthentification();
}
