package com.ibm.rational.test.lt.models.wscore.transport.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.IBinaryResourceProxyCreator;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.AbstractAttachment;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;
import com.ibm.rational.test.lt.models.wscore.transport.ExecutionItem;
import com.ibm.rational.test.lt.models.wscore.transport.MessageTransporter;
import com.ibm.rational.test.lt.models.wscore.transport.ReceptionListener;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.ReceivedObject;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * What every transporter keeps for a call: its context, reception listener, time-out, times,
 * error, the value sent and the execution item given to the listener. Times are measured with
 * System.nanoTime and given in ms.
 */
public abstract class MessageTransporterImpl extends EObjectImpl implements MessageTransporter {

	/**
	 * The context of a call: the web service message it belongs to and the test's configuration.
	 */
	public static class TransportContextByVT implements TransportContext {

		private final Object webServiceMessage;

		private final RPTWebServiceConfiguration configuration;

		public TransportContextByVT(Object webServiceMessage, RPTWebServiceConfiguration configuration) {
			this.webServiceMessage = webServiceMessage;
			this.configuration = configuration;
		}

		public Object getWebServiceMessage() {
			return webServiceMessage;
		}

		public RPTWebServiceConfiguration getRPTWebServiceConfiguration() {
			return configuration;
		}
	}

	/**
	 * The body of a request, a text or bytes, with its content type; it can be written any number
	 * of times, gzipped once that is activated.
	 */
	public static class ValueToSend {

		private final String text;
		private final byte[] bytes;
		private String contentType;
		private boolean gzipped;

		public ValueToSend(String text) {
			this.text = text;
			this.bytes = null;
		}

		public ValueToSend(byte[] bytes) {
			this.text = null;
			this.bytes = bytes;
		}

		/**
		 * @param header the whole header line, "Content-Type: value"
		 */
		public void setContentTypeForSend(String header) throws Exception {
			// "Content-Type: text/xml" gives "text/xml". With no colon, indexOf gives -1, so the
			// whole line is kept, trimmed.
			contentType = header.substring(header.indexOf(':') + 1).trim();
		}

		public String getContentType() throws Exception {
			return contentType;
		}

		/**
		 * There is no way back; every later length and write uses gzipped bytes.
		 */
		public void activateGzippedWrite() {
			gzipped = true;
		}

		/**
		 * Encoded anew on each call, so a text body is turned into bytes in the given charset
		 * every time; a byte body ignores the charset.
		 */
		private byte[] encoded(String charset) throws Exception {
			byte[] plain = text != null ? text.getBytes(charset) : bytes;
			if (!gzipped) {
				return plain;
			}
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			// The gzip trailer is written only on close, so the bytes are taken after the try
			// block.
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(plain);
			}
			return zipped.toByteArray();
		}

		/**
		 * The same count of bytes that writeTo writes for this charset, gzipped or not; getting it
		 * costs a full encoding.
		 */
		public long getLength(String charset) throws Exception {
			return encoded(charset).length;
		}

		public void writeTo(String charset, OutputStream out) throws Exception {
			out.write(encoded(charset));
		}
	}

	protected long timeOut;

	protected TransportContext context;

	private RPTWebServiceConfiguration configuration;
	private ReceptionListener receptionListener;
	private Exception transportException;
	private long topStart;
	private long connectionStart;
	private ValueToSend valueSent;
	private ExecutionItem currentExecutionItem;
	/**
	 * Always true, so isExecutionMode never returns false.
	 */
	private final boolean executionMode = true;

	protected MessageTransporterImpl() {
		super();
	}

	public void setRPTWebServiceConfiguration(RPTWebServiceConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Sets up a call: its listener (when given), time-out and context; a request starts a new
	 * execution item. The transport itself is done by the subclass.
	 */
	public Boolean send(Request message, ReceptionListener reception, boolean oneWay, long localTimeOut,
			Protocol protocolInformation, Object wsMessage) {
		// A null listener keeps the one set by an earlier call.
		if (reception != null) {
			setUpReceptionListener(reception);
		}
		timeOut = localTimeOut;
		// Cleared so that getTransportException reports only an error of this call.
		transportException = null;
		// A new context for each call, holding the configuration set at this moment.
		context = new TransportContextByVT(wsMessage, configuration);
		// With a null request the earlier execution item stays current, and byte counts still go
		// to it.
		if (message != null) {
			currentExecutionItem = new ExecutionItem();
		}
		return Boolean.TRUE;
	}

	/**
	 * The response, whose text content is the payload received (none when nothing was read).
	 */
	protected Response createWebServicesAnswer(TransportContext localContext, Request msgCall, ReceivedObject returned,
			List<SimpleProperty> headers, AbstractAttachment[] attachments, String typeAttachements,
			boolean createAnswerText, IBinaryResourceProxyCreator creator) throws Exception {
		Response answer = MessageFactory.eINSTANCE.createResponse();
		TextContent content = ContentFactory.eINSTANCE.createTextContent();
		// With no received object, the content's text is null.
		content.setText(returned == null ? null : returned.getText());
		answer.setContent(content);
		return answer;
	}

	/**
	 * The response of a call; its payload is kept only when everything is to be generated.
	 */
	protected Response createSoapAnswer(TransportContext localContext, Request msgCall, ReceivedObject returned,
			List<SimpleProperty> headers, AbstractAttachment[] attachments, String typeAttachements, boolean asText,
			boolean generateAll, IBinaryResourceProxyCreator creator) throws Exception {
		// When not everything is to be generated, the received object is dropped and the
		// response's text is null.
		return createWebServicesAnswer(localContext, msgCall, generateAll ? returned : null, headers, attachments,
				typeAttachements, asText, creator);
	}

	public void setUpReceptionListener(ReceptionListener listener) {
		this.receptionListener = listener;
	}

	public ReceptionListener getReceptionListener() {
		return receptionListener;
	}

	protected void startMesureTimeConnection() {
		connectionStart = System.nanoTime();
	}

	protected long getElapsedTimeConnection() {
		// Nanoseconds to whole ms, truncated: 2,500,000 ns gives 2.
		return (System.nanoTime() - connectionStart) / 1000000;
	}

	protected void startMesureTime() {
		topStart = System.nanoTime();
	}

	protected long getTopStart() {
		return topStart;
	}

	/**
	 * The time since the request went out.
	 */
	protected long getElapsedTime() throws Exception {
		// Counts from startMesureTime; before that call topStart is 0 and the result has no
		// meaning.
		return (System.nanoTime() - topStart) / 1000000;
	}

	protected long getTimeOut() {
		return timeOut;
	}

	protected void setUpTimeOut(long localTimeOut) {
		this.timeOut = localTimeOut;
	}

	protected void setTransportException(Exception e) {
		this.transportException = e;
	}

	protected Exception getTransportException() {
		return transportException;
	}

	public TransportContext getContext() {
		return context;
	}

	protected boolean isExecutionMode() {
		return executionMode;
	}

	protected void setValueSent(ValueToSend value) {
		this.valueSent = value;
	}

	/**
	 * The count replaces any earlier one; with no execution item it is dropped.
	 */
	protected void processByteSent(ReceptionListener listener, long bytes) {
		if (currentExecutionItem != null) {
			currentExecutionItem.setBytesSentDuringExecution(bytes);
		}
	}

	protected ExecutionItem getCurrentExecutionItem() {
		return currentExecutionItem;
	}
}
