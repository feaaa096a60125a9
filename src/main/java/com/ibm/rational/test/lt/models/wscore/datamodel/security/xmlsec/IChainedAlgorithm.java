package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.IElementReferencable;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;

import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;

/**
 * An algorithm of the security stack of a message, applied to the message's document, with the
 * algorithm that comes next.
 */
public interface IChainedAlgorithm extends EObject {

	/**
	 * Null ends the stack. The chain must not loop back, since AlgorithmConfigurationUtil follows
	 * this link until it reaches null.
	 */
	IChainedAlgorithm getNextprocess();

	void setNextprocess(IChainedAlgorithm value);

	void process(Document subject, KeystoreManager manager);

	/**
	 * Whether the element is one of this algorithm's own.
	 */
	boolean contains(IElementReferencable element);
}
