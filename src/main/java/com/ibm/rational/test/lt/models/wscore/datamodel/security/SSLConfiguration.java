package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import org.eclipse.emf.ecore.EObject;

/**
 * How a TLS connection authenticates: the client key store, and the trust store or trusting every server.
 */
public interface SSLConfiguration extends EObject {

	/**
	 * The client key store is used only when this is true and a key is set.
	 */
	Boolean getUseKeyStore();

	void setUseKeyStore(Boolean value);

	KeyConfiguration getKey();

	void setKey(KeyConfiguration value);

	/**
	 * When true, the trust store is ignored and every server certificate is accepted.
	 */
	Boolean getAlwaysTrueTrustStore();

	void setAlwaysTrueTrustStore(Boolean value);

	KeyConfiguration getTrust();

	void setTrust(KeyConfiguration value);
}
