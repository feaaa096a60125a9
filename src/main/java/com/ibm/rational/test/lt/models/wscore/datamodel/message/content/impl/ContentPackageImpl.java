package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;
import com.ibm.rational.test.lt.models.wscore.utils.util.EPackageUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * Builds the content model's package, in classifier id order: DataContent owns its container
 * properties (feature 0); XmlContent, TextContent and BinaryContent, each a DataContent, add their
 * XML element, text or bytes (feature 1).
 */
public final class ContentPackageImpl {

	/**
	 * Must come first: static fields initialize in text order, and each class below is created in
	 * this package.
	 */
	public static final EPackage PACKAGE = EPackageUtil.createPackage("content", //$NON-NLS-1$
			"http:///com/ibm/rational/test/lt/models/wscore/datamodel/message/content.ecore", ContentFactory.eINSTANCE); //$NON-NLS-1$

	/**
	 * Created in classifier id order, which ContentFactoryImpl.create switches on. DataContent
	 * must precede the subclasses that name it as their supertype.
	 */
	public static final EClass DATA_CONTENT = EPackageUtil.createClass(PACKAGE, "DataContent", DataContent.class, null, //$NON-NLS-1$
			"containerProperties*"); //$NON-NLS-1$

	public static final EClass XML_CONTENT = EPackageUtil.createClass(PACKAGE, "XmlContent", XmlContent.class, DATA_CONTENT, //$NON-NLS-1$
			"xmlElement?"); //$NON-NLS-1$

	public static final EClass TEXT_CONTENT = EPackageUtil.createClass(PACKAGE, "TextContent", TextContent.class, DATA_CONTENT, //$NON-NLS-1$
			"text"); //$NON-NLS-1$

	public static final EClass BINARY_CONTENT = EPackageUtil.createClass(PACKAGE, "BinaryContent", BinaryContent.class, DATA_CONTENT, //$NON-NLS-1$
			"bytes[]"); //$NON-NLS-1$

	private ContentPackageImpl() {
	}
}
