package com.ibm.rational.test.lt.models.wscore.transport;

import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.INonBlockingIO;

import java.net.InetAddress;
import java.net.URL;

/**
 * What the transport learns from the web service message of a call: the local address to connect
 * from, and the kept-alive sockets of the caller, by URL and configuration name.
 */
public interface WebServiceMessageInformationExtractor {

	/**
	 * Null for any local address.
	 */
	InetAddress getLocalAdressToUse();

	/**
	 * The socket bound earlier under this URL and configuration name.
	 */
	INonBlockingIO getKeepAliveSoket(URL url, String name) throws Exception;

	/**
	 * Binds the socket so later calls with the same URL and name get it back.
	 */
	void bindKeepAliveSokect(INonBlockingIO socket, URL url, String name) throws Exception;
}
