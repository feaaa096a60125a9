/*
 * Plain EMF object holding WSDL information; it adds no fields or behaviour to EObjectImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlInformationContainer;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WsdlInformationContainerImpl extends EObjectImpl implements WsdlInformationContainer {

}
