/*
 * Builds protocol model objects through the EMF factories and fills them with default values. Each
 * protocol creator names the protocol and attaches a configuration alias under a fixed name. Each
 * configuration creator fills in nested objects with blank strings and sets its use flags to
 * false, so callers receive fully populated trees. The HTTP call configuration is the largest: it
 * nests basic, NTLM and Kerberos authentication, a proxy with its own credentials, and an SSL
 * connection, and in AppScan mode it adds a User-Agent global header.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.BasicAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAliasStore;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationStoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotnetFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.ConnectionType;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.KerberosAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.Proxy;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.SSLConnection;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JMSProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.jms.JmsFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MqFactory;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.impl.ReferencedStringImpl;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

public final class ProtocolCreationUtil {
	/**
	 * Shared blank value used for every default string field, user names and passwords included.
	 */
	private static final String EMPTY =""; //$NON-NLS-1$

	/**
	 * Private constructor: the class only offers static helpers.
	 */
	private ProtocolCreationUtil() {
	}

	public static ProtocolConfigurationStoreManager createProtocolConfigurationStoreManager() {
		return ProtocolFactory.eINSTANCE.createProtocolConfigurationStoreManager();
	}

	/**
	 * Defaults the HTTP version to "1.1" and uses the standard "XdefaulthttpX" alias.
	 */
	public static Protocol createHTTPProtocol(String callURL, String soapAction) {
		return createHTTPProtocol("1.1", callURL, soapAction); //$NON-NLS-1$
	}

	/**
	 * Built unselected, with an alias named "XdefaultjmsX" that carries no other settings.
	 */
	public static Protocol createJMSProtocol() {
		JMSProtocol p = JmsFactory.eINSTANCE.createJMSProtocol();
		p.setName("JMS"); //$NON-NLS-1$
		p.setSelected(false);
		p.setProtocolConfigurationAlias(createJMSProtocolConfigurationAlias("XdefaultjmsX")); //$NON-NLS-1$
		return p;
	}

	/**
	 * Same pattern as JMS: unselected, with an alias named "XdefaultmqX".
	 */
	public static Protocol createMQProtocol() {
		MQProtocol p = MqFactory.eINSTANCE.createMQProtocol();
		p.setName("MQ"); //$NON-NLS-1$
		p.setSelected(false);
		p.setProtocolConfigurationAlias(createMQProtocolConfigurationAlias("XdefaultmqX")); //$NON-NLS-1$
		return p;
	}

	/**
	 * Unlike the JMS, MQ and .NET creators, this one leaves the selected flag as the factory
	 * created it.
	 */
	public static Protocol createHTTPProtocol(String version, String callURL, String soapAction) {
		HttpProtocol p = HttpFactory.eINSTANCE.createHttpProtocol();
		p.setName("HTTP"); //$NON-NLS-1$
		p.setVersion(version);
		p.setProtocolConfigurationAlias(createHTTPProtocolConfigurationAlias("XdefaulthttpX", callURL, soapAction)); //$NON-NLS-1$
		return p;
	}
	
	/**
	 * Unselected, with an alias that carries only its name, "XdefaultDotNetX".
	 */
	public static Protocol createDotNetProtocol() {
		Protocol p = DotnetFactory.eINSTANCE.createDotNetProtocol();
		p.setName("DOT-NET"); //$NON-NLS-1$
		p.setSelected(false);
		p.setProtocolConfigurationAlias(createDotNetProtocolConfigurationAlias("XdefaultDotNetX"));
		return p;
	}

	public static ProtocolConfigurationAliasStore createProtocolConfigurationAliasStore() {
		return ProtocolFactory.eINSTANCE.createProtocolConfigurationAliasStore();
	}

	/**
	 * The .NET, JMS and MQ alias creators only set a name; every other attribute keeps its factory
	 * default.
	 */
	public static ProtocolConfigurationAlias createDotNetProtocolConfigurationAlias(String nameAlias) {
		DotNetProtocolConfigurationAlias conf= DotnetFactory.eINSTANCE.createDotNetProtocolConfigurationAlias();
		conf.setName(nameAlias);
		return conf;
	}
	
	public static ProtocolConfigurationAlias createJMSProtocolConfigurationAlias(String nameAlias) {
		JMSProtocolAlias conf= JmsFactory.eINSTANCE.createJMSProtocolAlias();
		conf.setName(nameAlias);
		return conf;
	}

	public static ProtocolConfigurationAlias createMQProtocolConfigurationAlias(String nameAlias) {
		MQProtocolConfigurationAlias conf= MqFactory.eINSTANCE.createMQProtocolConfigurationAlias();
		conf.setName(nameAlias);
		return conf;
	}

	/**
	 * The alias holds the target URL and request defaults: POST, an empty cookie version,
	 * Set-Cookie2 off, and single attachment off.
	 */
	public static ProtocolConfigurationAlias createHTTPProtocolConfigurationAlias(String nameAlias, String urlCall, String soapAction) {
		HttpCallConfigurationAlias conf= HttpFactory.eINSTANCE.createHttpCallConfigurationAlias();
		conf.setName(nameAlias);
		conf.setUrl(urlCall);
		// A SOAPAction header is added only for a non-null action; an empty string still produces
		// a header with an empty value.
		if(soapAction!=null) conf.getHeaderoptions().add(UtilsCreationUtil.createSimpleProperty("SOAPAction",soapAction));
		conf.setHttpMethod("POST"); //$NON-NLS-1$
		conf.setCookieVersion(new ReferencedStringImpl(EMPTY));
		conf.setUseSetCookie2(false);
		conf.setSingleAttachment(false);
		return conf;
	}

	/**
	 * The SSL connection points to a key store by alias only; createHttpCallConfiguration passes
	 * an empty alias.
	 */
	public static SSLConnection createSSLConnection(String alias) {
		SSLConnection con =HttpFactory.eINSTANCE.createSSLConnection();
		con.setStoreAlias(alias);
		return con;
	}

	/**
	 * Port is boxed; createHttpCallConfiguration passes 0 together with an empty address.
	 */
	public static Proxy createProxy(String adresse, Integer port) {
		Proxy prox =HttpFactory.eINSTANCE.createProxy();
		prox.setAdresse(adresse);
		prox.setPort(port);
		return prox;
	}


	/**
	 * Keep-alive starts as Boolean.FALSE, so connections are not reused unless a caller changes
	 * it.
	 */
	public static ConnectionType createConectionType() {
		ConnectionType type =HttpFactory.eINSTANCE.createConnectionType();
		type.setKeepAlive(Boolean.FALSE);
		return type;
	}

	public static BasicAuthentification createBasicAuthentification(String userName,String password) {
		BasicAuthentification auth = ProtocolFactory.eINSTANCE.createBasicAuthentification();
		auth.setUserName(userName);
		auth.setPassword(password);
		return auth;
	}

	/**
	 * A cookie is a plain name/value SimpleProperty, built exactly like any other simple property.
	 */
	public static SimpleProperty createCookie(String name,String value) {
		return UtilsCreationUtil.createSimpleProperty(name,value);
	}

	/**
	 * Every optional part is created but switched off: basic, NTLM and Kerberos authentication,
	 * the proxy, and SSL all have blank contents and false use flags. Turning a feature on only
	 * needs its flag and its values.
	 */
	public static HttpCallConfiguration createHttpCallConfiguration() {
		HttpCallConfiguration conf = HttpFactory.eINSTANCE.createHttpCallConfiguration();
		conf.setBasicAuthentification(createBasicAuthentification(EMPTY, EMPTY));
		conf.setConnectionType(createConectionType());
		conf.setProxy(createProxy(EMPTY,Integer.valueOf(0)));
		// The proxy gets its own basic and NTLM credential objects, separate from the call's.
		// These lines read the proxy back through getProxy, so they must stay after setProxy.
		conf.getProxy().setBasicAuthentification(createBasicAuthentification(EMPTY, EMPTY));
		conf.getProxy().setUseBasicAuth(false);
		conf.getProxy().setNTLMAuthentification(createNTLMAuthentification());
		conf.getProxy().setUseNTLMAuth(false);
		conf.setSSLConnection(createSSLConnection(EMPTY));
		conf.setUseBasicAuth(false);
		conf.setUseProxy(false);
		conf.setUseSSLConnection(false);
		conf.setUseNTLMAuth(false);
		conf.setNTLMAuthentification(createNTLMAuthentification());
		conf.setKerberosAuthentification(createKerberosAuthentification());
		conf.setUseKerberosAuth(false);
		
		conf.setCustomClassAdapter(UtilsCreationUtil.createCustomClassAdapter());
		
		// In AppScan mode only, a default User-Agent is added as a global header.
		if( ModelConfiguration.getInstance().isAppScanMode() ) {
			conf.getGlobalheader().add(UtilsCreationUtil.createSimpleProperty(HTTPUtil.HTTP_HEADER_USER_AGENT, HTTPUtil.APP_SCAN_DEFAULT_USER_AGENT));
		}
		return conf;
	}
	
	public static KerberosAuthentification createKerberosAuthentification() {
		KerberosAuthentification auth = HttpFactory.eINSTANCE.createKerberosAuthentification();
		auth.setPassword(EMPTY);
		auth.setRealm(EMPTY);
		auth.setUserName(EMPTY);
		return auth;
	}

	/**
	 * All six domain, host, user and password fields start blank, for both the authentication and
	 * the negotiation side.
	 */
	public static NTLMAuthentification createNTLMAuthentification() {
		NTLMAuthentification auth = HttpFactory.eINSTANCE.createNTLMAuthentification();
		auth.setAutDomainName(EMPTY);
		auth.setAutHostName(EMPTY);
		auth.setAuthPassWord(EMPTY);
		auth.setAutUserName(EMPTY);
		auth.setNegDomainName(EMPTY);
		auth.setNegHostName(EMPTY);
		return auth;
	}
	
	/**
	 * Basic authentication is attached with blank credentials and left unused.
	 */
	public static JMSProtocolConfiguration createJMSProtocolConfiguration() {
		JMSProtocolConfiguration conf= JmsFactory.eINSTANCE.createJMSProtocolConfiguration();
		conf.setBasicAuthentification(createBasicAuthentification(EMPTY, EMPTY));
		conf.setUseBasicAuth(false);
		return conf;
	}
	
	/**
	 * No defaults are applied; the object comes back as the factory created it.
	 */
	public static DotNetProtocolConfiguration createDOTNETProtocolConfiguration() {
		return DotnetFactory.eINSTANCE.createDotNetProtocolConfiguration();
	}

	/**
	 * Defaults are a fresh message descriptor, SOAP over MQ on, temporary objects on, SSL off, and
	 * local queue manager off.
	 */
	public static MQProtocolConfiguration createMQProtocolConfiguration() {
		MQProtocolConfiguration conf= MqFactory.eINSTANCE.createMQProtocolConfiguration();
		conf.setMQMessageDescriptor(MqFactory.eINSTANCE.createMQMessageDescriptor());
		conf.setUseSOAPoverMQ(true);
		conf.setUseSSLConfiguration(false);
		conf.setUseTemporaryObjects(true);
		conf.setUseLocalQueueManager(false);
		return conf;
	}
}
