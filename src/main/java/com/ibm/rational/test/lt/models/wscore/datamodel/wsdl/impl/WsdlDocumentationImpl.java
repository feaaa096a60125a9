/*
 * Plain EMF object for WSDL documentation; it adds no fields or behaviour to EObjectImpl.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlDocumentation;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class WsdlDocumentationImpl extends EObjectImpl implements WsdlDocumentation {

}
