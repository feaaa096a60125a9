/*
 * Declares an algorithm that secures a message document according to a policy model and reads such
 * a message back, once its content, port, service configuration and key store manager are
 * supplied.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPortInformation;

import org.w3c.dom.Document;

/**
 * Secures a message as a WS-SecurityPolicy says (process), and reads a message secured that way
 * (unProcess), through Rampart.
 */
public interface PolicyAlgorithm extends IChainedAlgorithm {

	PolicyMdl getPolicy();

	void setPolicy(PolicyMdl value);

	void setDataContent(DataContent content);

	void setWsdlPortInformation(WsdlPortInformation information);

	void setRPTWebServiceConfiguration(RPTWebServiceConfiguration configuration);

	void setKeyStoreManager(KeystoreManager manager);

	/**
	 * This overload takes no key store manager; within this interface, only setKeyStoreManager
	 * supplies one.
	 */
	void process(Document subject);

	/**
	 * The inverse of process, applied to a document already secured by the policy.
	 */
	void unProcess(Document subject);
}
