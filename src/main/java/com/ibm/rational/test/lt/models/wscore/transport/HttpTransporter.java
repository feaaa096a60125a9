package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.IBinaryResourceProxyCreator;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.INonBlockingIO;

/**
 * The HTTP transporter, on non-blocking sockets: after send, the caller polls finish_NIO_Send
 * until it returns true; the outcome is then in the reception listener.
 */
public interface HttpTransporter extends MessageTransporter {

	/**
	 * This overload takes the url and an HttpProtocol; after calling it, the caller polls
	 * finish_NIO_Send until it returns true.
	 */
	Boolean send(Request message, ReceptionListener reception, boolean oneWay, long localTimeOut, String url,
			HttpProtocol protocolInformation);

	boolean finish_NIO_Send(IBinaryResourceProxyCreator creator);

	void setLogErrors(boolean logErrors);

	void emergencyShutdown();

	INonBlockingIO getNonBlockingIO();

	boolean isHTTPRequestNull();

	long remainingTime();

	void setElapsedTimeToTimeOut();

	boolean test();
}
