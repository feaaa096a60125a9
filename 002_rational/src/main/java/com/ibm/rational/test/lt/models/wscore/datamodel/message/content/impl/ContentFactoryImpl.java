package com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.BinaryContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.XmlContent;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ContentFactoryImpl extends EFactoryImpl implements ContentFactory {

	public DataContent createDataContent() {
		return new DataContentImpl();
	}

	public XmlContent createXmlContent() {
		return new XmlContentImpl();
	}

	public TextContent createTextContent() {
		return new TextContentImpl();
	}

	public BinaryContent createBinaryContent() {
		return new BinaryContentImpl();
	}
}
