/*
 * Wraps one SocketChannel and passes reads, writes, close and connection checks straight through
 * to it. Alongside, it keeps per-connection bookkeeping for its callers: the read buffer size, two
 * read timestamps, the keep-alive expiry and maximum, and the count of requests written.
 * writtenDone raises that count, and isReadyKeepAlive compares it with the maximum.
 */
package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * A plain non-blocking socket. A kept-alive socket is ready while it is connected, before its
 * expiry (valueWhenDead, 0 for none) and while fewer requests than the server's maximum went out.
 */
public class NonBlockingCommonIO implements INonBlockingIO {

	private final SocketChannel channel;

	/**
	 * The keep-alive expiry in ms, 0 when unset.
	 */
	protected long valueWhenDead = 0;

	/**
	 * Integer.MAX_VALUE means no request limit until setMaxForKeepAlive gives one.
	 */
	private int maxForKeepAlive = Integer.MAX_VALUE;
	private int requestsWritten = 0;
	/**
	 * This is the default read buffer size, 8192 bytes, until a caller sets another.
	 */
	private int lengthExpectedForRead = 8 * 1024;
	private long timeReadLastByteAvailable;
	private long timeReadAvailable;

	public NonBlockingCommonIO(SocketChannel channel) {
		this.channel = channel;
	}

	protected SocketChannel getChannel() {
		return channel;
	}

	public int read(ByteBuffer buffer) throws Exception {
		return channel.read(buffer);
	}

	public int write(ByteBuffer buffer) throws Exception {
		return channel.write(buffer);
	}

	public void close() throws Exception {
		channel.close();
	}

	public void closeOnException() throws Exception {
		// On a plain socket, an error needs no extra cleanup, so this is the same as close.
		close();
	}

	public boolean finishConnect() throws IOException {
		// A pending connection is completed, which may return false while it is still in progress.
		// Otherwise the current state is reported, so a channel with no connect started gives
		// false.
		return channel.isConnectionPending() ? channel.finishConnect() : channel.isConnected();
	}

	public boolean isOpen() {
		return channel.isOpen();
	}

	public boolean isConnected() {
		return channel.isConnected();
	}

	public boolean isReadyKeepAlive() {
		long expiry = getTimeExpiredForKeepAlive();
		// For example, with a maximum of 5, after five calls to writtenDone the count is 5 and 5 <
		// 5 is false, so the socket is no longer ready. An expiry of 0 never expires.
		return isOpen() && isConnected() && (expiry == 0 || expiry > System.currentTimeMillis())
				&& requestsWritten < maxForKeepAlive;
	}

	public int byteBufferLengthExpectedForRead() {
		return lengthExpectedForRead;
	}

	public void setByteBufferLengthExpectedForRead(int length) {
		this.lengthExpectedForRead = length;
	}

	public void setTimeReadLastByteAvailable(long nanos) {
		this.timeReadLastByteAvailable = nanos;
	}

	public long getTimeReadLastByteAvailable() {
		return timeReadLastByteAvailable;
	}

	public void setTimeReadAvailable(long nanos) {
		this.timeReadAvailable = nanos;
	}

	public long getTimeReadAvailable() {
		return timeReadAvailable;
	}

	public void setTimeExpiredForKeepAlive(long millis) {
		this.valueWhenDead = millis;
	}

	public long getTimeExpiredForKeepAlive() {
		return valueWhenDead;
	}

	public void setMaxForKeepAlive(int max) {
		this.maxForKeepAlive = max;
	}

	public void writtenDone() {
		// This count is what isReadyKeepAlive compares with maxForKeepAlive.
		requestsWritten++;
	}

	public SocketChannel getSocketChanne() {
		return channel;
	}
}
