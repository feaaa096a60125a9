package stubs;

import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

/**
 * Stand-in for a server that asks for NTLM: put on a SoapService, it answers 401 with a
 * WWW-Authenticate challenge until the connection has authenticated.
 */
public class NtlmAuthenticator extends Authenticator {

	private final NtlmChallenger challenger;

	public NtlmAuthenticator(NtlmChallenger challenger) {
		this.challenger = challenger;
	}

	@Override
	public Result authenticate(HttpExchange exchange) {
		String challenge = challenger.challengeOrNull(exchange.getRemoteAddress(),
				exchange.getRequestHeaders().getFirst("Authorization"));
		if (challenge == null) {
			// The principal is fixed, whatever user authenticated.
			return new Success(new HttpPrincipal("user", "ntlm"));
		}
		exchange.getResponseHeaders().set("WWW-Authenticate", challenge);
		return new Retry(401);
	}
}
