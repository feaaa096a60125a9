/*
 * Implements a WSDL port as an EMF object with no features; it reports WsdlPackageImpl.WSDL_PORT
 * as its class.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPort;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WsdlPortImpl extends EObjectImpl implements WsdlPort {

	protected EClass eStaticClass() {
		return WsdlPackageImpl.WSDL_PORT;
	}
}
