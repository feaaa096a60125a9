package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl.XmlsecPackageImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * The classes of the security algorithm model. An algorithm with a node selector has the features
 * 0 nextprocess, 1 keyInformation, 2 useActor, 3 actorName, 4 mustUnderstand, 5 keyIdentifierType,
 * 6 useXpathPartSelection, 7 xpathPartSelection; a signature adds 8 signatureAlgorithmName,
 * 9 signatureCanonicalization, 10 inclusiveNameSpaces. A policy algorithm has 0 nextprocess and
 * 1 policy.
 */
public interface XmlsecPackage {

	/**
	 * Only the signature and policy classes are listed here, as the same objects XmlsecPackageImpl
	 * holds.
	 */
	interface Literals {

		EClass XML_SIGNATURE = XmlsecPackageImpl.XML_SIGNATURE;

		EClass POLICY_ALGORITHM = XmlsecPackageImpl.POLICY_ALGORITHM;
	}
}
