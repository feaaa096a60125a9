/*
 * Holds only the name of a reference key, as a referenced string that stays null until set and is
 * stored as given.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.ReferenceKey;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ReferenceKeyImpl extends EObjectImpl implements ReferenceKey {

	private ReferencedString name;

	public ReferencedString getName() {
		return name;
	}

	public void setName(ReferencedString value) {
		this.name = value;
	}
}
