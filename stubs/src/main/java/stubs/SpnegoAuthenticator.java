package stubs;

import java.io.File;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

/**
 * Stand-in for a server that asks for Kerberos: put on a SoapService, it accepts a SPNEGO
 * (Negotiate) token with JGSS as the service principal whose key it reads from a key tab, and
 * answers 401 otherwise.
 */
public class SpnegoAuthenticator extends Authenticator {

	private final Subject service;

	/** The client principal of each call accepted. */
	public final List<String> clients = Collections.synchronizedList(new ArrayList<>());

	public SpnegoAuthenticator(String principal, File keyTab) throws Exception {
		Map<String, String> options = new HashMap<>();
		options.put("useKeyTab", "true");
		options.put("keyTab", keyTab.getPath());
		options.put("storeKey", "true");
		options.put("principal", principal);
		options.put("isInitiator", "false");
		options.put("doNotPrompt", "true");
		options.put("refreshKrb5Config", "true");
		Configuration configuration = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		LoginContext login = new LoginContext("", new Subject(), null, configuration);
		login.login();
		service = login.getSubject();
	}

	@Override
	public Result authenticate(HttpExchange exchange) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("Negotiate ")) {
			byte[] token = Base64.getDecoder().decode(authorization.substring(10).trim());
			try {
				String client = Subject.doAs(service, (PrivilegedExceptionAction<String>) () -> {
					GSSContext context = GSSManager.getInstance().createContext((GSSCredential) null);
					context.acceptSecContext(token, 0, token.length);
					return context.isEstablished() ? context.getSrcName().toString() : null;
				});
				if (client != null) {
					clients.add(client);
					return new Success(new HttpPrincipal(client, "kerberos"));
				}
			} catch (Exception refused) {
				// answered with 401 below
			}
		}
		exchange.getResponseHeaders().set("WWW-Authenticate", "Negotiate");
		return new Retry(401);
	}
}
