package com.ibm.rational.test.lt.models.wscore.datamodel.util;

public class SOAPConstant {

	/**
	 * The namespaces of XML Schema: the 2001 recommendation and the earlier drafts.
	 */
	private static final String[] XSD_URIS = { "http://www.w3.org/2001/XMLSchema", //$NON-NLS-1$
			"http://www.w3.org/2000/10/XMLSchema", "http://www.w3.org/1999/XMLSchema" }; //$NON-NLS-1$ //$NON-NLS-2$

	private SOAPConstant() {
	}

	/**
	 * Only an exact match counts, so null, a different case or a trailing slash gives false.
	 */
	public static boolean isAnXsdUri(String uri) {
		for (String xsd : XSD_URIS) {
			if (xsd.equals(uri)) {
				return true;
			}
		}
		return false;
	}
}
