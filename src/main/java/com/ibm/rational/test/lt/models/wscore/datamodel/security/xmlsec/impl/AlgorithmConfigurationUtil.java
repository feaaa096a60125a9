package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.EncryptedKeyAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.IChainedAlgorithm;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.XmlSecurityAlgorithmWithNodeSelector;

import java.util.Collections;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSEncryptionPart;
import org.apache.ws.security.message.WSSecBase;
import org.apache.ws.security.message.WSSecHeader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class AlgorithmConfigurationUtil {

	private AlgorithmConfigurationUtil() {
	}

	/**
	 * Puts the security header in the document (for the actor, when one is used) and sets the key
	 * identifier type; with an XPath, the part processed is the element it selects (given a wsu:Id
	 * when it has none), otherwise the body.
	 */
	public static void configureWSBaseMessage(Document subject, WSSecBase wsse, WSSecHeader header, boolean useActor,
			String actor, boolean useXpath, String xpath, boolean mustUnderstand, String keyIdentifierType) {
		try {
			if (useActor) {
				header.setActor(actor);
			}
			// Actor and must understand are set before the header is inserted, so the inserted
			// header carries them.
			header.setMustUnderstand(mustUnderstand);
			header.insertSecurityHeader(subject);
			wsse.setKeyIdentifierType(CryptoIdentifierTypeUtil.getKeyIdentifierType(keyIdentifierType));
			if (useXpath) {
				// If the XPath selects nothing, part is null and the next line throws. That
				// failure, like any other here, is caught below, so no parts are set.
				Element part = (Element) XPathFactory.newInstance().newXPath().evaluate(xpath, subject, XPathConstants.NODE);
				String id = part.getAttributeNS(WSConstants.WSU_NS, "Id"); //$NON-NLS-1$
				// getAttributeNS gives an empty string, not null, when the attribute is absent.
				// The new id looks like id-12345678, from the identity hash.
				if (id.length() == 0) {
					id = "id-" + System.identityHashCode(part); //$NON-NLS-1$
					// The wsu prefix is declared on the element itself, so wsu:Id stays bound
					// wherever the element is serialized.
					part.setAttributeNS(WSConstants.XMLNS_NS, "xmlns:" + WSConstants.WSU_PREFIX, WSConstants.WSU_NS); //$NON-NLS-1$
					part.setAttributeNS(WSConstants.WSU_NS, WSConstants.WSU_PREFIX + ":Id", id); //$NON-NLS-1$
				}
				wsse.setParts(Collections.singletonList(new WSEncryptionPart(id)));
			}
		} catch (Exception e) {
			// Errors are only logged. Steps already done, such as inserting the header, stay in
			// the document.
			LoggingUtil.INSTANCE.error(AlgorithmConfigurationUtil.class, e);
		}
	}

	/**
	 * The encrypted key algorithm with this name among the algorithms that come after the given
	 * one, or null.
	 */
	public static EncryptedKeyAlgorithm extractEncryptedKeyAlgorimthWithThisName(String name,
			XmlSecurityAlgorithmWithNodeSelector algorithm) {
		// The search starts after the given algorithm, and the first match wins. A null name
		// throws once a candidate with a name is reached.
		for (IChainedAlgorithm next = algorithm.getNextprocess(); next != null; next = next.getNextprocess()) {
			if (next instanceof EncryptedKeyAlgorithm && ((EncryptedKeyAlgorithm) next).getName() != null
					&& name.equals(((EncryptedKeyAlgorithm) next).getName().getValue())) {
				return (EncryptedKeyAlgorithm) next;
			}
		}
		return null;
	}
}
