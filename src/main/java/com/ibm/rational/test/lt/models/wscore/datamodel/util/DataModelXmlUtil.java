package com.ibm.rational.test.lt.models.wscore.datamodel.util;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

import java.util.List;

/**
 * Edits the namespace and attribute lists of an XmlElement in place.
 */
public final class DataModelXmlUtil {

	private DataModelXmlUtil() {
	}

	/**
	 * Declares a namespace on the element: name is "xmlns:prefix" or "xmlns".
	 */
	public static void appendXmlNameSpace(XmlElement element, String name, String uri) {
		put(element.getXmlNameSpaces(), name, uri);
	}

	public static void appendXmlAttribute(XmlElement element, String qName, String value) {
		put(element.getXmlAttributes(), qName, value);
	}

	/**
	 * A name already in the list takes the new value.
	 */
	private static void put(List<SimpleProperty> list, String name, String value) {
		// Names stay unique in the list: a repeated name replaces the value and keeps its
		// position.
		for (SimpleProperty property : list) {
			// The name must not be null.
			if (name.equals(property.getName())) {
				property.setValue(value);
				return;
			}
		}
		list.add(UtilsCreationUtil.createSimpleProperty(name, value));
	}
}
