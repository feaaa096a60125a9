/*
 * Static helpers for a client-side non-blocking TLS transport. createSSLEngine builds a
 * client-mode SSLEngine and narrows its cipher suites, createSocketWithRetry opens a non-blocking
 * SocketChannel and starts its connect, and createSSLSocketChannel pairs the two in a
 * NonBlockingSSLIO. writeAll and the read helpers drive any INonBlockingIO: writes repeat until
 * every byte is accepted, and reads poll every 100 ms until the peer goes quiet or ends the
 * stream. The close helpers log any Throwable rather than propagate it.
 */
package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.AppScanSSLCipher;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.apache.axis.utils.StringUtils;

public final class NonBlockingIOUtils {

	private NonBlockingIOUtils() {
	}
	
	public static SSLEngine createSSLEngine(SSLContext context, final String host, final int port){
		// With a host, the engine gets the peer host and port as hints for session reuse; a null
		// host yields an engine with no peer hints.
		SSLEngine engine = host!=null?context.createSSLEngine(host, port):context.createSSLEngine();
		// Client mode has to be set before the first wrap, because it fixes which side starts the
		// handshake.
		engine.setUseClientMode(true);
		engine.setEnableSessionCreation(true);
		
		// With isAppScanMode on and a cipher list configured, that list is used as is; otherwise
		// the Suite B / SP800-131 / FIPS rules apply. NonBlockingSSLIO's constructor can replace
		// these suites again.
		if ( ModelConfiguration.getInstance().isAppScanMode() && AppScanSSLCipher.isCipherConfigured() ) {
			engine.setEnabledCipherSuites(AppScanSSLCipher.getCiphers());		
		} else 
			configureEngine( engine );
		
		
		return engine;
	}

	/**
	 * Configure the ssl engine to take care of different levels of crypto / fips
	 *
	 * @param engine
	 */
	private static void configureEngine(final SSLEngine engine) {
		// The checks run in the order Suite B, SP800-131, FIPS, and the first match wins. If none
		// matches, the engine keeps its default suites.
		if (KeyStoreUtil.isSuiteB()) {
			// Whether the extended libraries are installed decides if 256-bit AES suites are
			// offered.
			final boolean extendedLibrariesInstalled = SecurityKeyUtil.areExtendedLibrariesInstalled();
			// Suite B configuration
			if (extendedLibrariesInstalled) {
				// Suite B at 192 allows only the 256-bit GCM suite. Other Suite B levels list
				// 128-bit first, then 256-bit.
				if (KeyStoreUtil.isSuiteB(192)) {
					// AES 256 in GCM mode
					engine.setEnabledCipherSuites(new String[] {
							"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
					});
				} else {
					// AES 128 in GCM mode
					engine.setEnabledCipherSuites(new String[] {
							"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
							"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"
							});
				}
			} else {
				// AES 128 in GCM mode
				engine.setEnabledCipherSuites(new String[] {
						"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
				});

			}
		} else if (KeyStoreUtil.isSp800_131()) {
			final boolean extendedLibrariesInstalled = SecurityKeyUtil.areExtendedLibrariesInstalled();
			// SP800-131 configuration
			if (extendedLibrariesInstalled) {
				engine.setEnabledCipherSuites(new String[] {
						"TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
						"TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
						"TLS_RSA_WITH_AES_128_CBC_SHA256",
						"TLS_RSA_WITH_AES_256_CBC_SHA256",
						"TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
						"TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
						"TLS_RSA_WITH_AES_128_GCM_SHA256",
						"TLS_RSA_WITH_AES_256_GCM_SHA384",
						"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
						"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
						"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
						"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"
				});
			} else {
				// Without the extended libraries, only 128-bit AES suites are enabled.
				engine.setEnabledCipherSuites(new String[] {
					"TLS_RSA_WITH_AES_128_CBC_SHA256",
					"TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
					"TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
					"TLS_RSA_WITH_AES_128_GCM_SHA256",
					"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
					"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" });

			}
		} else if (KeyStoreUtil.isFips()) {
			final boolean extendedLibrariesInstalled = SecurityKeyUtil.areExtendedLibrariesInstalled();
			// FIPS configuration
			if (extendedLibrariesInstalled) {
				engine.setEnabledCipherSuites(new String[] {
						"SSL_RSA_WITH_3DES_EDE_CBC_SHA",
						"SSL_RSA_WITH_AES_128_CBC_SHA",
						"SSL_RSA_WITH_AES_256_CBC_SHA",
						"SSL_DHE_RSA_WITH_AES_128_CBC_SHA",
						"SSL_DHE_RSA_WITH_AES_256_CBC_SHA",
						"SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA" });
			} else {
				engine.setEnabledCipherSuites(new String[] {
						"SSL_RSA_WITH_3DES_EDE_CBC_SHA",
						"SSL_RSA_WITH_AES_128_CBC_SHA",
						"SSL_DHE_RSA_WITH_AES_128_CBC_SHA",
						"SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA" });

			}

		}
	}

	public static INonBlockingIO createSSLSocketChannel(final SSLEngine engine, final SocketChannel wrapped){
		// The returned wrapper owns both the engine and the channel, and closing it closes the
		// channel.
		return new NonBlockingSSLIO(wrapped, engine);
	}

	/**
	 * Calls createSocket once. It returns that channel, or rethrows the exception from
	 * createSocket unchanged.
	 */
	public static SocketChannel createSocketWithRetry(String host, int port, InetAddress from) throws Exception{
		SocketChannel returned = null;
		Exception ex = null;
		try{
			returned = createSocket(host, port, from);
			if( returned!=null ){
				return returned;
			}
		}catch(Exception e){
			ex = e;
		}
		if( ex!=null ){
			throw ex;
		}else{
			return returned;
		}
	}

	private static SocketChannel createSocket(String host, int port, InetAddress from) throws Exception{
		SocketChannel client = SocketChannel.open();
		// Non-blocking mode means connect below can return before TCP is established, so the
		// caller still has to complete it through finishConnect.
		client.configureBlocking(false);
        client.socket().setReuseAddress(true);
        client.socket().setSoTimeout(0);
        // A linger of 10 seconds applies when the socket is closed with unsent data.
        client.socket().setSoLinger(true, 10);
        client.socket().setTcpNoDelay(true);
        client.socket().setKeepAlive(true);
        client.socket().setOOBInline(true);
        // A bind failure is only logged, and the connect below is still attempted.
        try{
	        if( from!=null ){
	        	// The socket binds to the given local address on an ephemeral port (0) only when
	        	// that address has a non-empty canonical name. Otherwise bind(null) lets the
	        	// system pick the address and port.
	        	if ( !StringUtils.isEmpty(from.getCanonicalHostName()) ){
		        	client.socket().bind(new InetSocketAddress(from, 0));
	        	} else {
	        		client.socket().bind(null);
	        	}
	        } else {
	        	client.socket().bind(null);
	        }
        }catch(Throwable e ){LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, e);}
        // These checks only log. A null host still reaches the InetSocketAddress constructor,
        // which throws, and the error lands in the catch below.
        try{
	        if( client==null ){LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, new Exception("null client"));}
	        if( host==null || StringUtil.emptyString(host)){LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, new Exception("null/empty host"));}
	        InetSocketAddress add = new InetSocketAddress(host, port);
	        if( add==null ){LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,new Exception("null inetaddress"));}
	        client.connect(add);
	        return client;
        }catch( Throwable e ){
        	// On any failure this logs host, port and local address, closes the channel and wraps
        	// the cause in a new Exception, so no half-opened channel is returned.
        	LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, new Exception("host "+host+" port "+port+" from "+(from!=null?from.getHostAddress():"null")) );
        	client.close();
        	throw new Exception(e);
        }
	}

	public static void writeAll(byte[] data, INonBlockingIO io) throws Exception{
		// A null io raises UnsupportedOperationException rather than NullPointerException.
		if( io==null){throw new UnsupportedOperationException();}
		ByteBuffer buf = ByteBuffer.wrap(data);
		int size = buf.remaining();
		// Each write may accept only part of the buffer. For example, if write takes 16384 bytes
		// per call, a 40000-byte array needs three calls: 16384, 16384, then 7232.
		for( int total=0; total<size; total +=io.write(buf) );
		buf = null;
	}

	public static int readAndDoNotBlock(INonBlockingIO io, OutputStream streamIN) throws Exception{
		if( io==null){throw new UnsupportedOperationException();}
		// The buffer size comes from io, so one read can take everything the wrapper has decoded
		// (for NonBlockingSSLIO, its application buffer size plus 5120).
		ByteBuffer buf = ByteBuffer.allocate(io.byteBufferLengthExpectedForRead());
		// The value is the number of bytes read, 0 when nothing is ready, or -1 at end of stream.
		int value = io.read(buf);
		if( value >0 ){
			// The flip sets limit to the bytes read. Writing buf.array() from 0 to limit works
			// because allocate gives an array-backed buffer with offset 0.
			buf.flip();
			streamIN.write(buf.array(), 0, buf.limit());
			buf.clear();
		}
		buf = null;
		return value;
	}


	/**
	 * Returns on -1, or once countOf0 exceeds count_for_retry and more than lengthMin bytes have
	 * been read in total. Trace with count_for_retry=2 and lengthMin=0: a poll returning 500
	 * leaves countOf0=1, the next empty poll makes it 2, and the one after makes it 3, so the
	 * method returns after two 100 ms sleeps. If lengthMin is never exceeded, only -1 ends the
	 * loop.
	 */
	public static void readAllAndBlock(INonBlockingIO io, OutputStream streamIN, int count_for_retry, int lengthMin) throws Exception{
		int countOf0 = 0;
		long read = 0L;
		while(true){
			int value = readAndDoNotBlock(io, streamIN);
			read = read + value;
			if( value<0 ){
				return;
			}else if( value >0 ){
				// Resetting to 0 and then adding 1 means the poll that brought data counts as the
				// first quiet poll.
				countOf0 = 0;
			}
			countOf0 = countOf0 + 1;
			if( countOf0>count_for_retry && read>lengthMin){
				return;
			}
			Thread.sleep(100l);
		}
	}

	/**
	 * called when an exception occurs
	 * the stuff will be closed and sockets too
	 * so DO NOT CALL CLOSE FROM INCOMING/OUTGOING STREAM
	 * @param socket
	 */
	public static void closeOnException(final INonBlockingIO socket){
		// Skips null or already-closed sockets, and only logs failures.
		try{if( socket!=null && socket.isOpen() ){ socket.closeOnException(); }}catch(Throwable e){ LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, e);}
	}

	/**
	 *DO NOT CALL CLOSE FROM INCOMING/OUTGOING STREAM
	 * @param socket
	 */
	public static void close(final INonBlockingIO socket){
		// Same guards as closeOnException, but calls close.
		try{if( socket!=null && socket.isOpen() ){ socket.close(); }}catch(Throwable e){ LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class, e);}
	}
}
