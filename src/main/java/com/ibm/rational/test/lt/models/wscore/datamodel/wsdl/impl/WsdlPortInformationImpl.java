/*
 * Plain EMF object for WSDL port information; it adds nothing to EObjectImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPortInformation;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WsdlPortInformationImpl extends EObjectImpl implements WsdlPortInformation {

}
