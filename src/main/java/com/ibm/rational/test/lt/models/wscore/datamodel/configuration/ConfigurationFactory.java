/*
 * Exposes the one shared configuration factory, made when the interface initializes and reached
 * through eINSTANCE.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.configuration;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.impl.ConfigurationFactoryImpl;
import org.eclipse.emf.ecore.EFactory;

/**
 * Creates web service configurations.
 */
public interface ConfigurationFactory extends EFactory {

	ConfigurationFactory eINSTANCE = new ConfigurationFactoryImpl();

	RPTWebServiceConfiguration createRPTWebServiceConfiguration();
}
