package stubs;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.smb.NtlmPasswordAuthentication;

/**
 * The server side of NTLM for the stand-ins that ask for it (a server and a proxy): it answers a
 * negotiation message with a challenge, and checks the authentication message with jcifs against
 * the one user and password it holds (NTLM v1 or v2 responses). State is kept by connection.
 */
public class NtlmChallenger {

	private final String user;
	private final String password;
	private final Map<Object, byte[]> challenges = new ConcurrentHashMap<>();

	/** The NTLM version of each authentication that passed. */
	public final List<Integer> versions = Collections.synchronizedList(new ArrayList<>());

	public NtlmChallenger(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * Null when the header authenticates the connection; otherwise the value of the
	 * Authenticate header to answer with: a challenge, or "NTLM" alone to refuse.
	 */
	public String challengeOrNull(Object connection, String authorization) {
		try {
			if (authorization == null || !authorization.startsWith("NTLM ")) {
				return "NTLM";
			}
			byte[] message = Base64.getDecoder().decode(authorization.substring(5).trim());
			if (message[8] == 1) {
				byte[] challenge = new byte[8];
				new SecureRandom().nextBytes(challenge);
				challenges.put(connection, challenge);
				Type2Message type2 = new Type2Message(new Type1Message(message), challenge, "DOMAIN");
				return "NTLM " + Base64.getEncoder().encodeToString(type2.toByteArray());
			}
			Type3Message type3 = new Type3Message(message);
			byte[] challenge = challenges.remove(connection);
			// The user name is matched without its domain, while a domain server authenticates a
			// user within a domain.
			if (challenge == null || !user.equalsIgnoreCase(type3.getUser())) {
				return "NTLM";
			}
			if (type3.getNTResponse().length == 24) {
				if (Arrays.equals(type3.getNTResponse(), NtlmPasswordAuthentication.getNTLMResponse(password, challenge))) {
					versions.add(1);
					return null;
				}
				return "NTLM";
			}
			byte[] lm = type3.getLMResponse();
			byte[] clientChallenge = Arrays.copyOfRange(lm, 16, 24);
			if (Arrays.equals(lm, NtlmPasswordAuthentication.getLMv2Response(type3.getDomain(), type3.getUser(), password,
					challenge, clientChallenge))) {
				versions.add(2);
				return null;
			}
			return "NTLM";
		} catch (Exception e) {
			return "NTLM";
		}
	}
}
