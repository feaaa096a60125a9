package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * A non-blocking connection. Times are System.nanoTime values, except the keep-alive expiry,
 * which is a System.currentTimeMillis value.
 */
public interface INonBlockingIO {

	/**
	 * The count of bytes read, 0 when none are there yet, -1 at the end of the stream.
	 */
	int read(ByteBuffer buffer) throws Exception;

	/**
	 * The count of bytes written, which may be less than those remaining.
	 */
	int write(ByteBuffer buffer) throws Exception;

	void close() throws Exception;

	void closeOnException() throws Exception;

	boolean finishConnect() throws IOException;

	boolean isOpen();

	boolean isConnected();

	/**
	 * Whether a kept-alive connection can take another request.
	 */
	boolean isReadyKeepAlive() throws Exception;

	/**
	 * The size, in bytes, of the buffer to read with.
	 */
	int byteBufferLengthExpectedForRead();

	void setByteBufferLengthExpectedForRead(int length) throws Exception;

	/**
	 * A System.nanoTime value.
	 */
	void setTimeReadLastByteAvailable(long nanos) throws Exception;

	long getTimeReadLastByteAvailable();

	void setTimeReadAvailable(long nanos);

	long getTimeReadAvailable();

	/**
	 * A System.currentTimeMillis value, unlike the other times; 0 means no expiry.
	 */
	void setTimeExpiredForKeepAlive(long millis);

	long getTimeExpiredForKeepAlive();

	/**
	 * The count of requests a kept-alive connection may take.
	 */
	void setMaxForKeepAlive(int max);

	/**
	 * Called once a request has been written.
	 */
	void writtenDone() throws Exception;

	SocketChannel getSocketChanne();
}
