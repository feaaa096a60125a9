/*
 * Stores what one HTTP call sends, on top of the name inherited from
 * ProtocolConfigurationAliasImpl. Scalar settings are plain fields that start null or false. The
 * header and cookie lists are created once with the object and handed out live. The URL can be set
 * either as a ReferencedString or from a plain string, and both setters replace the same field.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.impl;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.impl.ProtocolConfigurationAliasImpl;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.impl.ReferencedStringImpl;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class HttpCallConfigurationAliasImpl extends ProtocolConfigurationAliasImpl implements HttpCallConfigurationAlias {

	private ReferencedString url;
	/**
	 * Final and never replaced, so callers edit this list in place; it has no setter.
	 */
	private final EList<SimpleProperty> headeroptions = new BasicEList<SimpleProperty>();
	/**
	 * Same rule as headeroptions: one live list for the object's lifetime, edited through the
	 * getter.
	 */
	private final EList<SimpleProperty> cookies = new BasicEList<SimpleProperty>();
	private String httpMethod;
	private ReferencedString cookieVersion;
	private boolean useSetCookie2;
	private boolean singleAttachment;

	public ReferencedString getUrl() {
		return url;
	}

	public void setUrl(ReferencedString value) {
		this.url = value;
	}

	public EList<SimpleProperty> getHeaderoptions() {
		return headeroptions;
	}

	public EList<SimpleProperty> getCookies() {
		return cookies;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String value) {
		this.httpMethod = value;
	}

	public ReferencedString getCookieVersion() {
		return cookieVersion;
	}

	public void setCookieVersion(ReferencedString value) {
		this.cookieVersion = value;
	}

	public boolean isUseSetCookie2() {
		return useSetCookie2;
	}

	public void setUseSetCookie2(boolean value) {
		this.useSetCookie2 = value;
	}

	public boolean isSingleAttachment() {
		return singleAttachment;
	}

	public void setSingleAttachment(boolean value) {
		this.singleAttachment = value;
	}

	/**
	 * Builds a new ReferencedStringImpl on each call. Any ReferencedString set earlier is dropped
	 * rather than updated, so references obtained before still point to the old URL object.
	 */
	public void setUrl(String value) {
		url = new ReferencedStringImpl(value);
	}
}
