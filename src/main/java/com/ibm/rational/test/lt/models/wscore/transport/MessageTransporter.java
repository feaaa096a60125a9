package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;

import java.nio.channels.SocketChannel;

import org.eclipse.emf.ecore.EObject;

/**
 * Sends a request and receives its answer. The caller gives the configuration of its test, calls
 * connect until it returns true, then send.
 */
public interface MessageTransporter extends EObject {

	/**
	 * Set this before connect, as the class comment requires.
	 */
	void setRPTWebServiceConfiguration(RPTWebServiceConfiguration configuration);

	/**
	 * Starts the connection; false until it is established (or failed, which the reception
	 * listener is told).
	 */
	boolean connect(ReceptionListener receptListener, boolean oneWay, Protocol protocolInformation, Object wsMessage);

	/**
	 * Call only after connect has returned true.
	 */
	Boolean send(Request message, ReceptionListener reception, boolean oneWay, long timeOut, Protocol protocolInformation);

	Boolean send(Request message, ReceptionListener reception, boolean oneWay, long timeOut, Protocol protocolInformation,
			Object wsMessage);

	SocketChannel getUsedSocketChannel();

	boolean isKeepAliveUsed();
}
