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
	
	/**
	 * Returns a client-mode engine. A non-null peer is passed with the port as the session host
	 * hint. In AppScan mode with configured ciphers, those ciphers replace the policy-based suite
	 * selection in configureEngine.
	 */
	public static SSLEngine createSSLEngine(SSLContext context ,String peer , int port){
		
		SSLEngine engine = null;
		
		if (peer != null) {
			engine = context.createSSLEngine(peer, port);
		} else {
			engine = context.createSSLEngine();
		}
		 
		engine.setUseClientMode(true); 
		engine.setEnableSessionCreation(true);
		
		/**
		 * AppScan Support
		 */
		if (ModelConfiguration.getInstance().isAppScanMode()
				&& AppScanSSLCipher.isCipherConfigured()) {
			engine.setEnabledCipherSuites(AppScanSSLCipher.getCiphers());
			return engine;
		}
		
		
		configureEngine(engine);
		
		return engine;
	}
	
	/**
	 * The first matching policy wins: Suite B, then SP 800-131, then FIPS. If none matches, the
	 * engine keeps its default suites. Without the extended libraries, only 128-bit suite sets are
	 * offered, except under FIPS.
	 */
	private static void configureEngine(SSLEngine engine){
		
		if (KeyStoreUtil.isSuiteB()){
			if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
				// Suite B at the 192 level allows only the AES-256 GCM suite.
				if (KeyStoreUtil.isSuiteB(192)) {
					engine.setEnabledCipherSuites(new String[] {
							"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384" });
				} else {
					engine.setEnabledCipherSuites(new String[] {
							"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
							"TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384" });
				}
			} else {
				engine.setEnabledCipherSuites(new String[] {
						"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256" });
			}
		}else if (KeyStoreUtil.isSp800_131()) {
			if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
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
						"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384" });
			} else {
				engine.setEnabledCipherSuites(new String[] {
						"TLS_RSA_WITH_AES_128_CBC_SHA256",
						"TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
						"TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
						"TLS_RSA_WITH_AES_128_GCM_SHA256",
						"TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
						"TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256" });
			}
		}else if (KeyStoreUtil.isFips()) {
			if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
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
						"SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA"});
			}
		}
	}
	
	public static INonBlockingIO createSSLSocketChannel(SSLEngine engine,SocketChannel wrapped){
		INonBlockingIO value = new  NonBlockingSSLIO(wrapped,engine);
		return value;
	}
	
	public static SocketChannel createSocketWithRetry(String host, int port,InetAddress local) throws Exception{
		
		SocketChannel returned 	 = null;
		Exception ex = null;
		
		try{
			returned = createSocket( host,  port, local);
			if (returned!=null){
				return returned;
			}
		}catch(Exception e){
			ex = e;
		}
		if (ex!=null){
				throw ex;
		}
		return returned;
	}
	
	/**
	 * The channel is non-blocking, so connect may return before the connection exists and the
	 * caller must complete it with finishConnect.
	 */
	private static SocketChannel createSocket(String host, int port,InetAddress local) throws Exception{
		
		SocketChannel client = null;
		
		client = SocketChannel.open();
		client.configureBlocking(false);
		client.socket().setReuseAddress(true);
		client.socket().setSoTimeout(0);
		client.socket().setSoLinger(true, 10);
		
		client.socket().setTcpNoDelay(true);
		client.socket().setKeepAlive(true);
		client.socket().setOOBInline(true);

		// Port 0 and a null bind address both pick an ephemeral port. A bind failure is only
		// logged and the connect is still tried.
		try {
			if (local != null) {
	
				if (!StringUtils.isEmpty(local.getCanonicalHostName())) {
					client.socket().bind(new InetSocketAddress(local, 0));
				}else{
					client.socket().bind(null);
				}
			}else{
				client.socket().bind(null);
			}
		}catch(Throwable e){
			LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,e);
		}

		
		try{
			if (client==null){
			
				LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,new Exception("null client"));
			}
			
			if (host==null || StringUtil.emptyString(host)){
				LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,new Exception("null/empty host"));
			}
	
			InetSocketAddress add = new InetSocketAddress(host,port);
			if (add == null){
				LoggingUtil.INSTANCE.error( NonBlockingIOUtils.class, new Exception("null inetaddress") );
			}
			client.connect(add);
			
		}catch(Throwable e){
			LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,new Exception("host "+host+" port "+port+" from "+((local!=null)?local.getHostAddress():"null")));
			client.close();
			throw new Exception(e);
		}
		return client;

	}
	
	/**
	 * Keeps calling write with no pause until the returned counts add up to the array length. An
	 * empty array returns at once, and a null io throws UnsupportedOperationException.
	 */
	public static void writeAll(byte[] ALL, INonBlockingIO io) throws Exception {
		int total = 0;
		
		if (io==null) {
			throw new UnsupportedOperationException();
		}
		
		ByteBuffer buf = ByteBuffer.wrap(ALL);
		
		int sizeMAX = buf.remaining();
		while (total<sizeMAX)
		{
			total += io.write(buf);
		}
		buf =null;
	}

	/**
	 * Returns the count from io.read: above 0 for bytes copied to the stream, 0 for nothing
	 * available, below 0 at end of stream. Only positive reads write to the stream.
	 */
	public static int readAndDoNotBlock(INonBlockingIO io, OutputStream streamIN) throws Exception
	{		
		int value = 0;
		
		if (io==null) {
			throw new UnsupportedOperationException();
		}
		
		ByteBuffer buf = ByteBuffer.allocate(io.byteBufferLengthExpectedForRead());
				
		if ((value = io.read(buf))>0){
			buf.flip();
			streamIN.write(buf.array(),0,buf.limit());
			buf.clear();
		}
		buf=null;
		return value;
	}
	
	/**
	 * Polls every 100 ms until end of stream, or until more than lengthMin bytes have arrived and
	 * the idle polls exceed count_for_retry. With count_for_retry 3, it stops on the third empty
	 * poll after the last data. If lengthMin is never passed, only end of stream ends the loop.
	 */
	public static void readAllAndBlock(INonBlockingIO io, OutputStream streamIN,int count_for_retry,int lengthMin) throws Exception {
	
		int countOf0 = 0;
		long read = 0;
		
		
		while(true){
			
			int value = readAndDoNotBlock(io, streamIN);
			read += value;
			
			if (value < 0){
				break;
			}
			
			// Reset to 0 so the increment below counts this poll as 1.
			if (value>0){
				countOf0 = 0;
			}
			
			
			countOf0++;

			
			if (countOf0>count_for_retry && read>lengthMin){
				break;
			}
			Thread.sleep(100);
		}
	}
	

	/**
	 * Both close helpers log and swallow every Throwable, so they can be used in cleanup paths.
	 */
	public static void closeOnException(INonBlockingIO socket) {
		try{
			if (socket!=null){
				if (socket.isOpen()){
					socket.closeOnException();
				}
			}
		}catch(Throwable e){
			LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,e);
		}
	}
	
	public static void close(INonBlockingIO socket){
		try{
			if (socket!=null){
				if (socket.isOpen()){
						socket.close();
				}
			}
		}catch(Throwable e){
			LoggingUtil.INSTANCE.error(NonBlockingIOUtils.class,e);
		}
	}
}
