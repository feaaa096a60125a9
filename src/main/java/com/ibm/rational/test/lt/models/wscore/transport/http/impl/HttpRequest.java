package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.AbstractAttachment;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.util.ScalabilityConstants;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.common.impl.TransportMessageReaderUtil;
import com.ibm.rational.test.lt.models.wscore.transport.http.ntlm.impl.Asciify;
import com.ibm.rational.test.lt.models.wscore.transport.impl.IHTTPTransformer;
import com.ibm.rational.test.lt.models.wscore.transport.impl.MessageTransporterImpl;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.INonBlockingIO;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.NonBlockingIOOutputStream;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.NonBlockingIOUtils;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.SocketFactoryUtil;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsSimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.ZipUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP request
 *  
 */
public class HttpRequest {
	
	URL url = null;
    TransportContext context = null;
    HttpCallConfiguration configuration = null;
    InetAddress local = null;
    String aliasName = "";
    
    private IHTTPTransformer transformer = null;

    public void setHttpTransformer(final IHTTPTransformer transf){
    	this.transformer = transf;
    }
    
    /**
     * @return has a no null transformer
     */
    private boolean hasTransformer(){
    	if (this.transformer != null){
    		return true;
    	}
    	return false;
    }

    /**
     * @return the transformer
     */
    private IHTTPTransformer getTransformer(){
    	return this.transformer;
    }

	public HttpRequest(final URL url, final TransportContext context, final HttpCallConfiguration configuration, final InetAddress local, final String aliasName) throws Exception {
		// The IO is built from the arguments before the fields are stored, and setUpReadPart must
		// run last so lengthRead has a buffer.
		io = createIO(url, context, configuration, local, aliasName);
		use_HTTP_Keep_Alive = configuration.getConnectionType()
				.getKeepAlive();
		// store the data
		this.url = url;
        this.context = context;
        this.configuration = configuration;
        this.local = local; 
        this.aliasName = aliasName;
        setUpReadPart();
	}
	
	/**
	 * create the IO
	 */
	protected INonBlockingIO createIO(final URL url, final TransportContext context, final HttpCallConfiguration configuration,final InetAddress local, final String aliasName) throws Exception {
		return SocketFactoryUtil.buildSocket(url, context, configuration, local, aliasName);
	}
	
	/**
	 * recreate the socket
	 */
	protected void reCreatIO() throws Exception {
		// A failed close is logged and ignored; a new IO is built either way.
		try {
			io.close();
		} catch(final Throwable e){
			LoggingUtil.INSTANCE.error(getClass(), e);
		};
		io = createIO(url, context, configuration, local, aliasName);
	}

	/**
	 * reconnect the socket
	 * @throws Exception
	 */
	protected void reConnectIO() throws Exception {
		// Loops without waiting until finishConnect reports the connection done.
		while(!io.isConnected()) {
			io.finishConnect();
		}
	}

	/**
	 * @return the non blocking IO used by this request
	 */
	public INonBlockingIO getIO() {
		return io;
	}
	
	public boolean use_HTTP_KEEP_ALIVE(){
		return use_HTTP_Keep_Alive;
	}
	
	private boolean use_HTTP_Keep_Alive = false;

	private INonBlockingIO io = null;

	private boolean hasREAD = false;

	private BufferedWriter XOP;
	
	private void writeToTheDebugBuffer(final String str, final boolean append){
		
	}
	
	/**
	 * the wrapper around the bytearrayoutputstream is for knowing the length of the inputstream after
	 *
	 */
	private class FileWrapper extends ByteArrayOutputStream {

		/**
		 * length() counts only bytes written through write(byte[], int, int); single-byte writes
		 * are not added.
		 */
		public FileWrapper() {
			super(1024);
		}
		private long length = 0;

		public long length() {
			return this.length;
		}

		@Override
		public void write(final byte[] b, final int off, final int len) {
			this.length += len;
			super.write(b, off, len);
		}
	}
	
	private static int Ten_x_TEN_Koctets = 10*10*1024;
	private static int Five_x_TEN_Koctets = 5*10*1024;
	
	private int count = 0;
	

	/**
	 * has finished to read on the nio
	 * we make the assumption that we don't need to read any outputstream so we don't try to close already closed stream 
	 * (see NonBlockingIOUtils.readAndDoNotBlock implementation)
	 * @return
	 * @throws Exception
	 */
	public boolean hasFinishedToReadOnTheIO(final boolean keepAlive) throws Exception {
		// Taken before this read, so the very first bytes of a response never update the time of
		// the last byte available.
		boolean alreadyRead = lengthRead()!=0;
		final long time = System.nanoTime();
		// Past 100 KiB (10*10*1024 = 102400 bytes) already buffered, the IO is asked to expect
		// 51200-byte reads, and the end-of-stream check further down runs only after 5 reads in a
		// row that bring nothing.
		if (lengthRead()>Ten_x_TEN_Koctets){
			io.setByteBufferLengthExpectedForRead(Five_x_TEN_Koctets);
		}
		// read and do not block at the IO level
		final int i = NonBlockingIOUtils.readAndDoNotBlock(io, getStreamIN());
		if (i>0&&alreadyRead){
			getIO().setTimeReadLastByteAvailable(time);
			count = 0;
		}
		// we don't know if this is the end of stream or not at this stage
		if (i<=0) {
			// Counts reads in a row that return no data; any data after the first bytes resets it
			// to 0.
			count++;
		}
		// finished the stream
		if (finishStream(i)) {
			resetReadHandle();
			//DO not close the stream here, because we need to read the http answer in an inputStream
			getIO().setTimeReadLastByteAvailable(time);
			final HTTPResponse response = readResponse(availableStream(),true,false);
			this.httpResponse=response;
        	// A 100 Continue is not the real answer: the buffer is dropped and reading starts
        	// again for the final response.
        	if (response.getStatusCode() == HTTPUtil.HTTP_CODE_CONTINUE) {
                closeReadPart();
                setUpReadPart();
                return false;
        	}
            return true;
		}
		boolean checkIfEndOfStream = true;
		if (lengthRead()>Ten_x_TEN_Koctets){
			checkIfEndOfStream = count>=5;
		} else {
			checkIfEndOfStream = true;
		}
		// we have read something but not the whole stream so we should look 
		// if we have read is the whole of the stream...
		if (checkIfEndOfStream){
			count = 0;
			// at least the header should have been read
			if (lengthRead()>"HTTPXXYYYYYY".length()) {
				try {
					final HTTPResponse response = readResponse(availableStream(),true,false);
					// reset the stream before the final reading
					ZipUtil.attemptReset(availableStream());
					this.httpResponse=response;
		        	if (response.getStatusCode() == HTTPUtil.HTTP_CODE_CONTINUE) {
		                closeReadPart();
		                setUpReadPart();
		                return false;
		        	}
					final String value = response.getHeader("Content-Length");
					// the header of the reply is provided
					if (value!=null){
						// Complete once the bytes after the header reach the announced length,
						// e.g. Content-Length 120 with 120 payload bytes buffered.
						final int length = Integer.valueOf(value);
						if (length <= response.getPayloadLength()) {
							return processKeepAliveSocketIfRequiredAndReturn(response);
						} else {
							return false;
						}
					} else {
						// With no Content-Length, a socket the server has closed means everything
						// has arrived.
						if (!io.isConnected()) {
							return true;
						} else {
							if (isEndedWithChunkedOVersionSystinet(ZipUtil.getBytes(availableStream()))) {
								return processKeepAliveSocketIfRequiredAndReturn(response);
							} else {
								return false;
							}
						}
					}
				} catch (final Throwable e){
					// do nothing there the call IsEndedWithChunkedO....
				}
			}
		}
		return false;
	}

	/**
	 * @param response
	 * @return
	 */
	private boolean processKeepAliveSocketIfRequiredAndReturn(final HTTPResponse response){
			final String value = response.getHeader("Keep-Alive");
			if (value != null) {
				int timeout = 3;
				int max = 1;
				
				String valueTimeOut = extractTokenFromHeader(value, "timeout");
				String valueMax = extractTokenFromHeader(value, "max");
				
				if (valueTimeOut != null) {
					// A value that is not a number throws NumberFormatException.
					timeout = Integer.parseInt(valueTimeOut);
					// Expiry is kept 3 seconds short of the server timeout, e.g. timeout=5 gives
					// now + 2000 ms; a timeout of 3 or less expires at once or in the past.
					getIO().setTimeExpiredForKeepAlive(System.currentTimeMillis() + ((timeout - 3)*1000));
				}
				
				if (valueMax != null){
					max = Integer.parseInt(valueMax);
					getIO().setMaxForKeepAlive(max);
				}
			}
            return true;
	}

	/**
	 * @param str
	 * @param token
	 * @return
	 */
	public static String extractTokenFromHeader(final String str,final String token){
		final int indexOfToken = str.indexOf(token);
		
		if (indexOfToken != -1){
			final String enough = str.substring(indexOfToken+token.length());
			
			final int indexOfEqual = enough.indexOf("=");
			
			String withEqualOrValue = enough;
			if (indexOfEqual != -1) {
				withEqualOrValue = enough.substring(indexOfEqual+"=".length());
			}
			
			final int indexOfVirgule = withEqualOrValue.indexOf(",");
			
			String value = withEqualOrValue;
			
			if (indexOfVirgule != -1){
				value = withEqualOrValue.substring(0, indexOfVirgule);
			}
			
			return value.trim();
		}
		
		return null;
	}
	
	/**
	 * is ended with chunk 0
	 * byteArray should the part (header and body part)
	 * @param availableBytes
	 * @return
	 */
	public static boolean isEndedWithChunkedOVersionSystinet(final byte[] availableBytes){
		final int length = availableBytes.length;
		// do we have a chance to be ended correctly ?
		if (length>7&&availableBytes[length-1]=='\n'&&availableBytes[length-2]=='\r'&&availableBytes[length-3]=='\n'&&availableBytes[length-4]=='\r'&&isOnly0andReturn(availableBytes, length)){
			return true;
		} else {
			return false;
		}		
	}
	
	private static boolean isOnly0andReturn(final byte[] availableBytes, final int length){
			boolean only0 = false;
			boolean possible = true;
			// Index 5 from the end is the byte just before the closing CR LF CR LF.
			int indexCurrent = 5;
			// go backward
			while (possible&&availableBytes[length-indexCurrent]!='\n'){
				only0 = availableBytes[length-indexCurrent] == '0';
				// we don't have only zero and return
				if (!only0) {
					return false;
				} else {
					indexCurrent++;
				}
				// Stops the backward walk before it can index below 0.
				possible = indexCurrent<length;
				
			}
			
			// only0 stays false when no '0' sits between the LF and the closing CR LF CR LF.
			if (!only0||!possible){
				return false;
			} else {
				// only a return
				if (availableBytes[length-indexCurrent-1]=='\r'){
					return true;
				} else {
					return false;
				}
			}
	}
	
	private String returnedLowLevelValue = null;

	public String getLowLevelReturnedValue(){
		return this.returnedLowLevelValue;
	}
	
	/**
	 * reset the good handle for reading
	 *
	 */
	public void resetReadHandle(){
		hasREAD= false;
	}
	
	/**
	 * check if the inputstream has finished
	 * @param count
	 * @return
	 */
	private boolean finishStream(final int count) {
		if (count == -1) {
			return true;
		} else {
			return false;
		}
	}

	protected FileWrapper streamIN = null;
	protected HTTPResponse httpResponse;
	
	private FileWrapper getStreamIN() {
		return streamIN;
	}
	
	/**
	 * set up the read part
	 *
	 */
	public void setUpReadPart() {
		if (this.streamIN != null){
			try {
				this.streamIN.close();
			} catch (final IOException e){}
		}
		this.streamIN = new FileWrapper();
	}
	
	/**
	 * get the current avalaible stream
	 * be sure to close the corresponding inputstream
	 * @return
	 */
	public InputStream availableStream(){
		// Each call copies the whole buffer, so every returned stream starts at the first byte
		// received.
		return new ByteArrayInputStream(this.streamIN.toByteArray());
	}
	public long lengthRead(){
		return this.streamIN.length();
	}
	
	public void closeReadPart() {
			try {
				if (streamIN != null){
					// Until setUpReadPart runs again, lengthRead and availableStream throw
					// NullPointerException.
					streamIN.close();
					streamIN = null;
				}
			} catch (final IOException e) {
				LoggingUtil.INSTANCE.error(getClass(), e);
			}
	}

	public String sendSOAPDatas(final URL url, final List<SimpleProperty> propertiesHeader, final List<SimpleProperty> propertiesCookies, final HttpCallConfiguration conf, final HttpCallConfigurationAlias httpLocalCallAliasInformation, final String versionHTTP, final MessageTransporterImpl.ValueToSend send) throws Exception {
		SimpleProperty anotherContentType = null;
		
		// A Content-Type among the given headers replaces the send content type before the charset
		// is worked out from it.
		if ((anotherContentType = UtilsSimpleProperty.getSimplePropertyObject(propertiesHeader, "Content-Type")) != null) {
			send.setContentTypeForSend("Content-Type: " + anotherContentType.getValue());
		}
		
		final String charset = HTTPUtil.parseCharset(send.getContentType());
		
		// The same charset is used to count and to encode, so the length written in the header
		// matches the bytes sent.
		final long allCount = send.getLength(charset);

		StringBuffer httpHeader = HTTPUtil.buildhttpHeader(url, versionHTTP, allCount, send.getContentType(),conf, propertiesHeader, propertiesCookies, httpLocalCallAliasInformation);
		String returnedValue = httpHeader.toString();
		
		
		// With a transformer, header and body both pass through it and only its output reaches the
		// socket.
		if (hasTransformer()&&getTransformer().supportSendMode()){
				// set the transformer in send node
				getTransformer().setSendMode();
				
				// first write the http header then the send object
				final OutputStream streamOUT = getTransformer().getStreamToWriteDataIn();
				streamOUT.write(httpHeader.toString().getBytes(charset));
				send.writeTo(charset, streamOUT);
				
				// do the process on the content of the stream
				getTransformer().process();
				
				// read the new content and write the transformed datas
				final InputStream readIN = getTransformer().getStreamToReadTransformedDataFrom();
				final NonBlockingIOOutputStream socketOutput = new NonBlockingIOOutputStream(getIO());
				int byteRead = 0;
				while ((byteRead = readIN.read())!=-1){
					socketOutput.write(byteRead);
				}
				socketOutput.close();
				readIN.close();
		} else {
			  // set the new output
			  final NonBlockingIOOutputStream socketOutput = new NonBlockingIOOutputStream(
						getIO());
			  
				final byte[] HEADERS = httpHeader.toString().getBytes(charset);
				NonBlockingIOUtils.writeAll(HEADERS, getIO());
				send.writeTo(charset, socketOutput);
				socketOutput.close();
		}
		
		// Only bodies below the configured size are added to the returned text; this writes the
		// body a second time, into memory.
		if (allCount < ScalabilityConstants.getInstance().getLengthForMAX_SIZE_MESSAGE_ITEMS_FOR_APPSCAN()){
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				send.writeTo(charset, output);
				try {
					returnedValue +=Asciify.asciify(output.toByteArray(), 0, (int)allCount);
				} catch (final Exception e){
					LoggingUtil.INSTANCE.error(getClass(), e);
				}
				output.close();
		}
	    // Marks the end of the write on the IO once header and body have gone out.
	    getIO().writtenDone();
		return returnedValue;
		
	}
	


	/**
	 * read the response on the socket
	 */
	public static HTTPResponse readResponse(final InputStream streamREADER, final boolean oneWay, final boolean needToReadAll) throws Exception {
		final HTTPResponse response = new HTTPResponse();
		String textualValue = null;
		// Reads at most the logging limit, then the stream is reset so the header parse can start
		// from the beginning.
		byte[] all = ZipUtil.getBytes(streamREADER, ScalabilityConstants.getInstance().getLengthForMAX_SIZE_MESSAGE_FOR_LOGGING_STRING());
		ZipUtil.attemptReset(streamREADER);
		textualValue = new String(all, "UTF-8");
		// the response is an html page .. in case of application server error
		if (!textualValue.startsWith("<!DOCTYPE")){
			if (textualValue.startsWith("0\\r\\n\\r\\n")) {
				// DO the mark
				streamREADER.mark(5);
			}
			//may throw exception
			StreamUtil.readHTTPResponseHeader(streamREADER, response);
			final int code = response.getStatusCode();
			// One interim 100 Continue header is skipped and the next header is parsed as the real
			// one.
			if(code == HTTPUtil.HTTP_CODE_CONTINUE) {
				response.reset();
				//may throw exception
				StreamUtil.readHTTPResponseHeader(streamREADER, response);
			}
		}
		// Whatever is left after the headers counts as the payload length.
		final int available = streamREADER.available();
		response.setPayloadLength(available);
		if(!oneWay && needToReadAll) {
			readHTTPResponsePayload(streamREADER, response);
		}
		response.setTextualValueForLoggingOrAppScanApi(streamREADER);
		return response;
	}

	/**
	 * read the answer and initialize the corresponding variables
	 * (in order to get the headers and the payload)
	 * @param oneWay
	 * @param needToReadAll
	 * @param keepAlive
	 * @param allTheReturnedPart
	 * @throws Exception
	 */
	public final void readAnswer(final boolean oneWay, final boolean needToReadAll, final boolean keepAlive, final InputStream allTheReturnedPart) throws Exception {
		if (hasTransformer()&&getTransformer().supportReceptionMode()){
			// set the transformer in reception mode
			getTransformer().setReceptionMode();
			// write the received data
			final OutputStream input = getTransformer().getStreamToWriteDataIn();
			ZipUtil.copyBytes(allTheReturnedPart, input);
			// do the process on the content of the stream
			getTransformer().process();
			final InputStream streamTransformed = getTransformer().getStreamToReadTransformedDataFrom();
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			int c = 0;
			while ((c = streamTransformed.read())!=-1){
				out.write(c);
			}
			// now read the response...
			httpResponse = HttpRequest.readResponse(new ByteArrayInputStream(out.toByteArray()), oneWay, needToReadAll);
			out.close();
			streamTransformed.close();
		} else {
			httpResponse = HttpRequest.readResponse(allTheReturnedPart, oneWay, needToReadAll);
		}
		this.returnedLowLevelValue = httpResponse.getTextualValueForLoggingOrAppScanApi();
		// close the low level socket if required
        closeSocketIfRequiredByServer(getIO(), keepAlive, httpResponse.getHeaders());
	}
	
	boolean needToBeClosed(final Map receivedHeadersFromServer){
    	// Both spellings are looked up because the map lookup is case sensitive; the value itself
    	// is compared ignoring case.
    	if (receivedHeadersFromServer.get("Connection")!=null&&((String)receivedHeadersFromServer.get("Connection")).equalsIgnoreCase("close")){
    		return true;
    	} else {
    		if (receivedHeadersFromServer.get("connection")!=null&&((String)receivedHeadersFromServer.get("connection")).equalsIgnoreCase("close")){
    			return true;
    		}
    	}
    	return false;
	}

	void closeSocketIfRequiredByServer(final INonBlockingIO socket, final boolean keepAlive, final Map receivedHeadersFromServer) {
		if (socket==null){
			return;
		}
		// nothing to close if the socket is no longer connected
		if (!socket.isConnected()){
			return;
		}
		if (keepAlive){
			if (needToBeClosed(receivedHeadersFromServer)){
				NonBlockingIOUtils.close(socket);
			}
		} else {
			NonBlockingIOUtils.close(socket);
		}
	}

	/**
	 * read the HTTP response payload.
	 * @param is
	 * @param resp
	 * @throws Exception
	 */
	private static void readHTTPResponsePayload(final InputStream is, final HTTPResponse resp)
			throws Exception {
		TransportMessageReaderUtil.readHTTPResponsePayload(is, resp);
	}
	
	
	public AbstractAttachment[] getAttachments(){
		if (httpResponse!=null){
			return httpResponse.getAttachments();
		}
		return new AbstractAttachment[0];
	}
	public String getTypeAttachments(){
		// Throws NullPointerException if no response has been read yet.
		return httpResponse.getTypeAttachements();
	}
	
	public List<SimpleProperty> getHeadersReceived() {
		final List<SimpleProperty> props = new ArrayList<SimpleProperty>();
		if (httpResponse!=null){
			final List<String> keys = httpResponse.getListKeys();
			final List<String> values = httpResponse.getValueKeys();
			// Keys and values are paired by index, so both lists must have the same size; with no
			// response the list is empty.
			for (int index = 0; index < keys.size(); index++){
				final String s = keys.get(index);
				final String v = values.get(index);
				props.add(UtilsCreationUtil.createSimpleProperty(s, v));
			}
			return props;
		} else {
			return props;
		}
	}

	/**
	 * Returns null when there is no response, no envelope is needed, there is no payload, or
	 * reading fails (the error is logged).
	 */
	public ReceivedObject  receive(final boolean needEnvelope) {
			if (httpResponse!=null){
				try {
					if (!needEnvelope){
						return null;
					}
					final InputStream payload = httpResponse.getPayloadPart();
					if (payload==null){
						return null;
					} 
					if (!needEnvelope){
						return null;
					}
					
					return new ReceivedObject(payload, httpResponse.getCharsetforSoapPart());
				} catch (final Throwable e){
					LoggingUtil.INSTANCE.error(getClass(), e);
				}
			} else {
				return null;
			}
			return null;
	}
	
	
	
	
	static class HTTPException extends RuntimeException {
		
		private int statusCode;
		private String statusMessage;
		private Map headers;

		private static final long serialVersionUID = 1L;

		public HTTPException(final int statusCode, final String statusMessage, final Map headers) {
			super(statusMessage);
			this.statusCode = statusCode;
			this.statusMessage = statusMessage;
			this.headers = headers;
		}

		public String getMessage() {
			// Gives for example "404 Not Found".
			return statusCode + " " + getStatusMessage();
		}

		public int getStatusCode() {
			return statusCode;
		}

		public String getStatusMessage() {
			return statusMessage;
		}
		
		public Map getHeaders() { 
			return headers; 
		}

		public String getHeader(final String key) {
			final Object value = headers.get(key);
			return value != null ? value.toString() : null;
		}

	}
	
	public HTTPResponse getHTTPResponse(){
		return httpResponse;
	}
}
