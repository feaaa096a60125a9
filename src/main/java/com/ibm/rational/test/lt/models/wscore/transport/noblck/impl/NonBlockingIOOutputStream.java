package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes through a non-blocking connection. Bytes are gathered and written out on flush and
 * close; close leaves the connection open, for the answer is read on it.
 */
public class NonBlockingIOOutputStream extends OutputStream {

	private final INonBlockingIO io;

	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public NonBlockingIOOutputStream(INonBlockingIO io) {
		this.io = io;
	}

	@Override
	public void write(int b) {
		pending.write(b);
	}

	@Override
	public void write(byte[] bytes, int offset, int length) {
		pending.write(bytes, offset, length);
	}

	@Override
	public void flush() throws IOException {
		try {
			// The buffer is reset only after everything went out; if writing fails the bytes stay
			// and the next flush sends them again.
			NonBlockingIOUtils.writeAll(pending.toByteArray(), io);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Other errors are wrapped so that flush keeps the signature of OutputStream.
			throw new IOException(e);
		}
		pending.reset();
	}

	@Override
	public void close() throws IOException {
		flush();
	}
}
