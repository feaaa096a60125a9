package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl.ContentPackageImpl;

import org.eclipse.emf.ecore.EClass;

/**
 * The classes of the content model and their feature ids.
 */
public interface ContentPackage {

	/**
	 * Feature 0 is shared by all contents, and 1 is the subtype's own XML element, text or bytes.
	 */
	int DATA_CONTENT__CONTAINER_PROPERTIES = 0;

	int XML_CONTENT__XML_ELEMENT = 1;

	interface Literals {

		EClass DATA_CONTENT = ContentPackageImpl.DATA_CONTENT;

		EClass XML_CONTENT = ContentPackageImpl.XML_CONTENT;
	}
}
