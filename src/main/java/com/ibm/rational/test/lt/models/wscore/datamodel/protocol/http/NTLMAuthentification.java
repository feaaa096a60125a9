/*
 * Declares NTLM credentials as a negotiation pair (host, domain), an authentication set (host,
 * domain, user, password) and a version2 flag. NTLMAuthentificationImpl keeps each value exactly
 * as given.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import org.eclipse.emf.ecore.EObject;

/**
 * NTLM credentials: negotiation and authentication host, domain, user and password.
 */
public interface NTLMAuthentification extends EObject {

	String getNegHostName();

	void setNegHostName(String value);

	String getNegDomainName();

	void setNegDomainName(String value);

	String getAutHostName();

	void setAutHostName(String value);

	String getAutDomainName();

	void setAutDomainName(String value);

	String getAutUserName();

	void setAutUserName(String value);

	String getAuthPassWord();

	void setAuthPassWord(String value);

	boolean isVersion2();

	void setVersion2(boolean value);
}
