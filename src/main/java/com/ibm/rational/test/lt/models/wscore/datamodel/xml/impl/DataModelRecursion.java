package com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.xml.TreeElement;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.XmlElement;

/**
 * Walks an XML tree depth first.
 */
public class DataModelRecursion {

	/**
	 * Called for each element: visit before its children, finishVisit after them.
	 */
	public interface TreeElementVisitor {

		void visit(TreeElement element);

		void finishVisit(TreeElement element);
	}

	private DataModelRecursion() {
	}

	/**
	 * Visits the element and, for an XmlElement, its children. A null element visits nothing.
	 */
	public static void visitTreeElement(TreeElement element, TreeElementVisitor visitor) {
		if (element == null) {
			return;
		}
		visitor.visit(element);
		if (element instanceof XmlElement) {
			// Only an XmlElement holds children, so a TextNodeElement gets visit then finishVisit
			// with nothing between.
			for (TreeElement child : ((XmlElement) element).getChildren()) {
				visitTreeElement(child, visitor);
			}
		}
		// Runs after every descendant has finished, so a visitor can close the element here.
		visitor.finishVisit(element);
	}
}
