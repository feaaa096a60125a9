package com.ibm.rational.test.lt.models.wscore.datamodel.message.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class RequestImpl extends EObjectImpl implements Request {

}
