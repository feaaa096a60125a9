package com.ibm.rational.test.lt.models.wscore.transport.http.ntlm.impl;

import java.security.SecureRandom;
import java.util.Base64;

import jcifs.ntlmssp.NtlmFlags;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.smb.NtlmPasswordAuthentication;

/**
 * The NTLM messages of the client, as HTTP header values ("NTLM " and the message in Base64).
 * Credentials come as six strings: negotiation host and domain, then authentication host, domain,
 * user and password.
 */
public final class NTLMMessages {

	public static final String NTLM = "NTLM "; //$NON-NLS-1$

	/**
	 * The same flags are sent in both the negotiation and the authentication messages.
	 */
	private static final int FLAGS = NtlmFlags.NTLMSSP_NEGOTIATE_NTLM | NtlmFlags.NTLMSSP_NEGOTIATE_OEM
			| NtlmFlags.NTLMSSP_REQUEST_TARGET;

	private NTLMMessages() {
	}

	/**
	 * The negotiation message, naming the negotiation domain and host.
	 */
	public static String type1(String[] credentials) {
		// jcifs takes the domain before the workstation, so index 1 is passed ahead of index 0.
		return NTLM + Base64.getEncoder().encodeToString(new Type1Message(FLAGS, credentials[1], credentials[0]).toByteArray());
	}

	/**
	 * The authentication message answering the server's challenge (a header value "NTLM ..."),
	 * with LM and NTLM responses for version 1, LMv2 and NTLMv2 responses for version 2.
	 */
	public static String type3(String challengeHeader, String[] credentials, int version) throws Exception {
		// Expects a value that passes isChallenge; the "NTLM " prefix is cut off before the Base64
		// is decoded.
		Type2Message challenge = new Type2Message(Base64.getDecoder().decode(challengeHeader.substring(NTLM.length()).trim()));
		String host = credentials[2];
		String domain = credentials[3];
		String user = credentials[4];
		String password = credentials[5];
		byte[] lm;
		byte[] nt;
		// Any version other than 2 gets the version 1 responses.
		if (version == 2) {
			// A fresh random 8-byte client challenge, shared by the LMv2 and NTLMv2 responses.
			byte[] clientChallenge = new byte[8];
			new SecureRandom().nextBytes(clientChallenge);
			lm = Type3Message.getLMv2Response(challenge, domain, user, password, clientChallenge);
			nt = Type3Message.getNTLMv2Response(challenge, NtlmPasswordAuthentication.nTOWFv2(domain, user, password), clientChallenge);
		} else {
			lm = Type3Message.getLMResponse(challenge, password);
			nt = Type3Message.getNTResponse(challenge, password);
		}
		Type3Message answer = new Type3Message(FLAGS, lm, nt, domain, user, host);
		return NTLM + Base64.getEncoder().encodeToString(answer.toByteArray());
	}

	/**
	 * Whether the header value is an NTLM challenge, that is, one that carries a message.
	 */
	public static boolean isChallenge(String header) {
		// A bare "NTLM" (an offer with no message) is not a challenge, and the prefix match is
		// case-sensitive.
		return header != null && header.startsWith(NTLM) && header.length() > NTLM.length();
	}
}
