/*
 * Puts an SSLEngine over a non-blocking SocketChannel handled by NonBlockingCommonIO, so callers
 * read and write plain bytes. write copies caller data into outAppData, wraps it into outNetData
 * and pushes that onto the channel. read pulls channel bytes into inNetData, unwraps them into
 * inAppData and hands them out. Both paths pass the engine result to sslLoop, which keeps
 * wrapping, unwrapping and running delegated tasks until the handshake reports FINISHED or
 * NOT_HANDSHAKING. The closed and EOF_REACHED flags and the mode field carry state from one call
 * to the next.
 */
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
import javax.net.ssl.SSLSession;

class NonBlockingSSLIO extends NonBlockingCommonIO{

	// ssl connection close indicator
	// this flag is always set, if the SSL engine has reported that it is
	// closed, or we have sent "close" ourself, or the SSL engine has
	// responded with "close"
	private boolean closed = false;
	/**
	 * Set when the channel read returns -1. read() then closes and returns -1 once the records
	 * read before it are decoded and the buffered plain data is used up.
	 */
	private boolean EOF_REACHED = false;
	
	private SSLEngine engine;
	/**
	 * Application buffer size captured at construction; byteBufferLengthExpectedForRead uses it.
	 */
	private int inAppDataSize = 0;
	/**
	 * All four buffers stay in fill mode between calls. Each use flips a buffer, consumes from it,
	 * then compacts it, so leftover bytes carry over to the next call.
	 */
	private final ByteBuffer inAppData;
	private final ByteBuffer outAppData;
	private final ByteBuffer inNetData;
	private final ByteBuffer outNetData;

	/**
	 * KeepAlive SSL value
	 */
	private long keepAliveSSL = 0;

	private long timeOut = System.currentTimeMillis() + (10L * 1000L);

	private static final int WRITE = 1;
	private static final int READ = 2;
	/**
	 * Chooses which deadline sslLoop applies. read and write set it before looping.
	 */
	private int mode = WRITE;

	// Debug properties for adjust the loop precision
	private static final String property_Time_Before_Break_Loop_Write = "com.ibm.rational.test.lt.soa.sslloop.timeout.write";
	private static final String property_Time_Before_Break_Loop_Read = "com.ibm.rational.test.lt.soa.sslloop.timeout.read";
	private static final String property_Time_Before_Sleep_Loop = "com.ibm.rational.test.lt.soa.sslloop.sleep";

	private static int time_Before_Break_Loop_Write = 60 * 1000;
	private static int time_Before_Break_Loop_Read = 60 * 1000;
	/**
	 * Once a handshake loop has run this many milliseconds, each further pass sleeps 1 ms.
	 */
	private static int time_Before_Thread_Sleep = 300;

	static {
		// The read timeout is read only when the write property is set. If the read property is
		// then absent, Integer.valueOf(null) throws: the error is logged and the read deadline
		// stays at 60000 ms, while the new write value is kept.
		if ( System.getProperty( property_Time_Before_Break_Loop_Write ) != null ){
			try {
				time_Before_Break_Loop_Write = Integer.valueOf(System.getProperty(property_Time_Before_Break_Loop_Write));
				time_Before_Break_Loop_Read = Integer.valueOf(System.getProperty(property_Time_Before_Break_Loop_Read));
			} catch ( Exception e) {
				LoggingUtil.INSTANCE.error( NonBlockingSSLIO.class, e);
			}
		}
		if ( System.getProperty( property_Time_Before_Sleep_Loop ) != null ){
			try {
				time_Before_Thread_Sleep = Integer.valueOf(System.getProperty(property_Time_Before_Sleep_Loop));
			} catch ( Exception e) {
				LoggingUtil.INSTANCE.error( NonBlockingSSLIO.class, e);
			}
		}
	}
	
	public NonBlockingSSLIO(final SocketChannel wrappedChannel, final SSLEngine engine){
		super(wrappedChannel);
		this.engine = engine;
		
		// With isAppScanMode on and FIPS off, every supported suite is enabled, replacing whatever
		// createSSLEngine chose.
		if ( ModelConfiguration.getInstance().isAppScanMode() && !KeyStoreUtil.isFips() ) {
			/* Force the way the cipher suites are set for AppScan mode */
			final String[] cipherSuites = engine.getSupportedCipherSuites();
			engine.setEnabledCipherSuites(cipherSuites);			
		}
		
		// Buffer sizes come from the engine's session before any handshake. The packet buffers
		// must hold a whole TLS record for wrap and unwrap to work.
		final SSLSession session = engine.getSession();
		inAppDataSize=session.getApplicationBufferSize();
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
		// The closed flag makes repeated calls do nothing.
		if(!closed){
        	try{
		    	if( !engine.isInboundDone()||!engine.isOutboundDone()) {
		            //close the ssl engine only when it was not closed
       				engine.closeOutbound();
		    	}
        	}catch(Throwable e ){
				LoggingUtil.INSTANCE.error(getClass(), e);
				// The failure is rethrown with its cause, but the finally block still closes the
				// channel and sets closed.
				throw new Exception(e.getCause());
        	}finally{
        		try{super.close();}catch(Throwable e){LoggingUtil.INSTANCE.error(getClass(), e);}
        		closed=true;
        	}
		}
	}


	@Override
	public boolean isOpen() {
		// Open only while this wrapper is not closed and the underlying channel is still open.
		if( !closed && super.isOpen()){
			return true;
		}else{
			return false;
		}
	}


	@Override
	public int read(ByteBuffer byteBuffer) throws Exception {
		// Once closed, no network I/O happens here, and read only drains what is left in
		// inAppData.
		if( isOpen() ){
	        try{
	            mode = READ;
				// One unwrap runs first; sslLoop then finishes any handshake steps its result asks
				// for.
				sslLoop(unwrap());
	        }catch(Exception e){
				LoggingUtil.INSTANCE.error(getClass(), e);
	        	close();
	        	throw e;
	        }
		}
        
        // put needs byteBuffer to have room for everything buffered in inAppData.
        // readAndDoNotBlock sizes its buffer through byteBufferLengthExpectedForRead to allow for
        // that.
        inAppData.flip();
        int posBefore = inAppData.position();
        byteBuffer.put(inAppData);
        int posAfter = inAppData.position();
        inAppData.compact();
        // Returns the bytes moved. If none moved, it returns 0 while open, or -1 when closed. It
        // also returns -1 after closing once EOF was seen and the buffered data is used up.
        if(posAfter-posBefore>0){
        	return posAfter-posBefore;
        }else{
        	if( isOpen() ){
				if (EOF_REACHED) {
					close();
					return -1;
				} else {
					return 0;
				}
        	}else{
        		return -1;
        	}

        }
	}



	/**
	 * For example, an application buffer size of 16916 gives 22036.
	 */
	@Override
	public int byteBufferLengthExpectedForRead(){
		// 5K of update for ssl
		return inAppDataSize+5120;
	}


	@Override
	public int write(ByteBuffer byteBuffer) throws Exception {
		mode = WRITE;
		if( !isOpen() ){
			throw new Exception("stuff closed");
		}
        int posBefore = byteBuffer.position();
        // If the caller's data fits, it is copied in bulk. Otherwise it is copied byte by byte
        // until outAppData is full, and the return counts only the bytes taken, so the caller must
        // call again (as writeAll does).
        if( byteBuffer.remaining() < outAppData.remaining()){
        	outAppData.put(byteBuffer);
        }else{
        	while( byteBuffer.hasRemaining() && outAppData.hasRemaining()){
        		outAppData.put(byteBuffer.get());
        	}
        }
        // position changed
        int posAfter = byteBuffer.position();
        if( isOpen() ){
	        SSLEngineResult r;
	        try{
	        	// Wraps until a call consumes and produces nothing, which flushes everything left
	        	// in outAppData, handshake records included.
	        	do{
	        		r = sslLoop( wrap() );
	        	}while( !(r.bytesConsumed()==0 && r.bytesProduced()==0) );
	        }catch(Exception e){
				LoggingUtil.INSTANCE.error(getClass(), e);
				if ( ModelConfiguration.getInstance().isAppScanMode() ) {
					LoggingUtil.INSTANCE.error(URLUtil.class, 
							new Exception("Issue might be related to the configuration of SSL, " +
								"please review this configuration into the Appscan product"));
				}
	        	close();
	        	throw e;
	        }       
		}
		return posAfter-posBefore;
	}
	
	

	/**
	 * Reads until the channel returns 0 or -1, or until inNetData is full, then unwraps.
	 */
	private SSLEngineResult unwrap() throws Exception {
		int touchedBytes = 0;
		
	    // Reads until the channel returns 0 or -1, or inNetData is full. A final -1 marks EOF,
	    // which read() reports once the records read before it are decoded.
	    while(  ( touchedBytes = getChannel().read( inNetData ) ) > 0 ){
	    } 
	    // Each engine.unwrap decodes at most one record.
	    inNetData.flip();
        SSLEngineResult ser = engine.unwrap(inNetData, inAppData);
        // Once the handshake is done, a record without plain data (a TLS 1.3 session ticket) is
        // followed by the next one, so that no end of stream is reported while records remain.
        while( ser.getStatus()==SSLEngineResult.Status.OK && ser.bytesProduced()==0 && ser.bytesConsumed()>0 && inNetData.hasRemaining()
        		&& (ser.getHandshakeStatus()==SSLEngineResult.HandshakeStatus.FINISHED || ser.getHandshakeStatus()==SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING) ){
        	ser = engine.unwrap(inNetData, inAppData);
        }
        // compact keeps a partly received record for the next call.
        inNetData.compact();
        // EOF is recorded only after decoding, so bytes that arrived before the -1 are still
        // delivered.
        if(touchedBytes == -1){
        	EOF_REACHED = true;
        }
		return ser;
	}

	
	private SSLEngineResult wrap() throws Exception {
		SSLEngineResult ser = null;
       	outAppData.flip();
        ser = engine.wrap(outAppData, outNetData);
        
    	// keepAliveSSL is set once, on the first wrap that has a session context, to now plus the
    	// session timeout in seconds. For example, a timeout of 86400 gives now + 86,400,000 ms.
    	if(keepAliveSSL==0 && engine.getSession()!=null && engine.getSession().getSessionContext()!=null ){
		
			int value = engine.getSession().getSessionContext().getSessionTimeout();
			if( keepAliveSSL==0 ) keepAliveSSL = System.currentTimeMillis()+( value * 1000) ;
		}
		
	
        outAppData.compact();
        outNetData.flip();

        // On a non-blocking channel write may return 0, so this loop keeps trying until the whole
        // record is on the socket.
        while(outNetData.hasRemaining()){
        	getChannel().write(outNetData);
        }
        outNetData.compact();        
		return ser;
	}
	

	
	private SSLEngineResult sslLoop(SSLEngineResult ser) throws Exception {
		SSLEngineResult result = ser;
		
		if ( ser == null ) {
			return ser;
		}
		// The starting deadline depends on mode: the write or read timeout, 60 s by default.
		long deadline = System.currentTimeMillis() + (mode==WRITE?time_Before_Break_Loop_Write:time_Before_Break_Loop_Read);
		long sleep_from = System.currentTimeMillis() + time_Before_Thread_Sleep;
		
		for( ; result.getHandshakeStatus()!= SSLEngineResult.HandshakeStatus.FINISHED
						&& result.getHandshakeStatus()!= SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING ; ){

			// Force the loop to stop after the deadline
			if ( System.currentTimeMillis() > deadline ){
				throw new Exception();
			}
			
			// Sleep the current thread when reaching time_Before_Thread_Sleep
			if ( System.currentTimeMillis() > sleep_from ){
                try { Thread.sleep(1); } catch (Exception e) {}
			}
			
			// The deadline is pushed back whenever a result shows progress: NEED_TASK, or a status
			// of OK or CLOSED. It expires only when results stay at BUFFER_UNDERFLOW or
			// BUFFER_OVERFLOW for the whole period, for example NEED_UNWRAP with no server bytes
			// arriving.
			switch (result.getHandshakeStatus()) {
	        case NOT_HANDSHAKING :
				deadline = System.currentTimeMillis() + (mode==READ?time_Before_Break_Loop_Read:time_Before_Break_Loop_Write);			
	        	break;
	        case FINISHED:
				deadline = System.currentTimeMillis() + (mode==READ?time_Before_Break_Loop_Read:time_Before_Break_Loop_Write);			
	            break;
	        case NEED_TASK:
	        	deadline = System.currentTimeMillis() + (mode==READ?time_Before_Break_Loop_Read:time_Before_Break_Loop_Write);			
	            break;
	        default:
	        	break;
	        }
			
			switch (result.getStatus()) {
			case OK:
				deadline = System.currentTimeMillis() + (mode==READ?time_Before_Break_Loop_Read:time_Before_Break_Loop_Write);			
				break;
	        case CLOSED:
				deadline = System.currentTimeMillis() + (mode==READ?time_Before_Break_Loop_Read:time_Before_Break_Loop_Write);			
                break;
	        default:
	        	break;
	        }

			switch (result.getHandshakeStatus()) {
	        case NEED_TASK:
	        	Runnable task=null;
	        	// Delegated tasks run on the calling thread until none remain, and then a wrap is
	        	// done.
	        	while((task = engine.getDelegatedTask())!=null){
	        		task.run();
	        	}
	        	// after the delegated tasks, a wrap is done
	        	result = wrap();
	            break;
			case NEED_WRAP:
				result = wrap();
				break;
	        case NEED_UNWRAP:
	        	// If no new bytes are on the channel, unwrap returns BUFFER_UNDERFLOW and the loop
	        	// polls again.
	        	result = unwrap();
	            break;
	        default:
	        	break;
	        }
		}
		
		// A CLOSED status closes the channel, and closed is set even if that close throws.
		switch (result.getStatus()) {
		case CLOSED:
        	try{ super.close(); }finally{
        		closed = true;
        	}
        	break;
		default:
			break;
		}
		return result;
	}

	@Override
	public boolean finishConnect()throws IOException{
		return super.finishConnect();
	}

	public long getTimeExpiredForKeepAlive() {
		// An invalid session reports an expiry 30 seconds in the past, so it already counts as
		// expired.
		if ( !engine.getSession().isValid() ) {
			return System.currentTimeMillis() - 30 * 1000;
		} else {
			if( keepAliveSSL!=0 ){
				// Returns the later of valueWhenDead and keepAliveSSL, ignoring a zero
				// valueWhenDead. For example, 1000 and 5000 give 5000, and valueWhenDead 0 gives
				// keepAliveSSL.
				return valueWhenDead!= 0 ? (valueWhenDead >= keepAliveSSL?valueWhenDead:keepAliveSSL) : keepAliveSSL; 
			}else{
				return valueWhenDead;
			}
		}
	}




}
