/*
 * Checks the defaults of the protocols and call configurations that ProtocolCreationUtil builds:
 * names, alias names, which protocol is selected, header options taken from the SOAP action, the
 * flags of MQ, JMS and HTTP configurations, and the empty strings and zero port used for unset
 * fields. The last block turns on a mode on the shared ModelConfiguration singleton and restores
 * it in a finally block, so the other tests still see it off.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.Protocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.dotnet.DotNetProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.mq.MQProtocolConfiguration;

class ProtocolCreationUtilTest {

	@Test
	void createdObjectsAreSetUpAsTheirCodeSays() {
		// The first argument becomes the alias URL and the second the SOAPAction header value.
		HttpProtocol http = (HttpProtocol) ProtocolCreationUtil.createHTTPProtocol("http://localhost/svc", "urn:op");
		assertEquals("HTTP", http.getName());
		assertEquals("1.1", http.getVersion());
		HttpCallConfigurationAlias alias = (HttpCallConfigurationAlias) http.getProtocolConfigurationAlias();
		assertEquals("XdefaulthttpX", alias.getName());
		assertEquals("http://localhost/svc", alias.getUrl().getValue());
		assertEquals("POST", alias.getHttpMethod());
		// Unset values are empty strings rather than null.
		assertEquals("", alias.getCookieVersion().getValue());
		assertEquals("SOAPAction", alias.getHeaderoptions().get(0).getName());
		assertEquals("urn:op", alias.getHeaderoptions().get(0).getValue());
		// A null SOAP action gives no header option at all.
		assertTrue(((HttpCallConfigurationAlias) ProtocolCreationUtil.createHTTPProtocol("u", null)
				.getProtocolConfigurationAlias()).getHeaderoptions().isEmpty());

		Protocol jms = ProtocolCreationUtil.createJMSProtocol();
		Protocol mq = ProtocolCreationUtil.createMQProtocol();
		Protocol dotNet = ProtocolCreationUtil.createDotNetProtocol();
		// Names and alias names for the three other protocols, joined into one string so that a
		// single assertion covers all six.
		assertEquals("JMS XdefaultjmsX MQ XdefaultmqX DOT-NET XdefaultDotNetX",
				jms.getName() + " " + jms.getProtocolConfigurationAlias().getName() + " " + mq.getName() + " "
						+ mq.getProtocolConfigurationAlias().getName() + " " + dotNet.getName() + " "
						+ dotNet.getProtocolConfigurationAlias().getName());
		assertTrue(dotNet instanceof DotNetProtocol);
		// Only HTTP comes selected.
		assertFalse(jms.isSelected() || mq.isSelected() || dotNet.isSelected());
		assertTrue(http.isSelected());

		MQProtocolConfiguration mqConf = ProtocolCreationUtil.createMQProtocolConfiguration();
		assertNotNull(mqConf.getMQMessageDescriptor());
		// SOAP over MQ and temporary objects are on; SSL and the local queue manager are off.
		assertTrue(mqConf.isUseSOAPoverMQ() && mqConf.isUseTemporaryObjects());
		assertFalse(mqConf.isUseSSLConfiguration() || mqConf.isUseLocalQueueManager());
		assertFalse(ProtocolCreationUtil.createJMSProtocolConfiguration().isUseBasicAuth());

		HttpCallConfiguration conf = ProtocolCreationUtil.createHttpCallConfiguration();
		assertFalse(conf.getConnectionType().getKeepAlive());
		assertEquals("", conf.getProxy().getAdresse());
		// The proxy has an empty address and port 0, and every authentication flag below starts
		// off.
		assertEquals(0, conf.getProxy().getPort().intValue());
		assertFalse(conf.useProxy() || conf.useBasicAuthentification() || conf.getProxy().isUseBasicAuth()
				|| conf.getProxy().isUseNTLMAuth() || conf.isUseNTLMAuth() || conf.isUseKerberosAuth());
		assertEquals("", conf.getNTLMAuthentification().getAutUserName());
		assertEquals("", conf.getKerberosAuthentification().getRealm());
		assertEquals("", conf.getSSLConnection().getStoreAlias());
		assertFalse(conf.getCustomClassAdapter().getUseCustomClass());
		// In the default mode there is no global header.
		assertTrue(conf.getGlobalheader().isEmpty());

		// With this mode on, the first global header of a new configuration is User-Agent.
		ModelConfiguration.getInstance().setAppScanMode(true);
		try {
			conf = ProtocolCreationUtil.createHttpCallConfiguration();
			assertEquals("User-Agent", conf.getGlobalheader().get(0).getName());
		} finally {
			// The singleton is reset even on failure, so later tests build configurations without
			// the extra header.
			ModelConfiguration.getInstance().setAppScanMode(false);
		}
	}
}
