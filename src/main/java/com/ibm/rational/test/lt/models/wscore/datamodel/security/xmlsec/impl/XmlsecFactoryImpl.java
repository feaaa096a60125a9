/*
 * Creates the model objects of the security algorithm package. Each method returns a new instance
 * of its implementation class, so no two callers share one object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.EncryptedKeyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.PolicyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.ReferenceKey;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.UserNameToken;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.X509Key;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlSignature;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlsecFactory;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class XmlsecFactoryImpl extends EFactoryImpl implements XmlsecFactory {

	public XmlSignature createXmlSignature() {
		return new XmlSignatureImpl();
	}

	public EncryptedKeyAlgorithm createEncryptedKeyAlgorithm() {
		// A new encrypted key algorithm holds no key until process runs, and both of its prepend
		// flags are false.
		return new EncryptedKeyAlgorithmImpl();
	}

	public X509Key createX509Key() {
		// The new X509 key starts with its name, password and alias all null;
		// EncryptedKeyAlgorithmImpl uses the alias to pick the key store.
		return new X509KeyImpl();
	}

	public UserNameToken createUserNameToken() {
		return new UserNameTokenImpl();
	}

	public ReferenceKey createReferenceKey() {
		return new ReferenceKeyImpl();
	}

	public PolicyAlgorithm createPolicyAlgorithm() {
		return new PolicyAlgorithmImpl();
	}
}
