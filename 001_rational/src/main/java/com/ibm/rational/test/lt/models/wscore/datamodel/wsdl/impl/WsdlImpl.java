package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.Wsdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlBinding;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlDocumentation;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlInformationContainer;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlOperation;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;

public class WsdlImpl extends EObjectImpl implements Wsdl {

	private String name;
	private String key;
	private WsdlDocumentation wsdlDocumentation;
	private final EList<SimpleProperty> simpleProperty = new BasicEList<SimpleProperty>();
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
		this.resourceProxy = proxy;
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
		List<WsdlOperation> operations = new ArrayList<WsdlOperation>();
		for (WsdlBinding binding : wsdlBinding) {
			operations.addAll(binding.getWsdlOperation());
		}
		return operations.toArray(new WsdlOperation[operations.size()]);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		return featureID == 0 ? wsdlBinding : resourceProxy;
	}

	public boolean eIsSet(int featureID) {
		return featureID == 0 ? !wsdlBinding.isEmpty() : resourceProxy != null;
	}
}
