/*
 * Declares the data one HTTP call carries: target URL, method, header and cookie lists, cookie
 * version and two flags.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http;

import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.ProtocolConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.utils.ReferencedString;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import org.eclipse.emf.common.util.EList;

/**
 * What one HTTP call sends: URL, method, headers and cookies.
 */
public interface HttpCallConfigurationAlias extends ProtocolConfigurationAlias {

	ReferencedString getUrl();

	void setUrl(ReferencedString value);

	EList<SimpleProperty> getHeaderoptions();

	EList<SimpleProperty> getCookies();

	String getHttpMethod();

	void setHttpMethod(String value);

	ReferencedString getCookieVersion();

	void setCookieVersion(ReferencedString value);

	boolean isUseSetCookie2();

	void setUseSetCookie2(boolean value);

	boolean isSingleAttachment();

	void setSingleAttachment(boolean value);

	/**
	 * Overload that wraps the plain string in a new ReferencedString and replaces whatever URL was
	 * set before.
	 */
	void setUrl(String url);
}
