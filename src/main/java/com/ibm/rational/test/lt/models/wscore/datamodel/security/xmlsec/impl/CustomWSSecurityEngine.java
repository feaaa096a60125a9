package com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl;

import org.apache.ws.security.WSSecurityEngine;

/**
 * The WSS4J engine that processes the security header of a message (and so verifies its
 * signatures), with a configuration from SecurityConfiguration.
 */
public class CustomWSSecurityEngine extends WSSecurityEngine {
}
