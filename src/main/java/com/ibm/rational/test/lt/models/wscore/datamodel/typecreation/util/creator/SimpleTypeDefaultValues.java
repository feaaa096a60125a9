package com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator;

import com.ibm.rational.ttt.common.models.core.Activator;
import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Default values given to XSD built-in simple types when a value must be generated, kept as
 * preferences of this bundle's default scope.
 */
public class SimpleTypeDefaultValues {

	/**
	 * The preference key of a built-in type is this prefix followed by the type's local name.
	 */
	public static final String PREFERENCE_PREFIX = "XSDDefaultValue."; //$NON-NLS-1$

	/**
	 * Each built-in simple type of XML Schema with a lexically valid default value.
	 */
	private static final String[][] BUILT_IN_DEFAULTS = {
		{ "anySimpleType", "" }, { "string", "" }, { "normalizedString", "" }, { "token", "" },
		{ "language", "en" }, { "Name", "name" }, { "NCName", "name" }, { "ID", "id" }, { "IDREF", "id" },
		{ "IDREFS", "id" }, { "ENTITY", "entity" }, { "ENTITIES", "entity" }, { "NMTOKEN", "token" },
		{ "NMTOKENS", "token" }, { "boolean", "false" }, { "decimal", "0.0" }, { "integer", "0" },
		{ "nonPositiveInteger", "0" }, { "negativeInteger", "-1" }, { "long", "0" }, { "int", "0" },
		{ "short", "0" }, { "byte", "0" }, { "nonNegativeInteger", "0" }, { "unsignedLong", "0" },
		{ "unsignedInt", "0" }, { "unsignedShort", "0" }, { "unsignedByte", "0" }, { "positiveInteger", "1" },
		{ "float", "0.0" }, { "double", "0.0" }, { "duration", "P0D" }, { "dateTime", "2001-01-01T00:00:00" },
		{ "time", "00:00:00" }, { "date", "2001-01-01" }, { "gYearMonth", "2001-01" }, { "gYear", "2001" },
		{ "gMonthDay", "--01-01" }, { "gDay", "---01" }, { "gMonth", "--01" }, { "hexBinary", "00" },
		{ "base64Binary", "AA==" }, { "anyURI", "http://localhost" }, { "QName", "name" }, { "NOTATION", "name" }
	};

	/**
	 * Holds only static members and is never instantiated.
	 */
	private SimpleTypeDefaultValues() {
	}

	/**
	 * Writes into the given node a default value for each built-in simple type, and the defaults
	 * of the XSD_DEFAULT_* keys of CorePrefs.EDITOR.
	 */
	public static void initialzeDefaultPreferences(IEclipsePreferences prefs) {
		// Each row becomes a key and its value, e.g. "XSDDefaultValue.int" with "0", or
		// "XSDDefaultValue.date" with "2001-01-01".
		for (String[] typeAndValue : BUILT_IN_DEFAULTS) {
			prefs.put(PREFERENCE_PREFIX + typeAndValue[0], typeAndValue[1]);
		}
		// These two editor flags take their values from CorePrefs.EDITOR.DEF, written to the same
		// node as the type defaults.
		prefs.putBoolean(CorePrefs.EDITOR.XSD_DEFAULT_REGULAR_EXPRESSION_ID, CorePrefs.EDITOR.DEF.XSD_DEFAULT_REGULAR_EXPRESSION_ID);
		prefs.putBoolean(CorePrefs.EDITOR.XSD_DEFAULT_XSD_CONSTRAINTS_ID, CorePrefs.EDITOR.DEF.XSD_DEFAULT_XSD_CONSTRAINTS_ID);
	}

	/**
	 * The default value stored for the built-in type that the type derives from, or "" when it
	 * derives from none.
	 */
	public static String getDefaultValue(XSDTypeDefinition type) {
		// A type derived from a built-in type is looked up under the built-in type's name, so it
		// shares that type's default.
		XSDTypeDefinition builtIn = GenerationUtil.getBaseBuiltInTypeDefinition(type);
		if (builtIn == null) {
			return ""; //$NON-NLS-1$
		}
		// Only the default scope is read, so values stored in any other scope are not seen. A
		// built-in type with no stored key gives "".
		IEclipsePreferences defaults = DefaultScope.INSTANCE.getNode(Activator.getDefault().getBundle().getSymbolicName());
		return defaults.get(PREFERENCE_PREFIX + builtIn.getName(), ""); //$NON-NLS-1$
	}
}
