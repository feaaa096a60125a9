package com.ibm.rational.test.lt.models.wscore.transport.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Response;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.IBinaryResourceProxyCreator;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl.DataContentImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.impl.MessageUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.mime.AbstractAttachment;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.transport.ExpectedAnswerInformation;
import com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter;
import com.ibm.rational.test.lt.models.wscore.transport.ReceptionListener;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.TransportPackage;
import com.ibm.rational.test.lt.models.wscore.transport.WebServiceMessageInformationExtractor;
import com.ibm.rational.test.lt.models.wscore.transport.common.impl.VWebServiceMessageInformationExtractorAccess;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.CasCadedNTLMRequest;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HttpRequest;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.KerberosRequest;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.NTLMProxyRequest;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.NTLMRequest;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.ReceivedObject;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.INonBlockingIO;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.NonBlockingIOUtils;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsSimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.ZipUtil;

import java.net.Authenticator;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.osgi.util.NLS;

/**
 * <!-- begin-user-doc --> An implementation of the model object
 * '<em><b>Http Transporter</b></em>'. <!-- end-user-doc -->
 * 
 * @generated
 */
public class HttpTransporterImpl extends MessageTransporterImpl implements HttpTransporter {

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected HttpTransporterImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return TransportPackage.Literals.HTTP_TRANSPORTER;
	}

	private HttpRequest request = null;

	static class MyAuthenticator extends Authenticator {

		// This method is called when a password-protected URL is accessed.
		@Override
		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication("test", "aa".toCharArray());
		}
	}

	/*
	 * able to be call internaly. Usefull in the case of client side auth lazy connection
	 * @see com.ibm.rational.test.lt.models.wscore.transport.MessageTransporter#connect(com.ibm.rational.test.lt.models.
	 * wscore.transport.ReceptionListener, boolean, com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol,
	 * java.lang.Object)
	 */
	@Override
	public boolean connect(final ReceptionListener receptListener, final boolean oneWay,
			final Protocol protocolInformation, final Object wsMessage) {
		final boolean notConnected = false;
		final boolean connected = true;

		setUpReceptionListener(receptListener);

		final String urlText = getURL(protocolInformation);

		// short connection totally diferent to long connection
		if (request != null && request.getIO() != null) {
			try {
				if (!request.getIO().finishConnect()) {
					return notConnected;
				}
				long elapsedConnection = getElapsedTimeConnection();
				getReceptionListener().setConnectionTime(elapsedConnection);
				LoggingUtil.INSTANCE.write(
						NLS.bind(WSRESCOREMSG.WS_HTTP_TRANSPORT_END_OF_CONNECT, urlText), this.getClass());
				return connected;
			} catch (Throwable e) {
				if (logErrors) {
					LoggingUtil.INSTANCE.warning(
							NLS.bind(WSRESCOREMSG.WS_HTTP_TRANSPORT_CONNECT_ERROR, urlText), this.getClass());
					LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
				}
				setTransportException(new Exception(e));
				receptListener.setExecutionErrorInformation(new ReceptionListener.IExecutionErrorInformation(e));
				try {
					emergencyShutdown();

				} catch (Throwable e2) {
					if (logErrors) {
						LoggingUtil.INSTANCE.error(this.getClass(), e2);// just left trace
					}
				}
				return notConnected;
			}
		}// end with short connection
			// super's impl also manages Context, and may perform the connection with all the informations and set short
			// connection
			// and keep each time of the process
		super.send(null, null, oneWay, timeOut, protocolInformation, wsMessage);
		TransportContextByVT localContext = (TransportContextByVT) getContext();

		URL callURL = null;
		try {
			callURL = new URL(urlText);
		} catch (MalformedURLException e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.warning(
						NLS.bind(WSRESCOREMSG.WS_HTTP_TRANSPORT_URL_ERROR, urlText), this.getClass());
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
			setTransportException(e);
			receptListener.setExecutionErrorInformation(new ReceptionListener.IExecutionErrorInformation(e));
			return notConnected;
		}

		HttpCallConfiguration httpCallGlobalCallInformation = (HttpCallConfiguration) localContext
				.getRPTWebServiceConfiguration().getProtocolConfigurations()
				.getConfiguration(protocolInformation.getProtocolConfigurationAlias());

		setUpHTTPCallConfiguration(httpCallGlobalCallInformation);

		InetAddress locale = null;
		if (getContext() instanceof TransportContextByVT) {
			Object webServiceMessage = ((TransportContextByVT) getContext()).getWebServiceMessage();
			if (webServiceMessage == null) {
				locale = null;
			} else {
				WebServiceMessageInformationExtractor extract = VWebServiceMessageInformationExtractorAccess.INSTANCE
						.getAnExtractor(webServiceMessage);
				if (extract != null) {
					locale = extract.getLocalAdressToUse();
				}
			}
		} else {
			locale = null;
		}
		try {
			startMesureTimeConnection();
			setUpIO(
					callURL,
					localContext,
					(HttpCallConfiguration) localContext
							.getRPTWebServiceConfiguration()
							.getProtocolConfigurations()
							.getConfiguration(protocolInformation.getProtocolConfigurationAlias()),
					locale, protocolInformation.getProtocolConfigurationAlias().getName());// in case of nio start the
																							// connection
			request.resetReadHandle();
			return notConnected;
		} catch (Throwable e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.warning(
						NLS.bind(WSRESCOREMSG.WS_HTTP_TRANSPORT_CONNECT_ERROR, urlText), this.getClass());
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
			setTransportException(new Exception(e));
			receptListener.setExecutionErrorInformation(new ReceptionListener.IExecutionErrorInformation(e));
			try {
				emergencyShutdown();
			} catch (Exception e2) {
				if (logErrors) {
					LoggingUtil.INSTANCE.error(this.getClass(), e2);// just left trace
				}
			}
			return notConnected;
		}
	}

	/*
	 * No url provided
	 */
	@Override
	public Boolean send(final Request message, final ReceptionListener reception, final boolean oneWay,
			final long localTimeOut, final Protocol protocolInformation) {
		throw new UnsupportedOperationException();
	}

	/*
	 * no URL provided, it is taken from the protocol information
	 */
	@Override
	public Boolean send(final Request message, final ReceptionListener reception, final boolean oneWay,
			final long localTimeOut, final Protocol protocolInformation, final Object wsMessage) {

		super.send(message, reception, oneWay, localTimeOut, protocolInformation, wsMessage);

		// le message is first setup to the reception listener
		// via the super send
		return send(message, reception, oneWay, localTimeOut, getURL(protocolInformation),
				(HttpProtocol) protocolInformation, (TransportContextByVT) getContext());
	}

	private final Boolean send(final Request message, final ReceptionListener reception, final boolean oneWay,
			final long localTimeOut, final String url, final HttpProtocol protocolInformation,
			final TransportContextByVT transportCONTEXT) {

		Boolean is_OK = Boolean.FALSE;
		try {
			sendInternal(message, transportCONTEXT, protocolInformation, url, oneWay, localTimeOut, reception);
			is_OK = getTransportException() == null;
		} catch (Exception e) {
			// if an exception happens, we may close all the things
			shutDown();// because it is a short call
			emergencyShutdown();

			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
		}
		return is_OK;

	}

	/*
	 * url provided
	 */
	@Override
	public Boolean send(final Request message, final ReceptionListener reception, final boolean oneWay,
			final long localTimeOut, final String url, final HttpProtocol protocolInformation) {
		// NO environement context management

		Boolean is_OK = Boolean.FALSE;
		try {
			// le message is first setup to the reception listener
			sendInternal(message, getContext(), protocolInformation, url, oneWay, localTimeOut, reception);

			is_OK = getTransportException() == null;
		} catch (Exception e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
		}
		return is_OK;
	}

	protected void sendInternal(final Request msgCall, final TransportContext localContext,
			final HttpProtocol protocol, final String url, final boolean oneWay, final long localTimeOut,
			final ReceptionListener receptListener) throws Exception {

		try {
			// construction of the connection
			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_START_SEND_INTERNAL, this.getClass());

			request.setUpReadPart();

			setOneWayCall(oneWay);
			setUpTimeOut(localTimeOut);
			setUpCallSubject(msgCall);

			request.resetReadHandle(); // after reconnection

			URL callURL = new URL(url);

			HttpCallConfiguration httpCallGlobalCallInformation = (HttpCallConfiguration) localContext
					.getRPTWebServiceConfiguration().getProtocolConfigurations()
					.getConfiguration(protocol.getProtocolConfigurationAlias());

			setUpHTTPCallConfiguration(httpCallGlobalCallInformation);

			HttpCallConfigurationAlias httpLocalCallAliasInformation = (HttpCallConfigurationAlias) protocol
					.getProtocolConfigurationAlias();

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_START_SEND_INTERNAL_CONVERSION, this.getClass());
			ValueToSend send = MIMEOrDIMEBuilder.convertIntoPayloadAndContentType(msgCall, localContext,
					isExecutionMode());

			// save le message to transport
			setValueSent(send);

			affectGZipState(send, httpCallGlobalCallInformation, httpLocalCallAliasInformation);

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_START_SEND_INTERNAL_CONVERSION_DONE, this
					.getClass());
			startMesureTime();
			// cookie and headers management
			List<SimpleProperty> clonedHeaders = new ArrayList<SimpleProperty>();
			// Copy headers of HTTP link into the clonedHeaders list
			clonedHeaders.addAll(httpLocalCallAliasInformation.getHeaderoptions());

			// Get clone headers of the Virtual user container
			for (int index = 0; index < httpCallGlobalCallInformation.getGlobalheader().size(); index++) {
				SimpleProperty current = httpCallGlobalCallInformation.getGlobalheader().get(index);
				SimpleProperty simpleProperty = UtilsSimpleProperty.getSimplePropertyObject(
						httpLocalCallAliasInformation.getHeaderoptions(), current.getName());
				// Current Header of this Virtual user container does not already exist in the local list
				if (simpleProperty == null) {
					clonedHeaders.add(current);
				}
			}

			// clonage of the cookies
			List<SimpleProperty> cloned = new ArrayList<SimpleProperty>();
			cloned.addAll(httpLocalCallAliasInformation.getCookies());

			for (int index = 0; index < httpCallGlobalCallInformation.getGloablcookies().size(); index++) {
				SimpleProperty current = httpCallGlobalCallInformation.getGloablcookies().get(index);
				SimpleProperty simpleProperty = UtilsSimpleProperty.getSimplePropertyObject(
						httpLocalCallAliasInformation.getCookies(), current.getName());
				// Current Cookie of this Virtual user container does not already exist in the local list
				if (simpleProperty == null) {
					cloned.add(current);
				}
			}

			String sent = request.sendSOAPDatas(callURL,

			clonedHeaders, cloned, httpCallGlobalCallInformation,

			httpLocalCallAliasInformation, protocol.getVersion(), send);

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_START_SEND_INTERNAL_DONE, this.getClass());

			// we count the bytes written by VUSER
			processByteSent(getReceptionListener(), send.getLength("UTF-8"));
			DataContent content = MessageUtil.getTextContentIfExist(msgCall);
			if (null == content) {
				content = MessageUtil.getXmlContentIfExist(msgCall);
				if (null == content) {
					content = MessageUtil.getBinaryContentIfExist(msgCall);
				}
			}
			// the low level HTTP value is stored under a key depending on the mode
			if (!isExecutionMode()) {
				MessageUtil.setPropertyIntoContent(content,
						DataContentImpl.PERSISTED_BY_UI_ONLY_LOWLEVELHTTPVALUE, sent);
				LoggingUtil.INSTANCE.write(sent, HttpTransporterImpl.class);
			} else {
				// get the content to fill with the sent informations in low level HTTP
				MessageUtil.setPropertyIntoContent(content, DataContentImpl.EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE, sent);
			}
		} catch (Throwable e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
			setTransportException(new Exception(e));
			shutDown();// because it is a short call
			emergencyShutdown();
		}
	}

	protected void affectGZipState(ValueToSend send, HttpCallConfiguration httpCallGlobalCallInformation,
			HttpCallConfigurationAlias httpLocalCallAliasInformation) {
		// we look for the user set content encoding gzip
		boolean firstStep = containsContentEncoding(httpLocalCallAliasInformation.getHeaderoptions());
		boolean secondStep = containsContentEncoding(httpCallGlobalCallInformation.getGlobalheader());

		if (firstStep || secondStep) {
			send.activateGzippedWrite();
		}
	}

	private boolean containsContentEncoding(List<SimpleProperty> headers) {

		if (headers == null || headers.size() == 0) {
			return false;
		}
		SimpleProperty target = UtilsSimpleProperty.getSimplePropertyFromNameLowerCase(headers,
				"Content-Encoding");
		if (target == null) {
			return false;
		}
		return "gzip".equalsIgnoreCase(target.getValue());
	}

	private HttpCallConfiguration sendConfiguration = null;

	private HttpCallConfiguration getCallConfiguration() {
		return sendConfiguration;
	}

	private void setUpHTTPCallConfiguration(HttpCallConfiguration httpCallGlobalCallInformation) {
		this.sendConfiguration = httpCallGlobalCallInformation;
	}

	private Request call = null;

	private Request getCallSubject() {
		return call;
	}

	private void setUpCallSubject(Request msgCall) {
		call = msgCall;
	}

	@Override
	protected Response createWebServicesAnswer(TransportContext localContext, Request msgCall, ReceivedObject returned,
			List<SimpleProperty> map, AbstractAttachment[] attachments, String typeAttachements,
			boolean createAnswerText, IBinaryResourceProxyCreator creator) throws Exception {

		ExpectedAnswerInformation info = getReceptionListener().getExecutionExpectedInformation().size() != 0 ? (ExpectedAnswerInformation) getReceptionListener()
				.getExecutionExpectedInformation().get(0) : null;
		if (info == null) // answer XML
		{
			info = new ExpectedAnswerInformation(ExpectedAnswerInformation.XML);
		}

		Response answer = super.createWebServicesAnswer(
				localContext,
				msgCall,
				returned,
				map,
				attachments,
				typeAttachements,
				info.getTypeExpected() == ExpectedAnswerInformation.TEXT,
				// if answer is expected to be text, we convert binary into base 64 in order to ease the replay
				creator);

		// on remplit avec le contenu des communications en fct du mode
		String lowLevel = request.getLowLevelReturnedValue();

		// on va chercher le DataContent de la reponse
		DataContent contentReponse = MessageUtil.getTextContentIfExist(answer);
		if (null == contentReponse) {
			contentReponse = MessageUtil.getBinaryContentIfExist(answer);
			if (null == contentReponse) {
				contentReponse = MessageUtil.getXmlContentIfExist(answer);
			}

		}
		if (!isExecutionMode()) {
			MessageUtil.setPropertyIntoContent(contentReponse,
					DataContentImpl.PERSISTED_BY_UI_ONLY_LOWLEVELHTTPVALUE, lowLevel);
			LoggingUtil.INSTANCE.write(lowLevel, HttpTransporterImpl.class);
		} else {
			// put the low HTTP received from client side (including header field)
			MessageUtil.setPropertyIntoContent(contentReponse, DataContentImpl.EXECUTION_ONLY_TEMPORARY_LOWLEVELHTTPVALUE,
					lowLevel);
		}

		return answer;

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter#finish_NIO_Send(com.ibm.rational.test.lt.models
	 * .wscore.datamodel.message.content.IBinaryResourceProxyCreator)
	 */
	@Override
	public boolean finish_NIO_Send(IBinaryResourceProxyCreator _creator) {

		if (getReceptionListener().hasToStop()) {
			// exit
			shutDown();// short and even long time execution
			emergencyShutdown();

			return true;
		}
		// user back exception
		if (getTransportException() != null) {

			getReceptionListener().setExecutionErrorInformation(
					new ReceptionListener.IExecutionErrorInformation(getTransportException()));
			getCurrentExecutionItem().setTimeForTheExecution(getElapsedTime());
			// terminate the connection
			shutDown();// long connection
			emergencyShutdown();
			return true;

		}

		long elapsedTime = getElapsedTime();
		long timeOut = getTimeOut();

		if (elapsedTime >= timeOut) {
			// the elapsed time represent the known value
			getCurrentExecutionItem().setTimeForTheExecution(getElapsedTime());
			getCurrentExecutionItem().setTimeOut(true);
			getReceptionListener().addExecutionItem(getCurrentExecutionItem());

			// terminate the connection
			shutDown();// long connection
			emergencyShutdown();
			return true;// to close
		}

		if (isAOneWayCall()) {
			getCurrentExecutionItem().setTimeForTheExecution(getElapsedTime());
			getReceptionListener().addExecutionItem(getCurrentExecutionItem());

			// terminate the connection
			shutDown();// long connection
			emergencyShutdown();
			return true;
		}

		// no time out and no error and not a one way
		// we lookup the acknowledgement
		try {
			if (!request.hasFinishedToReadOnTheIO(sendConfiguration.getConnectionType().getKeepAlive())) {
				return false;
			}

			// first time stamp
			getCurrentExecutionItem().setTimeForTheExecution(getElapsedTime());
			getCurrentExecutionItem().setLastByteTimeForTheExecution(getTimeLastByte());

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_RECEPTION_OF_ANSWER_DONE, this.getClass());

			// information for the creation of the right object
			ExpectedAnswerInformation info = getReceptionListener().getExecutionExpectedInformation().size() != 0 ? (ExpectedAnswerInformation) getReceptionListener()
					.getExecutionExpectedInformation().get(0) : null;

			if (info == null) // answer XML
			{
				info = new ExpectedAnswerInformation(ExpectedAnswerInformation.XML);
			}

			try {
				request.readAnswer(isAOneWayCall(), getReceptionListener().doGenerateAll(), getCallConfiguration()
						.getConnectionType().getKeepAlive(), request.availableStream());

				// attempt to reset data for further processing.
				ZipUtil.attemptReset(request.availableStream());
				getCurrentExecutionItem().setBytesReceivedDuringExecution(
						ZipUtil.countBytes(request.availableStream()));
				LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_LOW_LEVEL_HTTP_PROCESS_DONE, this.getClass());
			} catch (Exception e) {
				if (logErrors) {
					LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
				}
				setTransportException(e);
				getReceptionListener().setExecutionErrorInformation(
						new ReceptionListener.IExecutionErrorInformation(getTransportException()));

				// terminate the connection
				shutDown();// long connection
				emergencyShutdown();
				return true;// to close
			}

			ReceivedObject received = request.receive(getReceptionListener().doGenerateAll());

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_CREATION_OF_ANSWER_STARTED, this.getClass());
			// Le contenu du message est toujours utile
			getCurrentExecutionItem().setResponseObtainedIfNoIssues(
					createSoapAnswer(context, getCallSubject(), received, request.getHeadersReceived(),
							request.getAttachments(), request.getTypeAttachments(), info.getTypeExpected() == ExpectedAnswerInformation.TEXT,
							getReceptionListener().doGenerateAll(), _creator));
			getReceptionListener().addExecutionItem(getCurrentExecutionItem());

			LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_CREATION_OF_ANSWER_DONE, this.getClass());
			// terminate the connection
			shutDown();// short time difficulty

			return true;// to close
		} catch (Exception e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
			setTransportException(e);
			getReceptionListener().setExecutionErrorInformation(
					new ReceptionListener.IExecutionErrorInformation(getTransportException()));

			// terminate the connection
			shutDown();// short time difficulty
			emergencyShutdown();

			return true;
		}
	}

	private boolean isAOneWayCall = false;

	private void setOneWayCall(boolean val) {
		this.isAOneWayCall = val;
	}

	private boolean isAOneWayCall() {
		return isAOneWayCall;
	}

	private void shutDown() {
		LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_SHUTDOWN, this.getClass());
		try {
			if (request != null) {
				request.closeReadPart();
				if (request.getIO() != null) {
					request.getIO().setTimeReadAvailable(0);
				}
			}
		} catch (Throwable e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
		}
	}

	public void emergencyShutdown() {

		// just in case

		try {
			if (request != null) {
				NonBlockingIOUtils.closeOnException(request.getIO());
				request = null;
			}
		} catch (Throwable e) {
			if (logErrors) {
				LoggingUtil.INSTANCE.error(this.getClass(), e);// just left trace
			}
		}
	}

	private void setUpIO(URL url, TransportContext localContext,

	HttpCallConfiguration conf, InetAddress locale, String name) throws Exception {

		boolean doUseNTLMProxy = conf.isUseProxy() && conf.getProxy().isUseNTLMAuth();
		boolean doUSESLLTunneling = conf.isUseProxy() && url.getProtocol().startsWith("https");
		LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_SETUPIO, this.getClass());
		// management of the authenticator

		if (conf.isUseNTLMAuth() && !doUseNTLMProxy) {

			NTLMAuthentification auth = conf.getNTLMAuthentification();

			// Mandatory --------------------
			conf.getConnectionType().setKeepAlive(Boolean.TRUE);
			// ------------------------------
			request = new NTLMRequest(url, localContext, conf, locale, auth.getNegHostName(), auth.getNegDomainName(),
					auth.getAutHostName(), auth.getAutDomainName(), auth.getAutUserName(), auth.getAuthPassWord(), name,
					auth.isVersion2() ? 2 : 1);
		} else {
			if (conf.isUseNTLMAuth() && doUseNTLMProxy) {

				if (doUSESLLTunneling)// we assume a SSL tunneling and does not care about inner request
				{
					NTLMAuthentification auth = conf.getNTLMAuthentification();

					// Mandatory --------------------
					conf.getConnectionType().setKeepAlive(Boolean.TRUE);
					// ------------------------------
					request = new NTLMRequest(url, localContext, conf, locale, auth.getNegHostName(),
							auth.getNegDomainName(), auth.getAutHostName(), auth.getAutDomainName(),
							auth.getAutUserName(), auth.getAuthPassWord(), name, auth.isVersion2() ? 2 : 1);
				} else {
					// the client first performs proxy authentication, the the authentication server

					NTLMAuthentification authServer = conf.getNTLMAuthentification();
					NTLMAuthentification auth = conf.getProxy().getNTLMAuthentification();

					// Mandatory --------------------
					conf.getConnectionType().setKeepAlive(Boolean.TRUE);
					// ------------------------------
					request = new CasCadedNTLMRequest(url, localContext, conf, locale, auth.getNegHostName(),
							auth.getNegDomainName(), auth.getAutHostName(), auth.getAutDomainName(),
							auth.getAutUserName(), auth.getAuthPassWord(), authServer.getNegHostName(),
							authServer.getNegDomainName(), authServer.getAutHostName(), authServer.getAutDomainName(),
							authServer.getAutUserName(), authServer.getAuthPassWord(), name, authServer.isVersion2() ? 2
									: 1);

				}

			} else {

				if (conf.isUseProxy() && conf.getProxy().isUseNTLMAuth()) {
					if (doUSESLLTunneling) {
						// does not need to care about the ntlm mechanism
						request = new HttpRequest(url, localContext, conf, locale, name);
					} else {
						NTLMAuthentification auth = conf.getProxy().getNTLMAuthentification();

						// Mandatory --------------------
						conf.getConnectionType().setKeepAlive(Boolean.TRUE);
						// ------------------------------
						request = new NTLMProxyRequest(url, localContext, conf, locale, auth.getNegHostName(),
								auth.getNegDomainName(), auth.getAutHostName(), auth.getAutDomainName(),
								auth.getAutUserName(), auth.getAuthPassWord(), name, auth.isVersion2() ? 2 : 1);
					}
				} else {
					if (conf.isUseKerberosAuth()) {

						// Mandatory --------------------
						conf.getConnectionType().setKeepAlive(Boolean.TRUE);
						// ------------------------------

						request = new KerberosRequest(url, localContext, conf, locale, name);
					} else {
						request = new HttpRequest(url, localContext, conf, locale, name);
					}
				}
			}
		}
		// --------------------------------
		// Custom Class Adapter
		// ---------------------------------
		processCustomClassAsRequired(conf, request);
		LoggingUtil.INSTANCE.write(WSRESCOREMSG.WS_HTTP_TRANSPORT_SETUPIO_DONE, this.getClass());
	}

	private void processCustomClassAsRequired(HttpCallConfiguration conf, HttpRequest httpRequest) {
		if (conf.getCustomClassAdapter().getUseCustomClass()) {

			IHTTPTransformer transformer = ClassUtil.getInstanceOfClassOrCreateIt(conf
					.getCustomClassAdapter().getClassName());
			httpRequest.setHttpTransformer(transformer);

		} else {
			httpRequest.setHttpTransformer(null);
		}

	}

	/*
	 * Time stamp when channel(s) are selected by user, this time stamp is affected after reception of the entire
	 * response
	 */
	protected long getTimeLastByte() {
		long endTime = 0;
		if (request != null && request.getIO() != null) {
			endTime = request.getIO().getTimeReadLastByteAvailable();
		}
		if (endTime <= 0) {
			// no read time recorded (e.g. timeout), use the current time
			endTime = System.nanoTime();
		}

		// nanoseconds converted into milliseconds
		return (long) ((endTime - getTopStart()) / 1000000.0);

	}

	/*
	 * @see
	 * com.ibm.rational.test.lt.models.wscore.transport.MessageTransporter#getElapsedTime()
	 */
	@Override
	protected long getElapsedTime() {
		long endTime = 0;
		if (request != null && request.getIO() != null) {
			endTime = request.getIO().getTimeReadAvailable();
		}
		if (endTime <= 0) {
			// no read time recorded (e.g. timeout), use the current time
			endTime = System.nanoTime();
		}
		// nanoseconds converted into milliseconds
		return (long) ((endTime - getTopStart()) / 1000000.0);

	}

	// ---------------------------------------------
	@Override
	public SocketChannel getUsedSocketChannel() {
		return request.getIO().getSocketChanne();

	}

	public INonBlockingIO getNonBlockingIO() {
		return request.getIO();

	}

	// -------------------------------------------

	public boolean isHTTPRequestNull() {
		if (this.request == null) {
			return true;
		} else {

			return false;
		}
	}

	// --------------------------------------------

	public long remainingTime() {
		if (getTimeOut() - getElapsedTime() > 0) {
			return getTimeOut() - getElapsedTime();
		} else {
			return 0;
		}
	}

	// --------------------------------------------

	@Override
	public boolean isKeepAliveUsed() {
		if (request != null) {
			return request.use_HTTP_KEEP_ALIVE();
		}
		return false;
	}

	// ---------------------------------------------
	private boolean logErrors = true;

	/*
	 * @see com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter#setLogErrors(boolean)
	 */
	@Override
	public void setLogErrors(boolean logErrors) {
		this.logErrors = logErrors;
	}

	public void setElapsedTimeToTimeOut() {

		long time = System.nanoTime();
		long timeOutNs = getTimeOut() * 1000000L;
		// the read time is set at least to the end of the time out
		if (time - getTopStart() < timeOutNs) {
			time = getTopStart() + timeOutNs;
		}
		// after shutDown, which clears the read time
		shutDown();
		getNonBlockingIO().setTimeReadAvailable(time);

	}

	// ---------------------------------------------

	public static String getURL(Protocol protocolInformation) {
		return ((HttpCallConfigurationAlias) protocolInformation.getProtocolConfigurationAlias()).getUrl()
				.getValue();
	}

	public boolean test() {
		return true;
	}
}
