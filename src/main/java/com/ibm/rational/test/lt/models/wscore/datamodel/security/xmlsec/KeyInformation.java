package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import org.eclipse.emf.ecore.EObject;

/**
 * The key an algorithm uses: an X509 key, a user name token or a reference to another
 * algorithm's key.
 */
public interface KeyInformation extends EObject {
}
