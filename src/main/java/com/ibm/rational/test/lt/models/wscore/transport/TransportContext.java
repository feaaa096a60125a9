package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;

/**
 * What a call runs in: the configuration of its test.
 */
public interface TransportContext {

	/**
	 * The configuration of the test the call runs in.
	 */
	RPTWebServiceConfiguration getRPTWebServiceConfiguration();
}
