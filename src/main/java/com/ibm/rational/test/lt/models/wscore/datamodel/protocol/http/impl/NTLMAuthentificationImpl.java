/*
 * Holds NTLM credentials as six independent strings and a version flag, each stored and returned
 * exactly as given with no checks. The strings start null and version2 starts false.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class NTLMAuthentificationImpl extends EObjectImpl implements NTLMAuthentification {

	/**
	 * The negotiation pair (neg*) and the authentication fields (aut*) are separate. Setting one
	 * host or domain never fills in the other, so both must be set when both are needed.
	 */
	private String negHostName;
	private String negDomainName;
	private String autHostName;
	private String autDomainName;
	private String autUserName;
	/**
	 * Stored in memory as plain text and returned unchanged by getAuthPassWord.
	 */
	private String authPassWord;
	/**
	 * False by default; only setVersion2 changes it.
	 */
	private boolean version2;

	public String getNegHostName() {
		return negHostName;
	}

	public void setNegHostName(String value) {
		this.negHostName = value;
	}

	public String getNegDomainName() {
		return negDomainName;
	}

	public void setNegDomainName(String value) {
		this.negDomainName = value;
	}

	public String getAutHostName() {
		return autHostName;
	}

	public void setAutHostName(String value) {
		this.autHostName = value;
	}

	public String getAutDomainName() {
		return autDomainName;
	}

	public void setAutDomainName(String value) {
		this.autDomainName = value;
	}

	public String getAutUserName() {
		return autUserName;
	}

	public void setAutUserName(String value) {
		this.autUserName = value;
	}

	public String getAuthPassWord() {
		return authPassWord;
	}

	public void setAuthPassWord(String value) {
		this.authPassWord = value;
	}

	public boolean isVersion2() {
		return version2;
	}

	public void setVersion2(boolean value) {
		this.version2 = value;
	}
}
