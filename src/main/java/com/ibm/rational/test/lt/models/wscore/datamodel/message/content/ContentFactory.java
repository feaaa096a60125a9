/*
 * Exposes the one shared factory for the four kinds of message content. Each create method returns
 * a new object, and the text and binary kinds start with null text or bytes.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.content;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl.ContentFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates message contents.
 */
public interface ContentFactory extends EFactory {

	ContentFactory eINSTANCE = new ContentFactoryImpl();

	DataContent createDataContent();

	XmlContent createXmlContent();

	TextContent createTextContent();

	BinaryContent createBinaryContent();
}
