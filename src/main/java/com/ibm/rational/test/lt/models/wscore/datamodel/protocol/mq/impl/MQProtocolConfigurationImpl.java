/*
 * Stores an MQ protocol configuration in plain fields. Every getter returns its field and every
 * setter overwrites it, with no validation and no EMF change notification.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQMessageDescriptor;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfiguration;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class MQProtocolConfigurationImpl extends EObjectImpl implements MQProtocolConfiguration {

	/**
	 * Null until setMQMessageDescriptor is called; the setter accepts null, and the getter then
	 * returns null.
	 */
	private MQMessageDescriptor mqMessageDescriptor;
	/**
	 * The four flags start false, the Java default for boolean fields, so a new configuration has
	 * every option off.
	 */
	private boolean useSOAPoverMQ;
	private boolean useSSLConfiguration;
	private boolean useTemporaryObjects;
	private boolean useLocalQueueManager;

	public MQMessageDescriptor getMQMessageDescriptor() {
		return mqMessageDescriptor;
	}

	public void setMQMessageDescriptor(MQMessageDescriptor value) {
		this.mqMessageDescriptor = value;
	}

	public boolean isUseSOAPoverMQ() {
		return useSOAPoverMQ;
	}

	public void setUseSOAPoverMQ(boolean value) {
		this.useSOAPoverMQ = value;
	}

	public boolean isUseSSLConfiguration() {
		return useSSLConfiguration;
	}

	public void setUseSSLConfiguration(boolean value) {
		this.useSSLConfiguration = value;
	}

	public boolean isUseTemporaryObjects() {
		return useTemporaryObjects;
	}

	public void setUseTemporaryObjects(boolean value) {
		this.useTemporaryObjects = value;
	}

	public boolean isUseLocalQueueManager() {
		return useLocalQueueManager;
	}

	public void setUseLocalQueueManager(boolean value) {
		this.useLocalQueueManager = value;
	}
}
