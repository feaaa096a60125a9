/*
 * Declares the model interface for one WSDL entry, built on EMF's EObject. It holds a name, a key,
 * optional documentation, a resource proxy, an information container and two lists: bindings and
 * simple properties. The constants supply property-name strings and a text separator.
 * Single-valued features come as getter and setter pairs, while the two list features have only
 * getters, so callers change them through the returned EList.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.ResourceProxy;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Wsdl extends EObject
{

	/**
	 * Some constant values are shorter than their names, so code should match property names
	 * through these constants rather than re-typing the text.
	 */
	public static final java.lang.String WSDLPROPERTY_TARGET_NAMESPACE = "WSDLPROPERTY_TARGETNAMESPACE";
	public static final java.lang.String WSDLPROPERTY_TARGET_FILEURI = "WSDLPROPERTY_FILEURI";
	public static final java.lang.String WSDLPROPERTY_SYNCHRONIZATIONPOLICY = "WSDLPROPERTY_SYNCHRO";
	public static final java.lang.String WSDLPROPERTY_SYNCHRONIZATIONHASH = "WSDLPROPERTY_HASH";
	public static final java.lang.String WSDLPROPERTY_PREVIOUSSYNCHRONIZATIONHASH = "WSDLPROPERTY_PREVIOUSHASH";
	public static final java.lang.String WSDLPROPERTY_SYNCHRONIZATIONSTAMP = "WSDLPROPERTY_SYNCHROSTAMP";
	public static final java.lang.String WSDLPROPERTY_LASTSYNCHRONIZATIONDATE = "WSDLPROPERTY_LASTSYNCHRO";
	public static final java.lang.String WSDLPROPERTY_SYNCHRONIZATIONURL = "WSDLPROPERTY_URL";
	public static final java.lang.String WSDLPROPERTY_SYNCHRONIZATIONJOBID = "WSDLPROPERTY_SYNCHROJOBID";
	public static final java.lang.String WSDLPROPERTY_TECHNOLOGY = "WSDLPROPERTY_TECHNOLOGY";
	public static final java.lang.String WSDLPROPERTY_PROVIDER = "WSDLPROPERTY_PROVIDER";
	public static final java.lang.String WSDLPROPERTY_HTTP_HEADER = "WSDLPROPERTY_HTTP_HEADER";
	public java.lang.String getName(); 
	public void setName(java.lang.String string); 
	
	public java.lang.String getKey(); 
	public void setKey(java.lang.String string); 
	
	public WsdlDocumentation getWsdlDocumentation();
	public void setWsdlDocumentation(WsdlDocumentation p);
	/**
	 * The EList is raw, so callers must cast each element.
	 */
	public EList getSimpleProperty();
	public ResourceProxy getResourceProxy(); 
	public void setResourceProxy(ResourceProxy proxy); 
	
	
	/**
	 * The separator is a comma followed by a space, so text split on a bare comma keeps a leading
	 * space.
	 */
	public static final String WSDL_INFORMATION_SEPARATOR = ", ";
	public WsdlInformationContainer getWsdlInformationContainer(); 
	public void setWsdlInformationContainer(WsdlInformationContainer container);	
	
	public EList getWsdlBinding(); 
	
	public WsdlOperation[] getAllTheWsdlOperation();

	
}
