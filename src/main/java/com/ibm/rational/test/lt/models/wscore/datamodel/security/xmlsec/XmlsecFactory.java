/*
 * Declares the creation of the signature, encrypted key and policy algorithms and of the three key
 * kinds, through one shared instance.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl.XmlsecFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the security algorithms and their keys.
 */
public interface XmlsecFactory extends EFactory {

	/**
	 * Built when the interface is initialised, as an XmlsecFactoryImpl.
	 */
	XmlsecFactory eINSTANCE = new XmlsecFactoryImpl();

	XmlSignature createXmlSignature();

	EncryptedKeyAlgorithm createEncryptedKeyAlgorithm();

	X509Key createX509Key();

	UserNameToken createUserNameToken();

	ReferenceKey createReferenceKey();

	PolicyAlgorithm createPolicyAlgorithm();
}
