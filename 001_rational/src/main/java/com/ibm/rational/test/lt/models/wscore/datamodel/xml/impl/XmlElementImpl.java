package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class XmlElementImpl extends TextNodeElementImpl implements XmlElement {

	private String name;
	private final EList<TreeElement> children = new EObjectContainmentEList<TreeElement>(TreeElement.class, this, 0);
	private String nameSpace;
	private final EList<SimpleProperty> xmlAttributes = new BasicEList<SimpleProperty>();
	private final EList<SimpleProperty> xmlNameSpaces = new BasicEList<SimpleProperty>();

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public EList<TreeElement> getChildren() {
		return children;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String prefix) {
		this.nameSpace = prefix;
	}

	public EList<SimpleProperty> getXmlAttributes() {
		return xmlAttributes;
	}

	public EList<SimpleProperty> getXmlNameSpaces() {
		return xmlNameSpaces;
	}

	public String getPrefixFromURI(String uri) {
		for (XmlElement scope = this; scope != null; scope = parent(scope)) {
			for (SimpleProperty declaration : scope.getXmlNameSpaces()) {
				if (declaration.getValue() != null && declaration.getValue().equals(uri)) {
					String name = declaration.getName();
					return name.startsWith(XMLNS_COLON) ? name.substring(XMLNS_COLON.length()) : ""; //$NON-NLS-1$
				}
			}
		}
		return null;
	}

	public String getPrefixResolvedToURI(String prefix) {
		String declared = prefix == null || prefix.length() == 0 ? XMLNS : XMLNS_COLON + prefix;
		for (XmlElement scope = this; scope != null; scope = parent(scope)) {
			for (SimpleProperty declaration : scope.getXmlNameSpaces()) {
				if (declared.equals(declaration.getName())) {
					return declaration.getValue();
				}
			}
		}
		return null;
	}

	private static XmlElement parent(XmlElement element) {
		return element.eContainer() instanceof XmlElement ? (XmlElement) element.eContainer() : null;
	}

	private static final String XMLNS = "xmlns"; //$NON-NLS-1$

	private static final String XMLNS_COLON = "xmlns:"; //$NON-NLS-1$
}
