package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import org.eclipse.emf.ecore.EObject;

/**
 * The settings of the JMS protocol.
 */
public interface JMSProtocolConfiguration extends EObject {

	BasicAuthentification getBasicAuthentification();

	void setBasicAuthentification(BasicAuthentification value);

	boolean isUseBasicAuth();

	void setUseBasicAuth(boolean value);
}
