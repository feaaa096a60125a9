/*
 * Implements an XML element on top of a text node: a name, a prefix, and three containment lists
 * for children, attributes and namespace declarations, feature ids 1 to 5 after the inherited text
 * at 0. Namespace lookups walk from this element up through the XmlElements that contain it, so
 * their results depend on where the element sits in the tree. Feature ids it does not handle fall
 * to TextNodeElementImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class XmlElementImpl extends TextNodeElementImpl implements XmlElement {

	private String name;
	/**
	 * Feature id 2; adding a node here makes this element its container, which the namespace
	 * lookups rely on to reach parents.
	 */
	private final EList<TreeElement> children = new EObjectContainmentEList<TreeElement>(TreeElement.class, this, 2);
	private String nameSpace;
	private final EList<SimpleProperty> xmlAttributes = new EObjectContainmentEList<SimpleProperty>(SimpleProperty.class, this, 4);
	private final EList<SimpleProperty> xmlNameSpaces = new EObjectContainmentEList<SimpleProperty>(SimpleProperty.class, this, 5);

	protected EClass eStaticClass() {
		return XmlPackageImpl.XML_ELEMENT;
	}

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
				// The first declaration whose URI matches wins, searching the nearest element
				// first; "xmlns:soap" gives "soap" and "xmlns" gives "" for the default namespace.
				// A null URI never matches, so the result is then null.
				if (declaration.getValue() != null && declaration.getValue().equals(uri)) {
					String name = declaration.getName();
					return name.startsWith(XMLNS_COLON) ? name.substring(XMLNS_COLON.length()) : ""; //$NON-NLS-1$
				}
			}
		}
		return null;
	}

	public String getPrefixResolvedToURI(String prefix) {
		// A null or empty prefix looks for the default declaration "xmlns"; prefix "p" looks for
		// "xmlns:p". An inner declaration of the same name hides an outer one because the walk
		// starts at this element.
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

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Only the three list features are removed here; any other id goes to the superclass.
		if (featureID == 2 || featureID == 4 || featureID == 5) {
			return ((InternalEList<?>) eGet(featureID, false, false)).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 1:
			return name;
		case 2:
			return children;
		case 3:
			return nameSpace;
		case 4:
			return xmlAttributes;
		case 5:
			return xmlNameSpaces;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 1:
			setName((String) newValue);
			return;
		case 3:
			setNameSpace((String) newValue);
			return;
		case 2:
		case 4:
		case 5:
			EList<Object> list = (EList<Object>) eGet(featureID, true, false);
			list.clear();
			list.addAll((Collection<?>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case 1:
		case 3:
			eSet(featureID, null);
			return;
		case 2:
		case 4:
		case 5:
			// Unsetting a list passes an empty list to eSet, which clears it; unsetting the name
			// or prefix sets it to null.
			eSet(featureID, Collections.EMPTY_LIST);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 1:
		case 3:
			return eGet(featureID, false, false) != null;
		case 2:
		case 4:
		case 5:
			return !((EList<?>) eGet(featureID, false, false)).isEmpty();
		}
		return super.eIsSet(featureID);
	}

	private static XmlElement parent(XmlElement element) {
		// The walk stops at the first container that is not an XmlElement, or at a root with no
		// container.
		return element.eContainer() instanceof XmlElement ? (XmlElement) element.eContainer() : null;
	}

	private static final String XMLNS = "xmlns"; //$NON-NLS-1$

	private static final String XMLNS_COLON = "xmlns:"; //$NON-NLS-1$
}
