/*
 * Implements a WSDL part as an EMF object with no features; it reports WsdlPackageImpl.WSDL_PART
 * as its class.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPart;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WsdlPartImpl extends EObjectImpl implements WsdlPart {

	protected EClass eStaticClass() {
		return WsdlPackageImpl.WSDL_PART;
	}
}
