/*
 * Adds a Negotiate Authorization header to each request before HttpRequest sends it. sendSOAPDatas
 * copies the caller's headers and asks token for a value. token logs in through login, which runs
 * a Kerberos login module configured in code with the call's user name, realm and password. As
 * that subject, it builds a GSS context for the host's HTTP service and returns its first token in
 * Base64. Every send logs in anew and makes a fresh token.
 */
package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.KerberosAuthentification;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.impl.MessageTransporterImpl;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsCreationUtil;

import java.net.InetAddress;
import java.net.URL;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * An HTTP request that authenticates with Kerberos (SPNEGO): the user logs in to the realm's KDC
 * with the call's user name and password, and the request carries a Negotiate token for the
 * service HTTP@host. The KDC of the realm comes from the JVM's Kerberos configuration
 * (java.security.krb5.conf).
 */
public class KerberosRequest extends HttpRequest {

	/**
	 * The object identifier handed to GSS as the mechanism, so the token made is a SPNEGO one.
	 */
	private static final String SPNEGO = "1.3.6.1.5.5.2"; //$NON-NLS-1$

	private final KerberosAuthentification authentification;

	public KerberosRequest(URL url, TransportContext context, HttpCallConfiguration configuration, InetAddress local,
			String name) throws Exception {
		super(url, context, configuration, local, name);
		// Read once at construction; user name, realm and password are fetched from it again at
		// each login.
		this.authentification = configuration.getKerberosAuthentification();
	}

	@Override
	public String sendSOAPDatas(URL url, List<SimpleProperty> propertiesHeader, List<SimpleProperty> propertiesCookies,
			HttpCallConfiguration conf, HttpCallConfigurationAlias alias, String versionHTTP,
			MessageTransporterImpl.ValueToSend send) throws Exception {
		// A new list, so the header added below does not change the caller's list.
		List<SimpleProperty> headers = new ArrayList<SimpleProperty>(propertiesHeader);
		headers.add(UtilsCreationUtil.createSimpleProperty(HTTPUtil.HTTP_HEADER_AUTH, "Negotiate " + token(url.getHost()))); //$NON-NLS-1$
		return super.sendSOAPDatas(url, headers, propertiesCookies, conf, alias, versionHTTP, send);
	}

	private String token(String host) throws Exception {
		byte[] token = Subject.doAs(login(), (PrivilegedExceptionAction<byte[]>) () -> {
			GSSManager manager = GSSManager.getInstance();
			GSSName service = manager.createName("HTTP@" + host, GSSName.NT_HOSTBASED_SERVICE); //$NON-NLS-1$
			// With null credentials GSS uses the default initiator credentials, here those of the
			// subject that Subject.doAs runs under.
			GSSContext context = manager.createContext(service, new Oid(SPNEGO), null, GSSContext.DEFAULT_LIFETIME);
			try {
				// Only the first token is made, from an empty input; no server answer is fed back,
				// so the context is disposed at once.
				return context.initSecContext(new byte[0], 0, 0);
			} finally {
				context.dispose();
			}
		});
		return Base64.getEncoder().encodeToString(token);
	}

	private Subject login() throws Exception {
		String realm = authentification.getRealm();
		String principal = authentification.getUserName() + (StringUtil.emptyString(realm) ? "" : "@" + realm); //$NON-NLS-1$ //$NON-NLS-2$
		Map<String, String> options = new HashMap<String, String>();
		// Makes the module reread the Kerberos configuration at each login, so edits to it apply
		// to the next request.
		options.put("refreshKrb5Config", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		// Ignores the entry name and returns one required Krb5LoginModule entry, so the empty name
		// given to LoginContext is enough.
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule", //$NON-NLS-1$
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		// Answers the module's name and password prompts with the principal and the configured
		// password; other callbacks are left unanswered.
		LoginContext login = new LoginContext("", new Subject(), (Callback[] callbacks) -> { //$NON-NLS-1$
			for (Callback callback : callbacks) {
				if (callback instanceof NameCallback) {
					((NameCallback) callback).setName(principal);
				} else if (callback instanceof PasswordCallback) {
					((PasswordCallback) callback).setPassword(authentification.getPassword().toCharArray());
				}
			}
		}, configuration);
		// A failed login throws here, before the request is sent.
		login.login();
		return login.getSubject();
	}
}
