package com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator;

import com.ibm.rational.test.lt.models.wscore.datamodel.util.DataModelXmlUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import java.util.Map;

import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDNamedComponent;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Namespace helpers for generated elements. The namespace maps go from a URI to its prefix.
 */
public final class XmlElementNameSpaceUtil {

	private static final String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance"; //$NON-NLS-1$

	private static final String XSI = "xsi"; //$NON-NLS-1$

	private XmlElementNameSpaceUtil() {
	}

	/**
	 * The prefix mapped to the URI, or null.
	 */
	public static String getNameofNameSpaceFromURI(Map<String, String> nameSpaces, String uri) {
		return nameSpaces.get(uri);
	}

	/**
	 * The namespace of the component; for an element reference, that of the element referred to.
	 */
	public static String getTargetNameSpace(XSDNamedComponent component) {
		if (component instanceof XSDElementDeclaration) {
			return ((XSDElementDeclaration) component).getResolvedElementDeclaration().getTargetNamespace();
		}
		return component.getTargetNamespace();
	}

	/**
	 * Writes the component's type on the element as xsi:type="prefix:name", declaring the xsi
	 * prefix and the type's prefix where the element's scope lacks them. A type without a name or
	 * namespace writes nothing.
	 */
	public static void addFullyQualifiedType(XSDNamedComponent component, XmlElement element,
			Map<String, String> nameSpaces, MultiSchemaTypeTool tool) {
		// An element declaration gives its type, a type definition gives itself, and any other
		// component gives null and writes nothing.
		XSDTypeDefinition type = component instanceof XSDElementDeclaration
				? tool.getTypeDefinition((XSDElementDeclaration) component)
				: component instanceof XSDTypeDefinition ? (XSDTypeDefinition) component : null;
		// An anonymous or unqualified type cannot be written as prefix:name.
		if (type == null || type.getName() == null || type.getTargetNamespace() == null) {
			return;
		}
		// A new prefix is "ns" followed by the map size, so a map of three entries gives "ns3".
		String prefix = declare(element, type.getTargetNamespace(), nameSpaces.get(type.getTargetNamespace()),
				"ns" + nameSpaces.size()); //$NON-NLS-1$
		// The prefix actually used is recorded, including one found in the element's scope, so
		// later elements reuse it for the same URI.
		nameSpaces.put(type.getTargetNamespace(), prefix);
		// The xsi prefix is never added to the map; when the scope lacks it, "xsi" is declared on
		// this element.
		String xsi = declare(element, XSI_URI, null, XSI);
		DataModelXmlUtil.appendXmlAttribute(element, xsi + ":type", prefix + ":" + type.getName()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The prefix bound to the URI in the element's scope, else the known or new one, declared on
	 * the element.
	 */
	private static String declare(XmlElement element, String uri, String known, String fresh) {
		String prefix = element.getPrefixFromURI(uri);
		// An empty prefix counts as unbound, and a prefix is then declared.
		if (!StringUtil.emptyString(prefix)) {
			return prefix;
		}
		prefix = known != null ? known : fresh;
		DataModelXmlUtil.appendXmlNameSpace(element, StringUtil.formNamespaceDeclarationForPrefix(prefix), uri);
		return prefix;
	}
}
