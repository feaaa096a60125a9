package com.ibm.rational.test.lt.models.wscore.transport.impl;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A user class, named by a call's custom class adapter, that transforms the bytes of what is sent
 * (header and body) or received: the transport writes them in, calls process, and reads the
 * transformed bytes back.
 */
public interface IHTTPTransformer {

	/**
	 * Answers whether this transformer can work on what is sent; setSendMode switches it to that
	 * mode.
	 */
	boolean supportSendMode() throws Exception;

	void setSendMode() throws Exception;

	boolean supportReceptionMode() throws Exception;

	void setReceptionMode() throws Exception;

	OutputStream getStreamToWriteDataIn() throws Exception;

	/**
	 * Called after all bytes are written into getStreamToWriteDataIn and before the transformed
	 * ones are read back.
	 */
	void process() throws Exception;

	InputStream getStreamToReadTransformedDataFrom() throws Exception;
}
