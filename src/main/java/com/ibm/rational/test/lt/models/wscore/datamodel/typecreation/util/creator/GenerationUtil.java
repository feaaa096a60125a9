package com.ibm.rational.test.lt.models.wscore.datamodel.typecreation.util.creator;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.util.DataModelXmlUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.util.SOAPConstant;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupContent;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDNamedComponent;
import org.eclipse.xsd.XSDParticle;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Attr;

/**
 *         This class is used by the creator class to manage and generate specific behaviors or values for
 *         certain elements.
 * 
 */
public final class GenerationUtil
{
    /**
     * Holds only static helpers and is never instantiated.
     */
    private GenerationUtil()
    {
        super();
    }

    /**
     * Depending on the encoding style, return if prefix should be generated on the startElement.
     * 
     * @param encoding
     * @return
     */
    static boolean isPrefixRequiredOnElement(final int encoding)
    {
        return needsPrefixOnElement(encoding);
    }

    /**
     * return true if in RPC generation style, RPC generation styles needs to create the method call on the
     * startElement, document does not.
     * 
     * @param styleGeneration
     * @return
     */
    public static boolean needsToCreateTheMethodCall(final int styleGeneration)
    {
        // Same test as isRPCStyle; both must keep the value 2 in step.
        if (styleGeneration == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * Depending on the encoding style, return if prefix should be generated on the startElement.
     * 
     * @param encoding
     * @return
     */
    private static boolean needsPrefixOnElement(final int encoding)
    {
        // Encoding 0 is also the value isEncodedLiteral tests; changing one without the other
        // makes them disagree.
        if (encoding == 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Tell if the encoding style requires fully qualified types on the elements.
     * 
     * @param encoding
     * @return
     */
    public static boolean needsFullyqualifiedTypesInElements(final int encoding)
    {
        if (encoding == 1)
        {
            return true;
        }
        return false;
    }

    public static boolean isEncodedLiteral(final int encodingStyle)
    {
        if (encodingStyle == 0)
        {
            return true;
        }
        return false;
    }

    public static boolean isRPCStyle(final int styleGeneration)
    {
        if (styleGeneration == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * Method tells if the current type is a complexTypedefinition and its baseType is a simple type.
     * 
     * @param definition
     * @return
     */
    public static boolean isAComplexTypeDefinitionWithASimpleTypeIn(final XSDTypeDefinition definition)
    {
        if (definition instanceof XSDComplexTypeDefinition
            && (((XSDComplexTypeDefinition) definition).getBaseTypeDefinition() instanceof XSDSimpleTypeDefinition))
        {
            return true;
        }
        return false;
    }

    /**
     * Set the namespace value to xmlElement by using xsdTree and nameSpaces to identify it, using the defined
     * encoding style.
     * 
     * @param component
     * @param element
     * @param encoding
     * @param nameSpaces
     * @param tool
     */
    public static void updateXmlElement(final XSDNamedComponent component, final XmlElement element,
        final int encoding, final Map<String, String> nameSpaces, final MultiSchemaTypeTool tool)
    {
        // Namespace and type are set before the required attributes are appended.
        // updateXmlElementOnly does the same without adding attributes.
        updateXmlElementOnly(component, element, encoding, nameSpaces, tool);
        setAttributes(component, element, nameSpaces);
    }

    /**
     * Set the namespace value to xmlElement by using xsdTree and nameSpaces to identify it, using the defined
     * encoding style.
     * 
     * @param component
     * @param element
     * @param encoding
     * @param nameSpaces
     * @param tool
     */
    public static void updateXmlElementOnly(final XSDNamedComponent component, final XmlElement element,
        final int encoding, final Map<String, String> nameSpaces, final MultiSchemaTypeTool tool)
    {
        // The namespace prefix is set only when the component and the element share a name, so an
        // element with another name keeps its namespace.
        if (isPrefixRequiredOnElement(encoding) && componentRefersToXmlElement(component, element))
        {
            element.setNameSpace(XmlElementNameSpaceUtil.getNameofNameSpaceFromURI(nameSpaces,
                XmlElementNameSpaceUtil.getTargetNameSpace(component)));
        }
        if (needsFullyqualifiedTypesInElements(encoding))
        {
            XmlElementNameSpaceUtil.addFullyQualifiedType(component, element, nameSpaces, tool);
        }
    }

    /**
     * Take attributes on the current element only.
     * 
     * @param component
     * @param element
     * @param nameSpaces
     */
    private static void setAttributes(final XSDNamedComponent component, final XmlElement element,
        final Map<String, String> nameSpaces)
    {
        // Only complex types carry attributes, so an element with a simple type, or any other
        // component, gets no attributes.
        XSDComplexTypeDefinition def = null;
        if (component instanceof XSDElementDeclaration)
        {
            XSDElementDeclaration decl = (XSDElementDeclaration) component;
            // A reference is resolved first so that the attributes come from the referenced
            // declaration.
            decl = decl.getResolvedElementDeclaration();
            if (decl.getTypeDefinition() instanceof XSDComplexTypeDefinition)
            {
                def = (XSDComplexTypeDefinition) decl.getTypeDefinition();
            }
        }
        else if (component instanceof XSDComplexTypeDefinition)
        {
            def = (XSDComplexTypeDefinition) component;
        }

        if (def != null)
        {
            final Iterator<XSDAttributeUse> iter = def.getAttributeUses().iterator();
            while (iter.hasNext())
            {
                final Object o = iter.next();
                if (o instanceof XSDAttributeUse)
                {
                    processAttributeUse((XSDAttributeUse) o, element, nameSpaces);
                }
                else if (o instanceof XSDAttributeGroupDefinition)
                {
                    processAttributeGroupDefinition((XSDAttributeGroupDefinition) o, element, nameSpaces);
                }
            }
        }
    }

    /**
     * Add a required attribute to the element, declaring a namespace prefix for it when needed.
     * 
     * @param att
     * @param element
     * @param nameSpaces
     */
    private static void processAttributeUse(final XSDAttributeUse att, final XmlElement element,
        final Map<String, String> nameSpaces)
    {
        // only process required attribute
        if (att.isRequired())
        {
            final String targetNameSpace = att.getAttributeDeclaration().getTargetNamespace();
            String prefix = null;

            if (targetNameSpace != null)
            {
                if (needToGenerateAPrefix(element, targetNameSpace))
                {
                    // generate a prefix to set on the xmlns attribute regarding the prefix list.
                    if (nameSpaces.get(targetNameSpace) != null)
                    {
                        // in nameSpaces (generated from xmlns in dom and possibly in the wsdl namespace)
                        // so re-use the same prefix
                        prefix = nameSpaces.get(targetNameSpace);
                    }
                    else
                    {
                        prefix = generateAPrefix(targetNameSpace, element, nameSpaces);
                        DataModelXmlUtil.appendXmlNameSpace(element, new StringBuilder("xmlns:").append(prefix)
                            .toString(), targetNameSpace);
                    }
                }
                else
                {
                    // Reached only when the element's scope already maps this namespace to a
                    // non-empty prefix, so the attribute name never becomes ":name".
                    prefix = element.getPrefixFromURI(targetNameSpace);
                }
                // A prefix taken from nameSpaces may not yet be declared in the element's scope,
                // so it is declared here before use.
                if ((element.getPrefixResolvedToURI(prefix) == null) && (prefix != null))
                // empty prefix is not a prefix, it is the default xmlns
                {
                    DataModelXmlUtil.appendXmlNameSpace(element, StringUtil
                        .formNamespaceDeclarationForPrefix(prefix), targetNameSpace);
                }
            }

            // With no target namespace the prefix stays null and the attribute is written
            // unqualified.
            final String attribute = (prefix != null) ? new StringBuilder(prefix).append(":").append(
                att.getAttributeDeclaration().getName()).toString() : att.getAttributeDeclaration().getName();
            DataModelXmlUtil.appendXmlAttribute(element, attribute, getAttributeDefaultValue(att));
        }
    }

    /**
     * Tell if a prefix should be generated or is already declared for this namespace on the element and its
     * parents.
     * 
     * @param element
     * @param targetNameSpace
     * @return
     */
    private static boolean needToGenerateAPrefix(final XmlElement element, final String targetNameSpace)
    {
        final String str = element.getPrefixFromURI(targetNameSpace);
        // An empty prefix means the namespace is bound only as the default xmlns, which never
        // applies to attributes, so a real prefix is still needed.
        if (str != null && !"".equals(str)) //$NON-NLS-1$
        {
            return false;
        }
        return true;
    }

    /**
     * Generate a prefix to set on declare the prefix
     * 
     * @param targetNameSpace
     * @param element
     * @param nameSpaces
     * @return
     */
    private static String generateAPrefix(final String targetNameSpace, final XmlElement element,
        final Map<String, String> nameSpaces)
    {
        // Returns the prefix already mapped to this namespace, so no second prefix is made for it.
        if (nameSpaces.get(targetNameSpace) != null)
        {
            return nameSpaces.get(targetNameSpace);
        }

        String result = ""; //$NON-NLS-1$
        /*
         * initialize random
         */
        SecureRandom randomNum = null;
        try
        {
            // The JDK does not define this algorithm name, so without a provider that supplies it
            // the default generator is used and the error is logged. Either way only a value from
            // 0 to 99 is drawn.
            randomNum = SecureRandom.getInstance("SHA2DRBG");
        }
        catch (final NoSuchAlgorithmException e)
        {
            LoggingUtil.INSTANCE.error(GenerationUtil.class, e);
            // fall back to the platform default generator
            randomNum = new SecureRandom();
        }
        final int randomInt = randomNum.nextInt(100);
        /*
         * end of randomGameration
         */

        if (targetNameSpace.length() > 5)
        {
            final int length = targetNameSpace.length();
            result = targetNameSpace.substring(length - 5, length);
        }
        else
        {
            result = targetNameSpace;
        }
        // Builds the prefix as the random number followed by at most the last five characters of
        // the namespace. For "urn:a.b/c" and 42: suffix "a.b/c", then "42a.b/c", then "42axbxc"
        // after the separator replacements, then "dbaxbxc" after the digit replacements.
        result = new StringBuilder(String.valueOf(randomInt)).append(result).toString();
        result = result.replace(":", "x"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace(".", "x"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("/", "x"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("\\", "x"); //$NON-NLS-1$ //$NON-NLS-2$

        // Every digit, including those taken from the namespace, becomes a letter, so the prefix
        // never starts with a digit, which an XML name may not do. Letters are never turned back
        // into digits, so the order of these replacements does not matter.
        result = result.replace("1", "a"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("2", "b"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("3", "c"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("4", "d"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("5", "e"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("6", "f"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("7", "g"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("8", "h"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("9", "i"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replace("0", "j"); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }

    /**
     * Return the constraint value of the attribute, or a default value for its type.
     * 
     * @param attributeUse
     * @return
     */
    public static String getAttributeDefaultValue(final XSDAttributeUse attributeUse)
    {
        // A fixed or default value from the schema wins over a generated one. "value" is returned
        // only when the declaration or its type is unresolved.
        if (attributeUse.isSetConstraint() && (attributeUse.getConstraint() != null))
        {
            return attributeUse.getLexicalValue();
        }

        final XSDAttributeDeclaration attDecl = attributeUse
            .getAttributeDeclaration().getResolvedAttributeDeclaration();
        if ((attDecl != null) && (attDecl.getType() != null))
        {
            return SimpleTypeDefaultValues.getDefaultValue(attDecl.getType());
        }
        else
        {
            return "value"; //$NON-NLS-1$
        }
    }

    /**
     * Take attributes on the current element only.
     * 
     * @param definition
     * @param element
     * @param nameSpaces
     */
    private static void processAttributeGroupDefinition(final XSDAttributeGroupDefinition definition,
        final XmlElement element, final Map<String, String> nameSpaces)
    {
        XSDAttributeGroupDefinition resolvedDefinition = definition;
        // A reference is resolved so its attribute uses are read. Nested groups are handled by
        // recursion.
        if (resolvedDefinition.isAttributeGroupDefinitionReference())
        {
            resolvedDefinition = resolvedDefinition.getResolvedAttributeGroupDefinition();
        }

        final Iterator<XSDAttributeUse> iter = resolvedDefinition.getAttributeUses().iterator();
        while (iter.hasNext())
        {
            final Object o = iter.next();
            if (o instanceof XSDAttributeUse)
            {
                processAttributeUse((XSDAttributeUse) o, element, nameSpaces);
            }
            else if (o instanceof XSDAttributeGroupDefinition)
            {
                processAttributeGroupDefinition((XSDAttributeGroupDefinition) o, element, nameSpaces);
            }
        }
    }

    /**
     * Test if the component refers to xmlelement.
     * 
     * @param component
     * @param element
     * @return
     */
    private static boolean componentRefersToXmlElement(final XSDNamedComponent component,
        final XmlElement element)
    {
        final String cname = component.getName();
        final String ename = element.getName();
        // Two null names count as a match, so an unnamed component still sets the namespace of an
        // unnamed element.
        if (cname == null)
        {
            if (ename == null)
            {
                return true;
            }
            return false;
        }
        return cname.equals(ename);
    }

    /**
     * Count how many occurrences of the component are required.
     * 
     * @param component
     * @param tool
     * @return
     */
    static int countOccurenceRequired(final XSDConcreteComponent component, final MultiSchemaTypeTool tool)
    {
        int returned = 0;
        if (component instanceof XSDParticle)
        {
            returned = ((XSDParticle) component).getMinOccurs();
        }
        else if (component instanceof XSDElementDeclaration)
        {
            XSDElementDeclaration decl = (XSDElementDeclaration) component;
            decl = decl.getResolvedElementDeclaration();

            final XSDTypeDefinition type = tool.getTypeDefinition(decl);
            // An element whose type cannot be resolved counts as required once.
            if (type == null)
            {
                return 1;
            }
            returned = (tool.getComplexType(type) != null) ? countOccurenceRequired(tool.getComplexType(type),
                tool) : 1;
        }
        else
        {
            // Any component that is neither a particle nor an element declaration counts as
            // required once.
            returned = 1;
        }
        return returned;
    }

    /**
     * Tell if type is derived from SOAP Encoded Array
     * 
     * @param type
     * @return
     */
    public static boolean isSoapEncArray(final XSDTypeDefinition type)
    {
        XSDTypeDefinition currType = type;
        if (currType != null)
        {
            do
            {
                final String ns = currType.getTargetNamespace();
                final String name = currType.getName();
                if ("http://schemas.xmlsoap.org/soap/encoding/".equals(ns) && "Array".equals(name)) { //$NON-NLS-1$ //$NON-NLS-2$
                    return true;
                }
                // Stops at the root of the hierarchy; a type that is its own base type would
                // otherwise be visited forever.
                if (isRootTypeDefinition(currType))
                {
                    return false;
                }
                currType = currType.getBaseType();
            } while (currType != null);
        }

        return false;
    }

    /**
     * Tell if type is an XSD built-in type definition
     * 
     * @param type
     * @return
     */
    static boolean isXSDBuiltInTypeDefinition(final XSDTypeDefinition type)
    {
        if (type == null)
        {
            return false;
        }

        final String nameSpace = type.getTargetNamespace();
        if (nameSpace != null && SOAPConstant.isAnXsdUri(nameSpace))
        {
            return true;
        }
        return false;
    }

    /**
     * Return the first XSD built-in type in the base type chain of type
     * 
     * @param type
     * @return
     */
    static XSDTypeDefinition getBaseBuiltInTypeDefinition(final XSDTypeDefinition type)
    {
        XSDTypeDefinition localType = type;

        // Walks up base types until one in an XSD namespace is found. Returns null if the chain
        // ends without one.
        while (!isXSDBuiltInTypeDefinition(localType) && (localType != null))
        {
            localType = localType.getBaseType();
            // type is at least a anytype so nameSpace != null
        }
        return localType;
    }

    /**
     * Tell if type is the root of its type hierarchy (no base type or its own base type)
     * 
     * @param type
     * @return
     */
    static boolean isRootTypeDefinition(final XSDTypeDefinition type)
    {
        if (type == null)
        {
            return true;
        }

        // A type counts as root when it has no base type or when its base type has the same
        // namespace and name, comparing null to null as equal.
        final XSDTypeDefinition baseType = type.getBaseType();
        if (baseType == null)
        {
            return true;
        }

        boolean sameNS = false;
        boolean sameName = false;

        final String typeNS = type.getTargetNamespace();
        final String baseTypeNS = baseType.getTargetNamespace();

        final String typeName = type.getName();
        final String baseTypeName = baseType.getName();

        if ((typeNS == null) && (baseTypeNS == null))
        {
            sameNS = true;
        }
        else if ((typeNS != null) && (baseTypeNS != null) && typeNS.equals(baseTypeNS))
        {
            sameNS = true;
        }
        if ((typeName == null) && (baseTypeName == null))
        {
            sameName = true;
        }
        else if ((typeName != null) && (baseTypeName != null) && typeName.equals(baseTypeName))
        {
            sameName = true;
        }

        if (sameNS && sameName)
        {
            return true;
        }
        return false;
    }

    public static XSDAttributeGroupContent extractAttributeGroupContentForSoapEncodedArray(
        final XSDComplexTypeDefinition definition)
    {
        final List<XSDAttributeGroupContent> xsdAttrContents = definition.getAttributeContents();
        final Iterator<XSDAttributeGroupContent> iter = xsdAttrContents.iterator();
        while (iter.hasNext())
        {
            final XSDAttributeGroupContent attrContent = iter.next();
            final org.w3c.dom.Element elt = attrContent.getElement();
            // Returns the first attribute content whose DOM element carries wsdl:arrayType, or
            // null when none does.
            final Attr arrayTypeAttr = elt.getAttributeNodeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"); //$NON-NLS-1$ //$NON-NLS-2$
            if (arrayTypeAttr != null)
            {
                return attrContent;
            }
        }
        return null;
    }

    public static QName getSoapEncodedQName(final XSDAttributeGroupContent content)
    {
        final org.w3c.dom.Element elt = content.getElement();
        final String arrayTypeAttr = elt.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"); //$NON-NLS-1$ //$NON-NLS-2$
        if (arrayTypeAttr != null)
        {
            final int colon = arrayTypeAttr.indexOf(":");
            // A colon at index 0 or no colon gives a null prefix, and the schema map is then
            // queried with a null key. "xsd:string[]" gives prefix "xsd" and local name "string";
            // "string[]" gives local name "string".
            final String nsPrefix = (colon > 0) ? arrayTypeAttr.substring(0, colon) : null;
            final String soapEncArrayTypeNamespaceURI = content.getSchema().getQNamePrefixToNamespaceMap()
                .get(nsPrefix);
            final int dimensionIndex = arrayTypeAttr.indexOf(LEFT);

            final String soapEncArrayTypeLocalName = arrayTypeAttr.substring(colon + 1, dimensionIndex);
            return new QName(soapEncArrayTypeNamespaceURI, soapEncArrayTypeLocalName);
        }

        return null;
    }

    public static String getArrayElementType(final String arrayExpr)
    {
        // Strips the dimension suffix: "xsd:int[][]" gives "xsd:int". Input without "[" is
        // returned unchanged.
        final int dimensionIndex = arrayExpr.indexOf(LEFT);
        if (dimensionIndex == -1)
        {
            return arrayExpr;
        }

        return arrayExpr.substring(0, dimensionIndex);
    }

    static int getSoapEncodedDimensions(final XSDAttributeGroupContent content)
    {
        int soapEncArrayDimension = 0;
        final org.w3c.dom.Element elt = content.getElement();
        final String arrayTypeAttr = elt.getAttributeNS("http://schemas.xmlsoap.org/wsdl/", "arrayType"); //$NON-NLS-1$ //$NON-NLS-2$
        if (arrayTypeAttr != null)
        {
            final int dimensionIndex = arrayTypeAttr.indexOf(LEFT);
            final String dimensionString = arrayTypeAttr.substring(dimensionIndex, arrayTypeAttr.length());
            // Reads the brackets two characters at a time (j also advances at the end of the body)
            // and counts "[]" pairs. "xsd:string[][]" gives 2; any other content, as in
            // "xsd:int[5]", resets the count to 0.
            for (int j = 0; j < (dimensionString.length() - 1); j++)
            {
                if (dimensionString.charAt(j) == LEFT.charAt(0)
                    && dimensionString.charAt(j + 1) == RIGHT.charAt(0))
                {
                    soapEncArrayDimension++;
                }
                else
                {
                    soapEncArrayDimension = 0;
                    break;
                }
                j++;
            }
        }
        return soapEncArrayDimension;
    }

    // array dimension delimiters
    private static final String LEFT = "["; //$NON-NLS-1$
    private static final String RIGHT = "]"; //$NON-NLS-1$

}
