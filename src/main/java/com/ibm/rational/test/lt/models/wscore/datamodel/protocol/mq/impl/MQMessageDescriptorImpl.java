/*
 * Concrete MQ message descriptor; it adds no state or behaviour to the EMF base object.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQMessageDescriptor;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class MQMessageDescriptorImpl extends EObjectImpl implements MQMessageDescriptor {

}
