package com.ibm.rational.test.lt.models.wscore.utils.impl;

import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ReferencedStringImpl extends EObjectImpl implements ReferencedString {

	private String value;
	private final String id = EcoreUtil.generateUUID();

	public ReferencedStringImpl(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
