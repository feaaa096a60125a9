/*
 * Implements the root WSDL object: a name, a key, documentation, an information container, a list
 * of bindings, a list of simple properties and a resource proxy. Bindings and properties are
 * containment lists; the resource proxy is kept in step with its other end through inverse add and
 * remove. The reflective methods cover feature ids 0 to 4 as declared in WsdlPackageImpl.WSDL;
 * documentation and the information container have no feature id and are reached only through
 * their getters and setters.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlDocumentation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlInformationContainer;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class WsdlImpl extends EObjectImpl implements Wsdl {

	private String name;
	private String key;
	private WsdlDocumentation wsdlDocumentation;
	/**
	 * Feature id 4, the last feature of WsdlPackageImpl.WSDL.
	 */
	private final EList<SimpleProperty> simpleProperty = new EObjectContainmentEList<SimpleProperty>(SimpleProperty.class, this, 4);
	private ResourceProxy resourceProxy;
	private WsdlInformationContainer wsdlInformationContainer;
	private final EList<WsdlBinding> wsdlBinding = new EObjectContainmentEList<WsdlBinding>(WsdlBinding.class, this, 0);

	protected EClass eStaticClass() {
		return WsdlPackageImpl.WSDL;
	}

	public String getName() {
		return name;
	}

	public void setName(String string) {
		this.name = string;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String string) {
		this.key = string;
	}

	public WsdlDocumentation getWsdlDocumentation() {
		return wsdlDocumentation;
	}

	public void setWsdlDocumentation(WsdlDocumentation p) {
		this.wsdlDocumentation = p;
	}

	public EList getSimpleProperty() {
		return simpleProperty;
	}

	public ResourceProxy getResourceProxy() {
		return resourceProxy;
	}

	public void setResourceProxy(ResourceProxy proxy) {
		// Setting the proxy already held does nothing, so no inverse calls are made.
		if (proxy != resourceProxy) {
			NotificationChain msgs = null;
			if (resourceProxy != null) {
				// The old proxy is told to drop this object before the new one adds it; both
				// notifications are collected in msgs and dispatched once, after the field holds
				// the new proxy.
				msgs = ((InternalEObject) resourceProxy).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			}
			if (proxy != null) {
				msgs = ((InternalEObject) proxy).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			}
			this.resourceProxy = proxy;
			if (msgs != null) {
				msgs.dispatch();
			}
		}
	}

	public WsdlInformationContainer getWsdlInformationContainer() {
		return wsdlInformationContainer;
	}

	public void setWsdlInformationContainer(WsdlInformationContainer container) {
		this.wsdlInformationContainer = container;
	}

	public EList getWsdlBinding() {
		return wsdlBinding;
	}

	/**
	 * The operations of all bindings, in binding order.
	 */
	public WsdlOperation[] getAllTheWsdlOperation() {
		// With two bindings holding [a, b] and [c], the result is [a, b, c]; with no bindings it
		// is an empty array, never null.
		List<WsdlOperation> operations = new ArrayList<WsdlOperation>();
		for (WsdlBinding binding : wsdlBinding) {
			operations.addAll(binding.getWsdlOperation());
		}
		return operations.toArray(new WsdlOperation[operations.size()]);
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Feature 1 is the resource proxy, a single reference, so its other end removing this
		// object only clears the field; ids 0 and 4 drop the object from their list.
		if (featureID == 1) {
			resourceProxy = null;
			return msgs;
		}
		return ((InternalEList<?>) eGet(featureID, false, false)).basicRemove(otherEnd, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return wsdlBinding;
		case 1:
			return resourceProxy;
		case 2:
			return name;
		case 3:
			return key;
		case 4:
			return simpleProperty;
		}
		// Ids beyond 4 fall to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			wsdlBinding.clear();
			wsdlBinding.addAll((Collection<WsdlBinding>) newValue);
			return;
		case 1:
			setResourceProxy((ResourceProxy) newValue);
			return;
		case 2:
			setName((String) newValue);
			return;
		case 3:
			setKey((String) newValue);
			return;
		case 4:
			simpleProperty.clear();
			simpleProperty.addAll((Collection<SimpleProperty>) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			wsdlBinding.clear();
			return;
		case 4:
			simpleProperty.clear();
			return;
		}
		// Unsetting the proxy, name or key sets it to null; for the proxy that goes through
		// setResourceProxy, so its other end is told too.
		eSet(featureID, null);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return !wsdlBinding.isEmpty();
		case 4:
			return !simpleProperty.isEmpty();
		}
		// The proxy, name and key count as set when not null.
		return eGet(featureID, false, false) != null;
	}
}
