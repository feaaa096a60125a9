/*
 * Opens a non-blocking connection for a web service HTTP call. It makes a direct socket, a TLS
 * socket, or a TLS tunnel through a proxy, and it reuses keep-alive connections. buildSocket is
 * the entry point. For a keep-alive call made through a TransportContextByVT, it asks the
 * message's extractor for a socket cached under the URL and alias, and it calls create only when
 * no cached socket is usable. create reads the proxy and SSL settings from the
 * HttpCallConfiguration and the context's SSL store, then takes one of four connection paths.
 * buildSocket binds the new socket back into the extractor so that a later call for the same URL
 * and alias can pick it up.
 */
package com.ibm.rational.test.lt.models.wscore.transport.noblck.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpCallConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.NTLMAuthentification;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfigurationManager;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.KeyStoreUtil;
import com.ibm.rational.test.lt.models.wscore.transport.TransportContext;
import com.ibm.rational.test.lt.models.wscore.transport.WebServiceMessageInformationExtractor;
import com.ibm.rational.test.lt.models.wscore.transport.common.impl.VWebServiceMessageInformationExtractorAccess;
import com.ibm.rational.test.lt.models.wscore.transport.http.impl.HTTPUtil;
import com.ibm.rational.test.lt.models.wscore.transport.impl.MessageTransporterImpl;
import com.ibm.rational.test.lt.models.wscore.utils.util.StringUtil;

import java.net.InetAddress;
import java.net.URL;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

public class SocketFactoryUtil {

    /**
     * Only static methods are offered, so no instance is made.
     */
    private SocketFactoryUtil() {
    }

    /**
     * Returns a connection for url. A keep-alive socket held by the message's extractor is reused
     * if it is still open, connected and ready. Otherwise a new one is opened and, with keep-alive
     * on, registered under url and aliasName.
     */
    public static INonBlockingIO buildSocket(URL url, TransportContext context, HttpCallConfiguration configuration,
          InetAddress local, String aliasName) throws Exception {

        INonBlockingIO s = null;

        // if we intent to use a keep-alive, let
        // us check that we don't have already
        // one we can reuse.
        boolean keepAlive = configuration.getConnectionType().getKeepAlive();
        WebServiceMessageInformationExtractor extract = null;
        if (keepAlive) {
            // Only this context type carries a web service message, so other contexts never reuse
            // a socket, and s stays null.
            if (context instanceof MessageTransporterImpl.TransportContextByVT) {
                Object webServiceMessage = ((MessageTransporterImpl.TransportContextByVT) context).getWebServiceMessage();
                extract = VWebServiceMessageInformationExtractorAccess.INSTANCE.getAnExtractor(webServiceMessage);
                s = extract.getKeepAliveSoket(url, aliasName);
            }
            // All four checks must pass for reuse. A socket that is open but not connected or not
            // ready is closed below and replaced.
            if (s != null && s.isOpen() && s.isConnected() && s.isReadyKeepAlive()) {
                return s;
            } else {
                if (s != null && s.isOpen()) {
                    try {
                        s.close();
                    } catch (Throwable e) {
                        LoggingUtil.INSTANCE.error(SocketFactoryUtil.class, e);
                    }
                }
            }
        }

        // The SSL store comes from the context on every path, even plain HTTP, where create does
        // not use it.
        s = create(url, context, configuration, context.getRPTWebServiceConfiguration().getSslStore(), local);

        if (keepAlive) {
            if (context instanceof MessageTransporterImpl.TransportContextByVT) {
                // Registration needs the extractor that was found during the lookup above; without
                // one the socket has nowhere to be bound.
                if (extract == null) {
                    throw new UnsupportedOperationException();
                }
                extract.bindKeepAliveSokect(s, url, aliasName);
            }
        }

        return s;
    }

    private static INonBlockingIO create(URL url, TransportContext transportContext, HttpCallConfiguration configuration,
          SSLConfigurationManager manager, InetAddress local) throws Exception {

        SocketChannel client = null;

        String host = url.getHost();
        int port = url.getPort();
        boolean protocol_Is_HTTPs = (url.getProtocol() != null ? url.getProtocol().startsWith("https")
              : false); //$NON-NLS-1$

        // get potential information for the proxy
        String proxyHost = configuration.useProxy() ? configuration.getProxy().getAdresse() : null;
        int proxyPort = configuration.useProxy() ? configuration.getProxy().getPort() : -1;
        // Tunnelling is chosen only for HTTPS through a proxy; plain HTTP through a proxy takes
        // the last branch.
        boolean proxyHTTPS = configuration.useProxy() && protocol_Is_HTTPs;
        boolean proxyNTLM = configuration.useProxy() && configuration.getProxy().isUseNTLMAuth();
        // This is the HTTPS proxy path without NTLM. It tunnels to host:port, with a Basic
        // Proxy-Authorization header only when basic auth is on. The raw port, which may be -1, is
        // passed unchanged.
        if (proxyHTTPS && !proxyNTLM) {
            SSLConfiguration configurationForSSL = manager.getSSLConfiguration(configuration.getSSLConnection()
                  .getStoreAlias());
            SSLContext context = KeyStoreUtil.SSLCreationUtil.getSSLContext(configurationForSSL);
            String authHeader = null;
            if (configuration.getProxy().isUseBasicAuth()) {
                StringBuffer buffer = new StringBuffer();
                HTTPUtil.getProxyAuthentication(buffer, configuration);
                authHeader = buffer.toString();
            }
            return ProxyTunneling.makeSecureConnectionThruProxy(authHeader, proxyHost, proxyPort, host, port, local,
                  context);

        } else {
            // This is the HTTPS proxy path with NTLM. The tunnel is authenticated with the NTLM
            // object, not with a header string.
            if (proxyHTTPS && proxyNTLM) {
                SSLConfiguration configurationForSSL = manager.getSSLConfiguration(configuration.getSSLConnection()
                      .getStoreAlias());
                SSLContext context = KeyStoreUtil.SSLCreationUtil.getSSLContext(configurationForSSL);

                String authHeader = null;
                if (configuration.getProxy().isUseBasicAuth()) {
                    StringBuffer buffer = new StringBuffer();
                    HTTPUtil.getProxyAuthentication(buffer, configuration);
                    authHeader = buffer.toString();
                }
                NTLMAuthentification auth = configuration.getProxy().getNTLMAuthentification();

                // NTLM authenticates a connection rather than a single request. This call turns
                // keep-alive on in the shared configuration, so it stays on for later calls that
                // use this configuration.
                configuration.getConnectionType().setKeepAlive(Boolean.TRUE);
                return ProxyTunneling.makeSecureConnectionThruProxy(auth, proxyHost, proxyPort, host, port, local,
                      context);
                
            } else {
                if (url.getProtocol().equalsIgnoreCase("https")) { //$NON-NLS-1$
                    SSLConfiguration configurationForSSL = manager.getSSLConfiguration(configuration.getSSLConnection()
                          .getStoreAlias());
                    SSLContext context = KeyStoreUtil.SSLCreationUtil.getSSLContext(configurationForSSL);
                    // The engine gets the URL's port as given, possibly -1, while the socket below
                    // falls back to the default HTTPS port.
                    SSLEngine ssl = NonBlockingIOUtils.createSSLEngine(context, host, port);
                    client = NonBlockingIOUtils.createSocketWithRetry(host, port > 0 ? port : HTTPUtil.DEFAULT_HTTPS_PORT, local);
                    return NonBlockingIOUtils.createSSLSocketChannel(ssl, client);

                } else { // HTTP
                    // When a proxy address is set, the plain socket connects to the proxy, not to
                    // the target host.
                    if (!StringUtil.emptyString(proxyHost)) {
                        client = NonBlockingIOUtils.createSocketWithRetry(proxyHost, proxyPort, local);
                    } else {
                        client = NonBlockingIOUtils.createSocketWithRetry(host, port > 0 ? port : HTTPUtil.DEFAULT_HTTP_PORT, local);
                    }
                    return new NonBlockingCommonIO(client);
                }
            }
        }
    }

}
