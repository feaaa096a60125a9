/*
 * Implements the configuration factory by returning a new RPTWebServiceConfigurationImpl on each
 * call. Both of its stores stay null until set, as the example sets them.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.configuration.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.ConfigurationFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ConfigurationFactoryImpl extends EFactoryImpl implements ConfigurationFactory {

	public RPTWebServiceConfiguration createRPTWebServiceConfiguration() {
		return new RPTWebServiceConfigurationImpl();
	}
}
