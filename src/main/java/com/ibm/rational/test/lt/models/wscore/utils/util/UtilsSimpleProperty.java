package com.ibm.rational.test.lt.models.wscore.utils.util;

import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookups in lists of SimpleProperty. Names are compared ignoring case, as HTTP header names are.
 */
public final class UtilsSimpleProperty {

	/**
	 * Static helpers only; no instances.
	 */
	private UtilsSimpleProperty() {
	}

	/**
	 * The value of the first property with this name, or null.
	 */
	public static String getSimpleProperty(List<? extends SimpleProperty> list, String name) {
		// A null result means no property matched, so null is also returned for the value then.
		SimpleProperty property = getSimplePropertyObject(list, name);
		return property == null ? null : property.getValue();
	}

	/**
	 * The first property with this name, or null.
	 */
	public static SimpleProperty getSimplePropertyObject(List<? extends SimpleProperty> list, String name) {
		// An empty list gives null. The name must not be null, as equalsIgnoreCase is called on
		// it; a property whose own name is null never matches.
		for (SimpleProperty property : list) {
			if (name.equalsIgnoreCase(property.getName())) {
				return property;
			}
		}
		return null;
	}

	/**
	 * The first property whose name, once any namespace prefix ("ns:") is taken away, is this one.
	 */
	public static SimpleProperty getSimplePropertyFromNameWithoutNameSpace(List<? extends SimpleProperty> list, String name) {
		for (SimpleProperty property : list) {
			String local = property.getName();
			// indexOf gives -1 when there is no colon, so substring(0) keeps the whole name.
			// "ns:Body" compares as "Body"; only up to the first colon is cut, so "a:b:c" compares
			// as "b:c".
			if (local != null && name.equalsIgnoreCase(local.substring(local.indexOf(':') + 1))) {
				return property;
			}
		}
		return null;
	}

	/**
	 * The first property whose name, in lower case, is the given one in lower case.
	 */
	public static SimpleProperty getSimplePropertyFromNameLowerCase(List<? extends SimpleProperty> list, String name) {
		// Delegates to the case-insensitive lookup, so the result is the same as
		// getSimplePropertyObject.
		return getSimplePropertyObject(list, name);
	}

	public static List<String> getListOfPropertyNames(List<? extends SimpleProperty> list) {
		// Keeps the list's order and duplicates; a property with a null name adds null.
		List<String> names = new ArrayList<String>();
		for (SimpleProperty property : list) {
			names.add(property.getName());
		}
		return names;
	}

	/**
	 * Removes every property whose name starts with the prefix.
	 */
	public static void removePropertiesThatStartWithThisName(List<? extends SimpleProperty> list, String prefix) {
		// Unlike the lookups, this match is case-sensitive, and a property with a null name is
		// kept. The list must support removal.
		list.removeIf(property -> property.getName() != null && property.getName().startsWith(prefix));
	}
}
