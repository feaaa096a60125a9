package com.ibm.rational.ttt.common.models.core.rampart;

import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.DataContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeystoreManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl.KeyStoreTypeUtil;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.axiom.soap.SOAPHeader;
import org.apache.axiom.soap.SOAPHeaderBlock;
import org.apache.axis2.context.ConfigurationContext;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.context.MessageContext;
import org.apache.axis2.description.AxisService;
import org.apache.neethi.Policy;
import org.apache.neethi.PolicyEngine;
import org.apache.rampart.MessageBuilder;
import org.apache.rampart.RampartEngine;
import org.apache.rampart.RampartMessageData;
import org.apache.rampart.policy.model.CryptoConfig;
import org.apache.rampart.policy.model.RampartConfig;
import org.apache.rampart.util.Axis2Util;
import org.apache.ws.security.WSConstants;
import org.apache.ws.security.WSPasswordCallback;
import org.apache.ws.security.WSSConfig;
import org.apache.ws.security.handler.WSHandlerConstants;
import org.w3c.dom.Document;

/**
 * Applies a WS-SecurityPolicy to a SOAP message with Rampart, as the client of a service: encode
 * secures a request, decode reads a secured answer and gives back its plain envelope. Each runs
 * in a message context of its own, with the policy and Rampart configuration given.
 */
public final class RampartUtils {

	/**
	 * Crypto provider class name that Rampart loads for signing, encryption and decryption.
	 */
	private static final String MERLIN = "org.apache.ws.security.components.crypto.Merlin"; //$NON-NLS-1$

	/**
	 * The provider's property keys are this prefix followed by file, password or type.
	 */
	private static final String MERLIN_PREFIX = "org.apache.ws.security.crypto.merlin.keystore."; //$NON-NLS-1$

	private RampartUtils() {
	}

	/**
	 * The Rampart configuration of the policy model: its users and the key store (of the key store
	 * manager) that signs, encrypts and decrypts.
	 */
	public static RampartConfig initRampartConfig(PolicyMdl policy, KeystoreManager manager) throws Exception {
		RampartConfig config = new RampartConfig();
		PolicyConfiguration configuration = policy.getPolicyConfiguration();
		// Without a policy configuration, the Rampart configuration stays empty, with no users and
		// no key store.
		if (configuration == null) {
			return config;
		}
		config.setUser(configuration.getUserName());
		config.setUserCertAlias(configuration.getUserCertAlias());
		config.setEncryptionUser(configuration.getEncryptionUser());
		// Without a key store alias, no crypto configuration is set at all.
		if (configuration.getKeyStoreAliasName() != null) {
			// The lookup result is used directly, so the alias must be known to the manager.
			KeyConfiguration key = manager.getKeyStoreConfiguration(configuration.getKeyStoreAliasName()).getKeyConfiguration();
			Properties properties = new Properties();
			properties.setProperty(MERLIN_PREFIX + "file", key.getResourceProxy().getPortablePath()); //$NON-NLS-1$
			// Properties rejects null values, so the key store needs a portable path and a
			// password here.
			properties.setProperty(MERLIN_PREFIX + "password", key.getPassWord()); //$NON-NLS-1$
			String type = KeyStoreTypeUtil.getTypeKeyStoreOrNull(key.getResourceProxy());
			// When the type cannot be determined, the type property is left out.
			if (type != null) {
				properties.setProperty(MERLIN_PREFIX + "type", type); //$NON-NLS-1$
			}
			CryptoConfig crypto = new CryptoConfig();
			crypto.setProvider(MERLIN);
			crypto.setProp(properties);
			config.setSigCryptoConfig(crypto);
			// One crypto configuration, and so one key store, serves signing, encryption and
			// decryption.
			config.setEncrCryptoConfig(crypto);
			config.setDecCryptoConfig(crypto);
		}
		return config;
	}

	/**
	 * Secures the request. Tokens from a security token service (stsPolicyFile) are not supported.
	 */
	public static MessageContext rampartEncode(Document subject, InputStream policyFile, RampartConfig svcCfg,
			InputStream stsPolicyFile, RampartConfig stsCfg, MessageContext msgCtx, DataContent content,
			RPTWebServiceConfiguration configuration, String stsTransport, PolicyConfiguration policyConfiguration)
			throws Exception {
		// Checked before any context is built, so such a call fails without side effects.
		if (stsPolicyFile != null) {
			throw new UnsupportedOperationException("Tokens from a security token service are not supported"); //$NON-NLS-1$
		}
		MessageContext context = createMessageContext(subject, policyFile, svcCfg, MessageContext.OUT_FLOW);
		// The handler is kept on the request's context, and rampartDecode copies it from there so
		// the answer is read with the same passwords.
		context.setProperty(WSHandlerConstants.PW_CALLBACK_REF, passwords(policyConfiguration));
		// The envelope of this context is secured by the builder, and the same context is
		// returned.
		new MessageBuilder().build(context);
		return context;
	}

	/**
	 * Processes the security header of the answer as the policy requires (with the passwords of
	 * the request's context, when given), then takes the header away.
	 */
	public static MessageContext rampartDecode(Document subject, InputStream policyFile, RampartConfig svcCfg,
			InputStream stsPolicyFile, RampartConfig stsCfg, MessageContext previousCtx) throws Exception {
		MessageContext context = createMessageContext(subject, policyFile, svcCfg, MessageContext.IN_FLOW);
		// Without the request's context, no password handler is set on the answer's context.
		if (previousCtx != null) {
			context.setProperty(WSHandlerConstants.PW_CALLBACK_REF, previousCtx.getProperty(WSHandlerConstants.PW_CALLBACK_REF));
		}
		new RampartEngine().process(context);
		// Security header blocks are detached after processing, so the returned envelope no longer
		// carries them.
		SOAPHeader header = context.getEnvelope().getHeader();
		if (header != null) {
			for (Iterator<?> blocks = header.getHeaderBlocksWithNSURI(WSConstants.WSSE_NS).iterator(); blocks.hasNext();) {
				((SOAPHeaderBlock) blocks.next()).detach();
			}
		}
		return context;
	}

	private static MessageContext createMessageContext(Document subject, InputStream policyFile, RampartConfig config,
			int flow) throws Exception {
		// XML security is set up before Rampart writes the document out
		WSSConfig.init();
		Policy policy = PolicyEngine.getPolicy(policyFile);
		// The Rampart configuration travels as an assertion of the policy.
		policy.addAssertion(config);
		// Each call gets a fresh configuration context and service of its own, so encode and
		// decode share no context state.
		ConfigurationContext configurationContext = ConfigurationContextFactory.createEmptyConfigurationContext();
		AxisService service = new AxisService("PolicyAlgorithm"); //$NON-NLS-1$
		configurationContext.getAxisConfiguration().addService(service);
		MessageContext context = configurationContext.createMessageContext();
		context.setAxisService(service);
		context.setFLOW(flow);
		// Always the client side: OUT_FLOW secures a request, and IN_FLOW processes an answer.
		context.setServerSide(false);
		context.setEnvelope(Axis2Util.getSOAPEnvelopeFromDOMDocument(subject, false));
		// Rampart expects a header, as envelopes that Axis2 makes always have one
		context.getEnvelope().getOrCreateHeader();
		// Rampart reads the policy from this property of the message context.
		context.setProperty(RampartMessageData.KEY_RAMPART_POLICY, policy);
		return context;
	}

	/**
	 * Gives the password of the user name tokens, and the key password for the keys.
	 */
	private static CallbackHandler passwords(PolicyConfiguration configuration) {
		// Callbacks other than WSPasswordCallback, and every callback when the configuration is
		// null, are left unanswered.
		return (Callback[] callbacks) -> {
			for (Callback callback : callbacks) {
				if (callback instanceof WSPasswordCallback && configuration != null) {
					WSPasswordCallback password = (WSPasswordCallback) callback;
					boolean token = password.getUsage() == WSPasswordCallback.USERNAME_TOKEN
							|| password.getUsage() == WSPasswordCallback.USERNAME_TOKEN_UNKNOWN;
					// User name tokens always get the password. Other usages get the key password,
					// or the password when no key password is set.
					password.setPassword(token || configuration.getKeyPassword() == null ? configuration.getPassword()
							: configuration.getKeyPassword());
				}
			}
		};
	}
}
