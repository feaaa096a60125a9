/*
 * Holds a message's content, feature 0 of every message, and keeps the content's inverse reference
 * in step when it changes. The reflective eGet, eSet, eUnset and eIsSet ignore the feature id and
 * work on the content.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Message;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class MessageImpl extends EObjectImpl implements Message {

	private DataContent content;

	public DataContent getContent() {
		return content;
	}

	public void setContent(DataContent value) {
		// Setting the same content again does nothing. Otherwise the old content drops its link to
		// this message and the new one adds it; their notifications are gathered in one chain and
		// dispatched only after the field is set.
		if (value != content) {
			NotificationChain msgs = null;
			if (content != null) {
				msgs = ((InternalEObject) content).eInverseRemove(this, EOPPOSITE_FEATURE_BASE, null, msgs);
			}
			if (value != null) {
				msgs = ((InternalEObject) value).eInverseAdd(this, EOPPOSITE_FEATURE_BASE, null, msgs);
			}
			this.content = value;
			if (msgs != null) {
				msgs.dispatch();
			}
		}
	}

	/**
	 * Called when the content end removes the link; it only clears the field and adds no
	 * notification.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		content = null;
		return msgs;
	}

	protected EClass eStaticClass() {
		return MessagePackageImpl.MESSAGE;
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return content;
	}

	public void eSet(int featureID, Object newValue) {
		setContent((DataContent) newValue);
	}

	public void eUnset(int featureID) {
		setContent(null);
	}

	public boolean eIsSet(int featureID) {
		return content != null;
	}
}
