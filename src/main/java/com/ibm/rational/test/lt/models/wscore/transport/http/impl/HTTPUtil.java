/*
 * Builds the text of HTTP request headers for a web services call and pulls parts such as the
 * media type, charset, MIME start and boundary out of Content-Type values. buildhttpHeader is the
 * entry point. It writes the request line through getMethod, then Host, then default headers
 * through setPropertyNamed, then optional Basic credentials, then any leftover user headers and
 * cookies, and ends with a blank line. Every member is static and no state is kept between calls.
 * Each writer appends to a StringBuffer that the caller owns, so the order of the calls is the
 * order of the header lines.
 */
package com.ibm.rational.test.lt.models.wscore.transport.http.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfigurationAlias;
import com.ibm.rational.test.lt.models.wscore.utils.SimpleProperty;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;
import com.ibm.rational.test.lt.models.wscore.utils.util.UtilsSimpleProperty;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Base64;
import java.util.List;

/**
 * 
 * Utilitary Class for HTTP Protocol.
 *
 */
public final class HTTPUtil {

	public static final String HTTP_VERSION_11 = "HTTP/1.1";
	public static final String HTTP_VERSION_10 = "HTTP/1.0";
	public final static String HTTP_HEADER_SOAP_ACTION_SOAP11 = "SOAPAction";
	public final static String HTTP_HEADER_SOAP_ACTION_SOAP12 = "action";
	public final static String HTTP_HEADER_NTLM = "NTLM";
	public static final String HTTP_HEADER_AUTH = "Authorization";
	public static final String HTTP_HEADER_WWW_AUTH = "WWW-Authenticate";
	public static final String HTTP_HEADER_PROXY_AUTHENTICATE = "Proxy-Authenticate";
	public static final String HTTP_HEADER_PROXY_AUTH = "Proxy-Authorization";
	public static final String HTTP_HEADER_COOKIE = "Cookie";
	public static final String HTTP_HEADER_COOKIE2 = "Cookie2";
	public static final String HTTP_HEADER_HOST ="Host";
	public static final String HTTP_HEADER_CONTENT_TYPE ="Content-Type";
	public static final String HTTP_HEADER_CONTENT_LENGTH ="Content-Length";
	public static final String HTTP_HEADER_CONTENT_ENCODING ="Content-Encoding";
	public static final String HTTP_HEADER_CONTENT_LANGUAGE ="Content-Language";
	public static final String HTTP_HEADER_CONTENT_LOCATION ="Content-Location";
	public static final String HTTP_HEADER_CONTENT_MD5 ="Content-MD5";
	public static final String HTTP_HEADER_CONTENT_RANGE ="Content-Range";
	public static final String HTTP_HEADER_ACCEPT = "Accept";
	public static final String HTTP_HEADER_ACCEPT_CHARSET = "Accept-charset";
	public static final String HTTP_HEADER_ACCEPT_ENCODING = "Accept-encoding";
	public static final String HTTP_HEADER_ACCEPT_LANGAGE = "Accept-langage";
	public static final String HTTP_HEADER_ACCEPT_RANGE = "Accept-range";
	public static final String HTTP_HEADER_USER_AGENT = "User-Agent";
	public static final String HTTP_HEADER_CACHE_CONTROL = "Cache-Control";
	public static final String HTTP_HEADER_PRAGMA = "Pragma";
	public static final String HTTP_HEADER_TRANSFER_ENCODING = "Transfer-Encoding";
	public static final String HTTP_HEADER_CONNECTION = "Connection";
	/**
	 * Lower-case spelling of the Connection header name, kept beside the mixed-case constant for
	 * callers that compare names exactly.
	 */
	public static final String HTTP_HEADER_CONNECTION_MINUS = "connection";
	public static final int HTTP_CODE_CONTINUE = 100;
	public static final int HTTP_CODE_EXCEPTION = 300;
	public static final String IBM_WEB_SERVICES_RPT_AGENT = "IBM Web Services RPT Agent";
	/**
	 * Starts with a space, so the value is used exactly as written, leading blank included.
	 */
	public static final String  APP_SCAN_DEFAULT_USER_AGENT = 
			" Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Win64; x64; Trident/4.0; .NET CLR 2.0.50727; SLCC2; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; Tablet PC 2.0)";
	public static final String CHARSET="charset";
	public static final String COMMON_CONTENT_TYPE_VALUE_TEXT_XML_UTF8 ="text/xml; charset=UTF-8";
	public static final String COMMON_CONTENT_TYPE_VALUE_TEXT_PLAIN_UTF8 ="text/plain; charset=UTF-8";
	public static final String COMMON_CONTENT_TYPE_VALUE_APPLICATION_SOAP_XML_UTF8 ="application/soap+xml; charset=utf-8";
	public static final String COMMON_CONTENT_TYPE_VALUE_APPLICATION_XOP_XML_UTF8 = "application/xop+xml; charset=utf-8";
	public static final String ACCEPT_VALUE ="application/soap+xml, application/dime, multipart/related, text/*";
	public static final String BASIC ="Basic";
	public static final String NO_CACHE ="no-cache";
	public static final String CHUNKED ="chunked";
	public static final String CLOSE ="close";
	public static final String KEEP_ALIVE ="Keep-Alive";
	public static final String HTTPS="https";
	public static final char QUOTE='"';
	public static final char COLON=':';
	public static final char EQUAL='=';
	public static final char DOTVIRGULE=';';
	public static final String DOTVIRGULEVIRGULE=";;";
	public static final char SPACE=' ';
	public static final char TAB='\t';
	public static final char SLASH_R='\r';
	public static final char SLASH_N='\n';
	public static final char ROOT='/';
	public static final String NEW_LINE="\r\n";
	public static final String EMPTY_STRING="";
	public final static int  DEFAULT_HTTP_PORT=80;
	public final static int  DEFAULT_HTTPS_PORT=443;
	public static final String UTF_8="UTF-8";
	public static final String DEFAULT_HTTP_HEADER_ENCODING="iso-8859-1";
	public static final String  DEFAULT_CONTENT_TYPE_VALUE_BINARY="application/octet-stream"  ;
	public static final String HTTP_HEADER_LOCATION_VALUE="Location";
	public static final String   MULTIPART            = "multipart";
	public static final String DIME="application/dime";
	public static final String   MULTIPART_RELATED    = "multipart/related";
	public static final String BOUNDARY="boundary";
	public static final String   HTTP_HEADER_START        = "start";
	public static final String HTTP_HEADER_EXPECT="Expect";
	public static final String HTTP_HEADER_EXPIRES="Expires";
	public static final String HTTP_HEADER_TRAILER="Trailer";
	public static final String HTTP_HEADER_ETAG = "ETag";
	public static final String HTTP_HEADER_FROM="From";
	public static final String HTTP_HEADER_IF_MATCH="If-Match";
	public static final String HTTP_HEADER_IF_MODIFIED="If-Modified-Since";
	public static final String HTTP_HEADER_IF_NONE_MATCH="If-None-Match";
	public static final String HTTP_HEADER_IF_RANGE="If-Range";
	public static final String HTTP_HEADER_IF_UNMODIFIED="If-Unmodified-Since";
	public static final String HTTP_HEADER_IF_MAST_MODIFIED="Last-Modified";
	public static final String HTTP_HEADER_MAX_FORWARDS="Max-Forwards";
	public static final String HTTP_HEADER_RANGE="Range";
	public static final String HTTP_HEADER_REFERER="Referer";
	public static final String HTTP_HEADER_TE="TE";
	public static final String HTTP_HEADER_UPDGRADE="Upgrade";
	public static final String HTTP_HEADER_VIA="Via";
	public static final String HTTP_HEADER_WARNING="Warning";
	public static final String HTTP_HEADER_GZIP="gzip";
	public static final String HTTP_HEADER_DEFLATE="deflate";//100: continue
															//101: switching protocols
															//200: ok
															//201: created
															//202: accepted
															//203: non-Authoritative information
															//204: no-Content
															//205: reset Content
															//206: partial content
															//300: multiple Choices	
															//301: moved permanently
															//302: moved temporarily
															//303: see other
															//304: not modified
															//305: use proxy	
															//400: bad request
	public static final int HTTP_CODE_401=401;
	/**
	 * Includes the opening quote, so the value that parseMimeStart extracts starts right after it.
	 */
	private static final String START="start=\"";
	public static final String HEADER_MIME_TYPE_UNKNOWN = "unknown";
	public static final String HEADER_MIME_TYPE_DIME = "dime_type";
	public static final String HEADER_MIME_FORMAT_DIME = "dime_format";
	public static final String CONTENT_ENCODING = "Content-Encoding";
	public static final CharSequence ZIP = "zip";
	public static final String HEADER_SET_COOKIE = "Set-Cookie";
	public static final String HEADER_SET_COOKIE2 = "Set-Cookie2";
	
	/**
	 * Private so the class cannot be instantiated; every member is used statically.
	 */
	private HTTPUtil(){
		
	}
	/**
	 * 
	 * @param property
	 * @return true if the Property name is not a property Name
	 * manage by the <code>HTTPProtocol</code>.
	 */
	public static boolean acceptablePropertyName(String property,String value){
		// Names are compared ignoring case, and a null name gives false. For example "X-Custom"
		// gives true but "content-type" gives false, because listed names are headers that the
		// transport writes itself.
		boolean returnValue=property != null 
		 && !"Accept-charset".equalsIgnoreCase(property)
		 && !"Accept-langage".equalsIgnoreCase(property)
		 && !"Accept-range".equalsIgnoreCase(property)
		 && !"Host".equalsIgnoreCase(property) 
		 && !"SOAPAction".equalsIgnoreCase(property) 
		 && !"Authorization".equalsIgnoreCase(property)
		 && !"WWW-Authenticate".equalsIgnoreCase(property)
		 && !"Proxy-Authorization".equalsIgnoreCase(property)
		 && !"Cache-Control".equalsIgnoreCase(property)
		 && !"Connection".equalsIgnoreCase(property)
		 && !"Content-Length".equalsIgnoreCase(property)
		 && !"Content-Language".equalsIgnoreCase(property)
		 && !"Content-Location".equalsIgnoreCase(property)
		 && !"Content-MD5".equalsIgnoreCase(property)
		 && !"Content-Range".equalsIgnoreCase(property)
		 && !"Content-Type".equalsIgnoreCase(property)
		 && !"ETag".equalsIgnoreCase(property)
		 && !"From".equalsIgnoreCase(property)
		 && !"Transfer-Encoding".equalsIgnoreCase(property)
		 && !"If-Match".equalsIgnoreCase(property)
		 && !"If-Modified-Since".equalsIgnoreCase(property)
		 && !"If-None-Match".equalsIgnoreCase(property)
		 && !"If-Range".equalsIgnoreCase(property)
		 && !"If-Unmodified-Since".equalsIgnoreCase(property)
		 && !"Last-Modified".equalsIgnoreCase(property)
		 && !"Max-Forwards".equalsIgnoreCase(property)
		 && !"Range".equalsIgnoreCase(property)
		 && !"Referer".equalsIgnoreCase(property)
		 && !"TE".equalsIgnoreCase(property)
		 && !"Upgrade".equalsIgnoreCase(property)
		 && !"Via".equalsIgnoreCase(property)
		 && !"Warning".equalsIgnoreCase(property)
		 && !"Expect".equalsIgnoreCase(property)
		 && !"Trailer".equalsIgnoreCase(property)
		 && !"Expires".equalsIgnoreCase(property)
		 && !"Keep-Alive".equalsIgnoreCase(property)
		 && !"User-Agent".equalsIgnoreCase(property)
		 && !"Accept".equalsIgnoreCase(property)
		 && !"Pragma".equalsIgnoreCase(property);
		 // These two checks set true when the encoding is gzip, whatever the list above decided
		 // for the name.
		 if(property != null && value != null && "Content-Encoding".equalsIgnoreCase(property) && "gzip".equalsIgnoreCase(value))
			 returnValue=true;
		 if(property != null && value != null && "Accept-encoding".equalsIgnoreCase(property) && value.contains("gzip"))
			 returnValue=true;
		return returnValue;
	}
	/**
	 * 
	 * @param property
	 * @param value
	 * @return the value to use for the property
	 */
	public static String alterValueForProperty(String property, String value){
		// Any Accept-encoding value that mentions gzip is narrowed to gzip alone: "gzip, deflate"
		// becomes "gzip". Every other property or value, null included, is returned unchanged.
		if(property != null && value != null && "Accept-encoding".equalsIgnoreCase(property) && value.contains("gzip"))
			 return "gzip";
		return value;
	}
	
	
	/**
	 * Returns the media type before the first ';', so "text/xml; charset=UTF-8" gives "text/xml"
	 * and a value with no ';' comes back whole. A null header is not accepted, because indexOf is
	 * called on it directly.
	 */
	public static String parseContentType(String headerContentType){
		String result=headerContentType;
		int start=0;
		int pos = headerContentType.indexOf(HTTPUtil.DOTVIRGULE,start);
		if ( pos != - 1 )	{
			result = headerContentType.substring(start,pos);
		}
		return result;
	}

	/**
	 * The closing quote is searched from one character past the value start. For start="<root>"
	 * found at index s, the value runs from s+7 to the next quote and gives <root>. If no value is
	 * found, the literal "sep" including its quotes is returned.
	 */
	public static String parseMimeStart(String contentType){
		int startIndex = contentType.indexOf(START);
		int endIndex = contentType.indexOf("\"", startIndex + START.length()  + 1);
		if ( startIndex != -1 && endIndex != -1) {
			return contentType.substring(startIndex + START.length(), endIndex);
		}
		return "\"sep\"";
	}
	/**
	 * Takes the text after boundary= up to the next ';', or to the end when there is none.
	 * "multipart/related; boundary=abc; type=x" gives abc. Quotes around the value are kept.
	 * Without boundary=, the word boundary itself is returned.
	 */
	public static String parseMimeBoundary(String contentType){
		int startIndex = contentType.indexOf(BOUNDARY+"=");
		int endIndex = contentType.indexOf(";", startIndex + 1);
		if ( startIndex != -1) {
			if (endIndex == -1) {
				return contentType.substring(startIndex + (BOUNDARY+"=").length());
			}
			return contentType.substring(startIndex + (BOUNDARY+"=").length(), endIndex); 
		}
		return BOUNDARY;
	}

	
	
	
	
	/**
	 * A null header or one without the case-sensitive word charset gives UTF-8. Otherwise the text
	 * runs from just after the following '=' to the next ';' or the end of the string.
	 */
	public static String parseCharset(String headerContentType){
		String result=headerContentType;
		if ( headerContentType == null ) return HTTPUtil.UTF_8;
		int pos = headerContentType.indexOf(HTTPUtil.CHARSET);
		if ( pos != - 1 )	{
			int post = headerContentType.indexOf(EQUAL,pos)+1;
			int last = headerContentType.indexOf(DOTVIRGULE,pos);
			if ( last == -1 ) {
				result = headerContentType.substring(post,headerContentType.length());
			}else {
				result = headerContentType.substring(post,last);
			}
			// Quotes become spaces and trim removes them, so charset="utf-8" gives utf-8.
			result=result.replace('"', SPACE);
			result=result.replace('\'', SPACE);
			return result.trim();
			
		}
		return HTTPUtil.UTF_8;
	}
 
 
 
	/**
	 * Writes the length in decimal: 512 gives "Content-Length: 512" followed by CRLF.
	 */
	static void getContentLength(StringBuffer sb, long length)
			throws IOException {
		getHTTPHeader(sb,HTTPUtil.HTTP_HEADER_CONTENT_LENGTH,String.valueOf(length));
		
	}
 
 
	/**
	 * Writes one "Name: value" line ending in CRLF. A null value writes nothing, which is how
	 * optional headers are left out.
	 */
	public static void getHTTPHeader(StringBuffer sb,String attributeName,String value){
		if (value != null) {
			sb.append(attributeName);
			sb.append(HTTPUtil.COLON);
			sb.append(SPACE);
			sb.append(value);
			sb.append(NEW_LINE);
		}else{
			sb.append(EMPTY_STRING);
		}
	}
 
	
	static void getMethod( StringBuffer sb,
						   URL address,
						   String version,
						   HttpCallConfiguration protocolConfiguration, 
						   String httpMethod){
		sb.append(httpMethod);
		sb.append(SPACE);
		String protocol = address.getProtocol();
		// The proxy host, when one is configured, is used for both http and https. A non-empty
		// host switches the request line to the absolute URI form.
		String httpProxyHost = protocolConfiguration.useProxy()?protocolConfiguration.getProxy().getAdresse():null;
		String httpsProxyHost=httpProxyHost;
		if (protocol.equalsIgnoreCase("http") && httpProxyHost!=null && httpProxyHost.length()>0) {
			sb.append(address.toString());
		}else
		if (protocol.equalsIgnoreCase(HTTPS) && httpsProxyHost!=null && httpsProxyHost.length()>0) {
			sb.append(address.toString());
		}else{
			String file =address.getFile();
			if (file != null && file.length()>0 ) {
				sb.append(file);
			}else{
				sb.append(ROOT);
			}
		}	
		sb.append(SPACE);
		sb.append(version);
		sb.append(NEW_LINE);
	}
 
	static void getHost( StringBuffer sb,URL address){
		sb.append(HTTPUtil.HTTP_HEADER_HOST);
		sb.append(HTTPUtil.COLON);
		sb.append(SPACE);
		sb.append(address.getHost());
		sb.append(HTTPUtil.COLON);
		int port =address.getPort();
		if (port>0) {
			sb.append(String.valueOf(port));
		}else
		if (address.getProtocol().equalsIgnoreCase(HTTPUtil.HTTPS)) {
			sb.append(HTTPUtil.DEFAULT_HTTPS_PORT);
		}else{
			sb.append(HTTPUtil.DEFAULT_HTTP_PORT);
		}
		sb.append(NEW_LINE);
	}
 
	public static void getProxyAuthentication(StringBuffer sb, HttpCallConfiguration protocolConfiguration) {
		// Assumes a proxy is configured, since getProxy() is dereferenced without a check. The
		// callers reach this only when useProxy() and isUseBasicAuth() are both true.
		String proxyUserName = protocolConfiguration.getProxy().getBasicAuthentification().getUserName();
		String proxyPassword  = protocolConfiguration.getProxy().getBasicAuthentification().getPassword();
		if (proxyUserName!= null && proxyPassword != null) {
			StringBuffer buffer =new StringBuffer();
			buffer.append(proxyUserName);
			buffer.append(HTTPUtil.COLON);
			buffer.append(proxyPassword);
			Base64.Encoder encoder =Base64.getEncoder();
			String encodedUserNamePassword="";
			try {
				// Basic credentials are "user:password" as UTF-8 in Base64: user a and password b
				// give "a:b", which encodes to YTpi.
				encodedUserNamePassword = encoder.encodeToString(buffer.toString().getBytes(HTTPUtil.UTF_8));
			} catch (UnsupportedEncodingException e) {
				LoggingUtil.INSTANCE.error(HTTPUtil.class,e);
			}
			sb.append(HTTPUtil.HTTP_HEADER_PROXY_AUTH);
			sb.append(HTTPUtil.COLON);
			sb.append(SPACE);
			sb.append(HTTPUtil.BASIC);
			sb.append(SPACE);
			sb.append(encodedUserNamePassword);
			sb.append(NEW_LINE);
		}else{
			sb.append(EMPTY_STRING);
		}
		
	}
 
 
	static void getWWWAuthentication(StringBuffer sb, HttpCallConfiguration protocolConfiguration){
		String httpBasicAuthUsername  = null;
		String httpBasicAuthPassword  = null;
		// A password is only taken when the user name passes StringUtil's emptiness check. Both
		// must pass before an Authorization line is written.
		if(!StringUtil.emptyString(protocolConfiguration.getBasicAuthentification().getUserName())){
			httpBasicAuthUsername =protocolConfiguration.getBasicAuthentification().getUserName();
			if(!StringUtil.emptyString(protocolConfiguration.getBasicAuthentification().getPassword())){
				httpBasicAuthPassword =protocolConfiguration.getBasicAuthentification().getPassword();
			}
		}
		if (httpBasicAuthUsername!= null && httpBasicAuthPassword != null) {
			StringBuffer buffer =new StringBuffer();
			buffer.append(httpBasicAuthUsername);
			buffer.append(HTTPUtil.COLON);
			buffer.append(httpBasicAuthPassword);
			Base64.Encoder encoder =Base64.getEncoder();
			String encodedUserNamePassword="";			
			try {
				encodedUserNamePassword = encoder.encodeToString(buffer.toString().getBytes(HTTPUtil.UTF_8));
			} catch (UnsupportedEncodingException e) {
				LoggingUtil.INSTANCE.error(HTTPUtil.class,e);
			}
			sb.append(HTTPUtil.HTTP_HEADER_AUTH);
			sb.append(HTTPUtil.COLON);
			sb.append(SPACE);
			sb.append(HTTPUtil.BASIC);
			sb.append(SPACE);
			sb.append(encodedUserNamePassword);
			sb.append(NEW_LINE);
		}else{
			sb.append(EMPTY_STRING);
		}
		
	}
	
	/**
	 * Emits each property still in the list whose name is exactly in userPropertyToDo, except
	 * Content-Type, which setPropertyNamed has already written. The lines are joined by CRLF, and
	 * a final CRLF is added only if at least one was written. An empty result adds nothing to the
	 * header.
	 */
	private static String getUserInformations(List remainingProperties,List userPropertyToDo){
		boolean first=true;
		boolean done=false;
		Iterator iter = remainingProperties.iterator();
		StringBuffer buffer = new StringBuffer();
		while(iter.hasNext()){
			SimpleProperty property =(SimpleProperty)iter.next();
			if (userPropertyToDo.contains(property.getName())
					&& !HTTPUtil.HTTP_HEADER_CONTENT_TYPE.equalsIgnoreCase(property.getName())){
				if (!first){
					buffer.append(NEW_LINE);
				}
				first=false;
				buffer.append(property.getName()+COLON+SPACE+property.getValue());
				done=true;
			}
		}
		if (done){
			buffer.append(NEW_LINE);
		} 
		return buffer.toString();
	}
	
	
 	
	/**
	 * Two cookies a=1 and b=2 give "Cookie: a=1; b=2" followed by CRLF. An empty list gives an
	 * empty string and no Cookie2 line.
	 */
	private static String getCookiesUserInformations(List list, HttpCallConfigurationAlias httpLocalCallAliasInformation){
		StringBuffer buffer = new StringBuffer();
		if(list.size() == 0)
			return "";
		buffer.append("Cookie: ");
		for(int i=0;i<list.size();i++){
			SimpleProperty property =(SimpleProperty)list.get(i);
			buffer.append(property.getName()+EQUAL+property.getValue());
			if(i < list.size()-1)
				buffer.append("; ");
			
		}
		
		buffer.append("\r\n");
		// Cookie2 is written only when a non-empty cookie version is set and the alias asks for
		// Set-Cookie2. The version value is sent as the whole header value.
		if(httpLocalCallAliasInformation.getCookieVersion() != null && httpLocalCallAliasInformation.getCookieVersion().getValue() != null && !"".equals(httpLocalCallAliasInformation.getCookieVersion().getValue()) && httpLocalCallAliasInformation.isUseSetCookie2()){
			buffer.append("Cookie2: ");
			String version = httpLocalCallAliasInformation.getCookieVersion().getValue();
			buffer.append(version);
			buffer.append("\r\n");
		}

		return buffer.toString();
	}
	

	
	public static StringBuffer buildhttpHeader(URL address,
			   String versionProtocol,
			   long length,
			   String contentType,
			   HttpCallConfiguration protocolConfiguration, 
			   List<SimpleProperty> propertiesCallHeader, List propertiesCallCookies,
			   HttpCallConfigurationAlias httpLocalCallAliasInformation){
		// With no user headers and no cookies, a fixed set of default headers is written.
		// Otherwise user values override defaults and the rest are appended.
		boolean noUserHeadersOrCookies=propertiesCallHeader.size() == 0 && propertiesCallCookies.size() == 0;
		StringBuffer httpHeader = new StringBuffer();
		
		if(noUserHeadersOrCookies){
			// Only the exact string "1.1" selects HTTP/1.1; anything else, including null, gives
			// HTTP/1.0.
			HTTPUtil.getMethod(httpHeader, address, "1.1".equals(versionProtocol)?
		    														 HTTPUtil.HTTP_VERSION_11
		    														 :HTTPUtil.HTTP_VERSION_10,
		    														  protocolConfiguration, httpLocalCallAliasInformation.getHttpMethod()); 
			HTTPUtil.getHost(httpHeader,address);
			if (contentType == null) {
				setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONTENT_TYPE,HTTPUtil.COMMON_CONTENT_TYPE_VALUE_TEXT_XML_UTF8);
			}else{
				setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONTENT_TYPE,contentType);
			}
			// Content-Length always comes from the length argument, in both branches.
			try {
				HTTPUtil.getContentLength(httpHeader, length);
			} catch (IOException e) {
				LoggingUtil.INSTANCE.error(HTTPUtil.class,e);
			}
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_USER_AGENT,ModelConfiguration.getInstance().getHttpHeaderUserAgent());
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CACHE_CONTROL,HTTPUtil.NO_CACHE);
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_PRAGMA,HTTPUtil.NO_CACHE); 
			if (protocolConfiguration.useProxy() && protocolConfiguration.getProxy().isUseBasicAuth()) {
				HTTPUtil.getProxyAuthentication(httpHeader, protocolConfiguration);
			}
			if (protocolConfiguration.useBasicAuthentification()) {
				HTTPUtil.getWWWAuthentication(httpHeader, protocolConfiguration);
			}
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONNECTION,protocolConfiguration.getConnectionType().getKeepAlive().booleanValue()
									   		 						 		  ? HTTPUtil.KEEP_ALIVE // "Keep-Alive"
									   		 						 		  : HTTPUtil.CLOSE); //close
			httpHeader.append(NEW_LINE);
		}else{
			// This copy is consumed by setPropertyNamed, which removes each user property it
			// writes. The properties still left at the end are emitted by getUserInformations, so
			// that call must stay after every setPropertyNamed call.
			List<SimpleProperty> usedProperties =new ArrayList<SimpleProperty>();
			List<String> propertyNamesReference=UtilsSimpleProperty.getListOfPropertyNames(propertiesCallHeader);
			usedProperties.addAll(propertiesCallHeader);
			HTTPUtil.getMethod(httpHeader, address, "1.1".equals(versionProtocol)?
																	HTTPUtil.HTTP_VERSION_11
																	 :HTTPUtil.HTTP_VERSION_10,
																	  protocolConfiguration, httpLocalCallAliasInformation.getHttpMethod()); 
			// A user Host is not written here and is not removed from usedProperties, so it is
			// emitted later among the remaining user headers.
			if (!containsSameStringIgnoreCase(propertyNamesReference, HTTPUtil.HTTP_HEADER_HOST)) {
				HTTPUtil.getHost(httpHeader,address);
			}
			if (contentType == null) {
				setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONTENT_TYPE,HTTPUtil.COMMON_CONTENT_TYPE_VALUE_TEXT_XML_UTF8,usedProperties,propertyNamesReference);				
			}else{
				setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONTENT_TYPE,contentType,usedProperties,propertyNamesReference);
			}
			try {
				HTTPUtil.getContentLength(httpHeader, length);
			} catch (IOException e) {
				LoggingUtil.INSTANCE.error(HTTPUtil.class,e);
			}
			// A user User-Agent is not written here either, so it also comes out through
			// getUserInformations.
			if (!containsSameStringIgnoreCase(propertyNamesReference,HTTPUtil.HTTP_HEADER_USER_AGENT)) {
				setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_USER_AGENT,ModelConfiguration.getInstance().getHttpHeaderUserAgent(),usedProperties,propertyNamesReference);
			}
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CACHE_CONTROL,HTTPUtil.NO_CACHE,usedProperties,propertyNamesReference);
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_PRAGMA,HTTPUtil.NO_CACHE,usedProperties,propertyNamesReference);
			if (protocolConfiguration.useProxy() && protocolConfiguration.getProxy().isUseBasicAuth()) {
				HTTPUtil.getProxyAuthentication(httpHeader, protocolConfiguration);
			}
			if (protocolConfiguration.useBasicAuthentification()) {
				// This check is case-sensitive. A user header named exactly Authorization
				// suppresses the built one and is written with the remaining user headers.
				if (!propertyNamesReference.contains(HTTPUtil.HTTP_HEADER_AUTH)) {
					HTTPUtil.getWWWAuthentication(httpHeader, protocolConfiguration);
				}
			}
			setPropertyNamed(httpHeader, HTTPUtil.HTTP_HEADER_CONNECTION,
								   		 protocolConfiguration.getConnectionType().getKeepAlive().booleanValue()
								   		 ? HTTPUtil.KEEP_ALIVE // "Keep-Alive"
								   		 : HTTPUtil.CLOSE, //close
								   		usedProperties,propertyNamesReference);
			//not a simple property
			httpHeader.append(getUserInformations(usedProperties, propertyNamesReference)); 
			// Cookies follow the user headers, and the last NEW_LINE writes the empty line that
			// separates the header from the body.
			httpHeader.append(getCookiesUserInformations(propertiesCallCookies, httpLocalCallAliasInformation)); 
			httpHeader.append(NEW_LINE);
		}
		
		
		
		return httpHeader;
	}
	
	private static void setPropertyNamed(StringBuffer sb, String nameProperty, String defaultValue, List<SimpleProperty> usedProperties, List<String> userDefinedPropertyNames) {
		// a user-defined value replaces the default one and is then consumed
		if(containsSameStringIgnoreCase(userDefinedPropertyNames,nameProperty)){
			// The name test ignores case. Whatever value the lookup returns is passed to
			// getHTTPHeader, so a null value writes no line.
			getHTTPHeader(sb, nameProperty, UtilsSimpleProperty.getSimpleProperty(usedProperties, nameProperty));
		}else{
			getHTTPHeader(sb, nameProperty, defaultValue);
		}
		if(containsSameStringIgnoreCase(userDefinedPropertyNames,nameProperty)){
			boolean done;
			SimpleProperty userProperty=UtilsSimpleProperty.getSimplePropertyFromNameWithoutNameSpace(usedProperties, nameProperty);
			// Removing the property stops getUserInformations from writing it a second time. A
			// failed removal is only logged with a new Exception; nothing is thrown, so the header
			// is still built.
			done = usedProperties.remove(userProperty);
			if(!done){
				LoggingUtil.INSTANCE.error(HTTPUtil.class,new Exception());	
			}
		}
		
	}

	/**
	 * Comparaing strings with ignoring the case.
	 * @param list the list of String to check
	 * @param string the reference string.
	 * @return true if string belongs to list.
	 */
	private static boolean containsSameStringIgnoreCase(List<String> list, String string) {
		// Linear scan. The reference string must not be null, while a null list element simply
		// does not match.
		Iterator<String> iter =list.iterator();
		while(iter.hasNext()){
			String current = iter.next();
			if(string.equalsIgnoreCase(current)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Writes the default unchanged, with no user override; a null default writes nothing.
	 */
	private static void setPropertyNamed(StringBuffer sb, String nameProperty, String defaultValue) {
		getHTTPHeader(sb, nameProperty, defaultValue);
	}
	
	
}
