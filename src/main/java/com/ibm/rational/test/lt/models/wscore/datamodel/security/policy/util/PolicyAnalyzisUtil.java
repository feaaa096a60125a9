package com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.util;

import com.ibm.rational.test.lt.models.wscore.datamodel.security.policy.PolicyMdl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.WsdlPortInformation;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class PolicyAnalyzisUtil {

	private PolicyAnalyzisUtil() {
	}

	/**
	 * The policy document to apply to messages of the port, which is the policy model's own; null
	 * when it has none. The caller closes the stream.
	 */
	public static InputStream getPolicyFor(WsdlPortInformation port, PolicyMdl policy) throws Exception {
		String document = policy.getPolicyDocument();
		// Encoded as UTF-8, the XML default, so a parser reading the bytes without a declared
		// encoding decodes them as written.
		return StringUtil.emptyString(document) ? null : new ByteArrayInputStream(document.getBytes(StandardCharsets.UTF_8));
	}
}
