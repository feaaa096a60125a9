package com.ibm.rational.test.lt.models.wscore.datamodel.security;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;

import java.io.InputStream;

import org.eclipse.emf.ecore.EObject;

/**
 * A key store file and its password.
 */
public interface KeyConfiguration extends EObject {

	/**
	 * The proxy whose portable path getInputStream opens as a file; it must be set before a stream
	 * is asked for.
	 */
	ResourceProxy getResourceProxy();

	void setResourceProxy(ResourceProxy value);

	String getPassWord();

	/**
	 * Stored as given; an empty password is treated as no password when the store is loaded.
	 */
	void setPassWord(String value);

	/**
	 * A new stream on the key store file at each call; the caller closes it.
	 */
	InputStream getInputStream() throws Exception;
}
