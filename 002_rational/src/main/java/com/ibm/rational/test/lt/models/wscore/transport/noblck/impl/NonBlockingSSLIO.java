package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.util.URLUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLSession;

class NonBlockingSSLIO extends NonBlockingCommonIO {

	private SSLEngine engine;

	private boolean closed = false;

	private boolean EOF_REACHED = false;

	private int inAppDataSize = 0;

	private final ByteBuffer inAppData;
	private final ByteBuffer outAppData;
	private final ByteBuffer inNetData;
	private final ByteBuffer outNetData;

	private long keepAliveSSL = 0;
	
	private static final String property_Time_Before_Break_Loop = "com.ibm.rational.test.lt.soa.sslloop.timeout";
	private static final String property_Time_Before_Sleep_Loop = "com.ibm.rational.test.lt.soa.sslloop.sleep";
	
	/**
	 * Both values are milliseconds and can be overridden by system properties. Unparsable values
	 * are logged and the defaults are kept.
	 */
	private static int time_Before_Break_Loop = 5000;
	private static int time_Before_Thread_Sleep = 300;
	
	static{
		if (System.getProperty(property_Time_Before_Break_Loop)!=null){
			try{
				time_Before_Break_Loop = Integer.valueOf(System.getProperty(property_Time_Before_Break_Loop));
			}catch(Exception e){
				LoggingUtil.INSTANCE.error(NonBlockingSSLIO.class,e);
			}
		}
		if (System.getProperty(property_Time_Before_Sleep_Loop)!=null){
			try{
				time_Before_Thread_Sleep = Integer.valueOf(System.getProperty(property_Time_Before_Sleep_Loop));
			}catch(Exception e){
				LoggingUtil.INSTANCE.error(NonBlockingSSLIO.class,e);
			}
		}
	}
	
	
	public NonBlockingSSLIO(SocketChannel wrappedChannel, SSLEngine engine) {
		super(wrappedChannel);

		this.engine = engine;

		// This overrides any suites chosen in createSSLEngine.
		if (ModelConfiguration.getInstance().isAppScanMode()
				&& !KeyStoreUtil.isFips()) {
			String[] All = engine.getSupportedCipherSuites();
			engine.setEnabledCipherSuites(All);
		}

		// Application buffers use the session's plaintext size and network buffers its record
		// packet size, so one record fits in each.
		SSLSession session = engine.getSession();

		inAppDataSize = session.getApplicationBufferSize();
		inAppData = ByteBuffer.allocate(session.getApplicationBufferSize());

		outAppData = ByteBuffer.allocate(session.getApplicationBufferSize());

		inNetData = ByteBuffer.allocate(session.getPacketBufferSize());

		outNetData = ByteBuffer.allocate(session.getPacketBufferSize());

	}

	@Override
	public void closeOnException() throws Exception {
		close();
	}

	@Override
	public void close() throws Exception {
		if (!closed) {

			// The channel is always closed and closed set in the finally, even when closeOutbound
			// fails.
			try {
				if (!engine.isInboundDone() || !engine.isOutboundDone()) {
					engine.closeOutbound();
				}
			} catch (Throwable e) {
				LoggingUtil.INSTANCE.error(getClass(),e);
				throw new Exception(e.getCause());
			} finally {
				try{
					super.close();
				}catch(Throwable e){
					LoggingUtil.INSTANCE.error(getClass(),e);
				}
				closed = true;
			}
		}
	}

	@Override
	public boolean isOpen() {
		return !closed;

	}

	@Override
	public int read(final ByteBuffer byteBuffer) throws Exception {
		if (isOpen()) {
			try {
				sslLoop(unwrap());
			} catch (Exception e) {
				LoggingUtil.INSTANCE.error(getClass(),e);
				close();
				throw e;
			}
		}

		// Decrypted bytes are drained even after the channel closed. compact keeps anything that
		// did not fit for the next read.
		inAppData.flip();
		int posBefore = inAppData.position();
		// The caller's buffer must hold everything buffered, or put throws.
		// byteBufferLengthExpectedForRead gives the application buffer size plus 5120 bytes.
		byteBuffer.put(inAppData);
		int posAfter = inAppData.position();
		inAppData.compact();
		
		
		
		
		// Returns the byte count, 0 while open with no data, and -1 once end of stream was seen or
		// the channel closed.
		if (posAfter - posBefore > 0) {
			return posAfter - posBefore;
		}
		
		if (isOpen()){
			if (EOF_REACHED){
				return -1;
			}
			return 0;
		}

		return -1;
	}

	@Override
	public int byteBufferLengthExpectedForRead(){
		return inAppDataSize+5120;
	}

	@Override
	public int write(ByteBuffer byteBuffer) throws Exception {

		if (!isOpen()) {
			throw new Exception("stuff closed");
		}

		int posBefore = byteBuffer.position();

		if (byteBuffer.remaining() < outAppData.remaining()) {
			outAppData.put(byteBuffer);
		} else {
			while (byteBuffer.hasRemaining() && outAppData.hasRemaining()) {
				outAppData.put(byteBuffer.get());
			}
		}

		int posAfter = byteBuffer.position();

		if (isOpen()) {
			try {
				SSLEngineResult r = null;
				// Wraps until the engine neither consumes nor produces, so buffered plaintext and
				// handshake records are flushed.
				do {
					r = sslLoop(wrap());
				} while (r.bytesConsumed() != 0 || r.bytesProduced() != 0);
			} catch (Exception e) {
				LoggingUtil.INSTANCE.error(getClass(),e);
				if (ModelConfiguration.getInstance().isAppScanMode()) {
					LoggingUtil.INSTANCE.error(URLUtil.class,new Exception("Issue might be related to the configuration of SSL, please review this configuration into the Appscan product"));
				}
				close();
				throw e;
			}
		}
		
		return posAfter - posBefore;
	}

	private SSLEngineResult unwrap() throws Exception {

		// Drains the channel until it returns 0 or -1, then runs one unwrap. Unconsumed records
		// stay in inNetData. End of stream is recorded, but the bytes already read are still
		// unwrapped.
		int touchedBytes = 0;
		
		while ((touchedBytes = getChannel().read(inNetData))>0) {
		}
		inNetData.flip();
		SSLEngineResult ser = engine.unwrap(inNetData, inAppData);
		inNetData.compact();

		if (touchedBytes == -1) {
			EOF_REACHED = true;
		}
		
		return ser;
	}

	private SSLEngineResult wrap() throws Exception {

		SSLEngineResult ser = null;

		outAppData.flip();

		ser = engine.wrap(outAppData, outNetData);

		// Set once from the session timeout in seconds. For example, 86400 s gives now plus
		// 86,400,000 ms.
		if (keepAliveSSL == 0 && engine.getSession()!=null && engine.getSession().getSessionContext()!=null) {
			int value = engine.getSession().getSessionContext()
					.getSessionTimeout();
			if (keepAliveSSL==0){
				keepAliveSSL = System.currentTimeMillis() + value*1000;
			}
		}

		outAppData.compact();

		outNetData.flip();

		// Spins until every encrypted byte has been handed to the non-blocking channel.
		while (outNetData.hasRemaining()) {
			getChannel().write(outNetData);
		}

		outNetData.compact();

		return ser;
	}

	/**
	 * Drives the handshake until FINISHED or NOT_HANDSHAKING. The deadline is pushed back whenever
	 * a step reports progress. A plain Exception is thrown if none comes in time, for example on
	 * repeated BUFFER_UNDERFLOW.
	 */
	private SSLEngineResult sslLoop(SSLEngineResult ser) throws Exception {

		SSLEngineResult result = ser;

		if (ser == null) {
			return ser;
		}
		
		long current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
		long current_time_for_sleep = System.currentTimeMillis() + time_Before_Thread_Sleep;
		
		while (result.getHandshakeStatus() != HandshakeStatus.FINISHED
				&& result.getHandshakeStatus() != HandshakeStatus.NOT_HANDSHAKING) {
			
			if (System.currentTimeMillis()>current_time){
				throw new Exception();
			}
			
			// Every time_Before_Thread_Sleep ms the loop yields for 1 ms.
			if (System.currentTimeMillis()>current_time_for_sleep){
				try{
					Thread.sleep(1);	
				}catch(Exception e){
				
				}finally{
					current_time_for_sleep = System.currentTimeMillis() + time_Before_Thread_Sleep;
				}
			}
			
			switch(result.getHandshakeStatus()) {
				case NOT_HANDSHAKING:
					current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
				break;
				case FINISHED:
					current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
				break;
				case NEED_TASK:
					current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
				break;
			}
			
			switch(result.getStatus()) {
				case OK:
					current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
				break;
				case CLOSED:
					current_time =  System.currentTimeMillis() + time_Before_Break_Loop;
				break;
			}
			
			switch (result.getHandshakeStatus()) {
			case NEED_TASK:
				Runnable task;
				while ((task = engine.getDelegatedTask()) != null) {
					task.run();
				}
				// after the delegated tasks, wrap as well
			case NEED_WRAP:
				result = wrap();
				break;
			case NEED_UNWRAP:
				result = unwrap();
				break;
			}
		}

		switch (result.getStatus()) {
		case OK:
			break;
		case BUFFER_OVERFLOW:
			break;
		case BUFFER_UNDERFLOW:
			break;
		// A closed engine result also closes the channel. Overflow and underflow are left for the
		// next call.
		case CLOSED:
			try {
				super.close();
			} finally {
				closed = true;
			}
			break;
		}

		return result;
	}

	
	@Override
	public boolean finishConnect() throws IOException {
		boolean v = super.finishConnect();
		return v;
	}
	
	/**
	 * An invalid session reports a time 30 s in the past, so it counts as expired. Otherwise the
	 * later of valueWhenDead and keepAliveSSL is returned, and 0 means unset.
	 */
	public long getTimeExpiredForKeepAlive() {
			
		if (!engine.getSession().isValid()){
			return System.currentTimeMillis()-30000;
		}
		
		if (keepAliveSSL!=0){
			if (valueWhenDead!=0){
				return (valueWhenDead>=keepAliveSSL)?valueWhenDead:keepAliveSSL;
			}else{
				return keepAliveSSL;
			}
		}
		return valueWhenDead;
	}

	
}
