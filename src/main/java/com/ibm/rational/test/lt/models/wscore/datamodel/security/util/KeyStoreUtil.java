/*
 * Works out TLS protocol names, cipher-suite lists and disabled-algorithm lists from JVM system
 * properties (the jsse2 FIPS switch, Suite B 128/192, SP 800-131 strict) and from
 * ModelConfiguration's isAppScanMode flag, and writes some of them back as global system
 * properties. It also loads key stores from files by trying the JKS, JCEKS, PKCS12 and PEM types
 * in that order until one loads. The nested SSLCreationUtil builds an SSLContext from an
 * SSLConfiguration, taking key managers from a configured key store and trust managers either from
 * a trust store or from a manager that accepts every chain. The mode checks read system properties
 * on every call and cache nothing, so the property setters must run before contexts are created
 * for them to take effect.
 */
package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;
import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.KeyConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SSLConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.impl.KeyStoreTypeUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.PemAccess;
import com.ibm.rational.test.lt.models.wscore.transport.noblck.impl.PemConverter;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This class as to goal to create extension points for possible new libraries and union of
 * existing methods.
 *
 */
public final class KeyStoreUtil {

  // bounded to KeyConfiguration.keyFormat
  public static final String ks = "ks";
  public static final String KS = "KS";
  /**
   * JKS, JCEKS, PKCS12 and PEM are the four names getDefaultSupportedTypes returns, and their
   * order there is the order in which files are tried.
   */
  public static final String JKS = "JKS";
  public static final String jks = "jks";

  public static final String JCEKS = "JCEKS";
  public static final String jceks = "jceks";

  // bounded to KeyConfiguration.keyFormat
  public static final String pkcs12 = "pkcs12";
  public static final String PKCS12 = "PKCS12";
  public static final String p12 = "p12";
  public static final String P12 = "P12";
  public static final String pfx = "pfx";

  public static final String pem = "pem";
  public static final String PEM = "PEM";

  // oracle JDK ENABLED ALGORITHMS
  private static final String SSL_FOR_NON_FIPS = "SSL_TLS"; //$NON-NLS-1$
  private static final String SSL_FOR_NON_FIPS_APPSCAN = "SSL_TLSv2"; //$NON-NLS-1$

  private static final String SSL_FOR_FIPS = "SSL_TLS"; //$NON-NLS-1$
  /**
   * Default protocol for the SSLContext built when SP 800-131 strict or Suite B is active.
   */
  private static final String SSL_FOR_NIPS = "TLSv1.2"; //$NON-NLS-1$

  /**
   * Provider name passed to SSLContext.getInstance in the FIPS, SP 800-131 and Suite B branches of
   * the private getSSLContext.
   */
  public static final String IBMJSSE2 = "IBMJSSE2"; //$NON-NLS-1$
  /**
   * Provider name that each probed Cipher, Signature and Mac must report in logFips; any other
   * provider is logged as a FIPS issue.
   */
  public static final String IBMJCEFIPS = "IBMJCEFIPS"; //$NON-NLS-1$
  public static final String FIPS = "FIPS"; //$NON-NLS-1$

  private KeyStoreUtil() {}

  /**
   * @return SSL_TLS by default, it can be overrided using Java System property : -Dcom.ibm.rational.test.lt.soa.ssl.protocols=TLS
   */
  public static final String getSSLAlgoritmForNonFipsMode(){
    // In app-scan mode the protocol comes from ModelConfiguration, and the system property below
    // is not consulted at all.
    if (ModelConfiguration.getInstance().isAppScanMode()) {
      // AppScan
      return ModelConfiguration.getInstance().getSSLProtocolForAppScan();
    }
    // The property is read on each call, so a value set at runtime affects every context created
    // afterwards.
    return System.getProperty("com.ibm.rational.test.lt.soa.ssl.protocols", SSL_FOR_NON_FIPS); //$NON-NLS-1$
  }

  /**
   * @return SSL_TLS by default, it can be overrided using Java System property : -Dcom.ibm.rational.test.lt.soa.ssl.fips.protocols=TLS
   */
  public static final String getSSLAlgorithmForFIPSMode() {
    // App-scan mode overrides the FIPS protocol in the same way as in the non-FIPS getter.
    if (ModelConfiguration.getInstance().isAppScanMode()) {
      // AppScan
      return ModelConfiguration.getInstance().getSSLProtocolForAppScan();
    }
    return System.getProperty("com.ibm.rational.test.lt.soa.ssl.fips.protocols", SSL_FOR_FIPS); //$NON-NLS-1$
  }

  /**
   * @return TLSv1.2 by default, it can be overrided using Java System property : -Dcom.ibm.rational.test.lt.soa.ssl.nips.protocols=SSL_TLS
   */
  public static final String getSSLAlgorithmForNIPSMode() {
    // Unlike the other two getters, app-scan mode has no effect here.
    return System.getProperty("com.ibm.rational.test.lt.soa.ssl.nips.protocols", SSL_FOR_NIPS); //$NON-NLS-1$
  }


  /**
   * Log the current setup of IBM JVM if OK
   */
  public static void logFips() {
    // Probes run only under isFips; each probe catches its own failures, so a missing algorithm is
    // logged and the remaining probes still run.
    if (isFips()) {
      testCipher("RSA/ /PKCS1Padding"); //$NON-NLS-1$
      testCipher("DESede/CBC/ISO10126Padding"); //$NON-NLS-1$
      testCipher("AES/CBC/ISO10126Padding"); //$NON-NLS-1$
      testSignature("SHA1withRSA"); //$NON-NLS-1$
      testSignature("SHA1withDSA"); //$NON-NLS-1$
      testMac("HmacSHA1"); //$NON-NLS-1$
    }
  }

  /**
   * Looks up the Mac and compares its provider name with IBMJCEFIPS; any Throwable, such as an
   * unknown algorithm, is logged and not rethrown.
   */
  private static void testMac(final String mc){
    try {
      final Mac mac = Mac.getInstance(mc);
      if (!IBMJCEFIPS.equals(mac.getProvider().getName())) {
        logFipsIssue();
      }
    } catch (Throwable e) {
      LoggingUtil.INSTANCE.error(KeyStoreUtil.class, e);
    }
  }

  /**
   * Same check as testMac, applied to a Signature algorithm.
   */
  private static void testSignature(final String sig){
    try {
      final Signature sign = Signature.getInstance(sig);
      if (!IBMJCEFIPS.equals(sign.getProvider().getName())) {
        logFipsIssue();
      }
    } catch (Throwable e) {
      LoggingUtil.INSTANCE.error(KeyStoreUtil.class, e);
    }
  }

  /**
   * Same check as testMac, applied to a full Cipher transformation string.
   */
  private static void testCipher(final String cipherV){
    try {
      final Cipher cipher = Cipher.getInstance(cipherV);
      if (!IBMJCEFIPS.equals(cipher.getProvider().getName())) {
        logFipsIssue();
      }
    } catch (Throwable e) {
      LoggingUtil.INSTANCE.error(KeyStoreUtil.class, e);
    }
  }


  /**
   * Only logs an UnsupportedOperationException carrying the FIPS constant as its message; nothing
   * is thrown to the caller.
   */
  private static void logFipsIssue() {
    LoggingUtil.INSTANCE.error(KeyStoreUtil.class, new UnsupportedOperationException(FIPS));
  }

  /**
   * TODO - check for Oracle Jdk
   *
   * @return true if JVM config is FIPS, or SUITE_B or SP_800_131
   * @see com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil
   */
  public static boolean isFips() {
    // FIPS: -Dcom.ibm.jsse2.usefipsprovider=true
    if (System.getProperty("com.ibm.jsse2.usefipsprovider", "false").equals("true") || isSp800_131() || isSuiteB()) { //$NON-NLS-1$ //$NON-NLS-2$
      // Any one switch suffices: the jsse2 FIPS property equal to exactly "true", SP 800-131
      // strict, or Suite B at 128 or 192, so Suite B and SP 800-131 imply isFips.
      return true;
    }
    return false;
  }

  /**
   * Suite B library - the client (running the Performance tests) must be started with a IBM JVM. If using a Sun JVM, the client should use NON
   * FIPS settings.
   *
   * @param value
   *          Suite B library can be 128 or 192
   *
   * @return if the IBM JVM is running in Suite B 128/192
   * @see com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil
   */
  public static boolean isSuiteB(final int value) {
    // Suite B: -Dcom.ibm.jsse2.suiteB=<128|192>.
    final String valueS = System.getProperty("com.ibm.jsse2.suiteB", "false"); //$NON-NLS-1$ //$NON-NLS-2$
    // Compares the property with the decimal text of value; the "false" default never equals a
    // number, so an unset property gives false. Example: with -Dcom.ibm.jsse2.suiteB=192,
    // isSuiteB(192) compares "192" to "192" and returns true, while isSuiteB(128) returns false.
    return valueS.equals(String.valueOf(value));
  }

  /**
   * Suite B library - the client (running the Performance tests) must be started with a IBM JVM. If using a Sun JVM, the client should use NON
   * FIPS settings.
   *
   * @return if the IBM JVM is running in Suite B 128/192
   * @see com.ibm.rational.test.lt.models.wscore.datamodel.security.xmlsec.util.SecurityKeyUtil
   */
  public static boolean isSuiteB() {
    // Suite B: -Dcom.ibm.jsse2.suiteB=<128|192>.
    return ((System.getProperty("com.ibm.jsse2.suiteB", "false").equals("128")) || (System.getProperty("com.ibm.jsse2.suiteB", "false").equals("192"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   *
   * @return true if SP800_131 Compliant
   */
  public static boolean isSp800_131() {
    // Only the exact value "strict" counts; the "off" default and every other value give false.
    return System.getProperty("com.ibm.jsse2.sp800-131", "off").equals("strict"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  // -- ENABLED ALGORITHMS --

  // property to set
  private static String ssl_property_enabled_cipher_suites = "com.ibm.ssl.enabledCipherSuites"; //$NON-NLS-1$
  /**
   * https.cipherSuites is the standard JSSE property for HTTPS URL connections;
   * setupJavaSSLPropertiesIfFips always writes the same comma-separated list to both property
   * names.
   */
  private static String ssl_property_https_cipher_suites = "https.cipherSuites"; //$NON-NLS-1$

  /**
   * Each *_extended list adds 256-bit AES suites to its plain counterpart and is chosen only when
   * SecurityKeyUtil.areExtendedLibrariesInstalled() returns true.
   */
  private static String algorithm_ALL_fips_extended = "SSL_RSA_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_AES_128_CBC_SHA,SSL_RSA_WITH_AES_256_CBC_SHA,SSL_DHE_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_RSA_WITH_AES_256_CBC_SHA,SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA"; //$NON-NLS-1$
  private static String algorithm_ALL_fips = "SSL_RSA_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA"; //$NON-NLS-1$
  private static String algorithm_ALL_nips_extended = "TLS_RSA_WITH_AES_128_CBC_SHA256,TLS_RSA_WITH_AES_256_CBC_SHA256,TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,TLS_RSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"; //$NON-NLS-1$
  private static String algorithm_ALL_nips = "TLS_RSA_WITH_AES_128_CBC_SHA256,TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256,TLS_RSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"; //$NON-NLS-1$
  private static String algorithm_ALL_SuiteB_extended = "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"; //$NON-NLS-1$
  private static String algorithm_ALL_SuiteB = "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256"; //$NON-NLS-1$
  /**
   * Holds only the 256-bit GCM suite and is selected only for Suite B 192 with extended libraries
   * installed; without them Suite B 192 falls back to algorithm_ALL_SuiteB.
   */
  private static String algorithm_ALL_SuiteB_192 = "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384"; //$NON-NLS-1$
  /**
   * Base list for app-scan mode without extended libraries; it contains no AES-256 entries,
   * whereas allTheValues adds them.
   */
  private static final String allTheValuesNonExtended = "TLS_EMPTY_RENEGOTIATION_INFO_SCSV,SSL_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA256,SSL_RSA_WITH_AES_128_CBC_SHA256,SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA256,SSL_ECDH_RSA_WITH_AES_128_CBC_SHA256,SSL_DHE_RSA_WITH_AES_128_CBC_SHA256,SSL_DHE_DSS_WITH_AES_128_CBC_SHA256,SSL_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA,SSL_RSA_WITH_AES_128_CBC_SHA,SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA,SSL_ECDH_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_DSS_WITH_AES_128_CBC_SHA,SSL_ECDHE_ECDSA_WITH_RC4_128_SHA,SSL_ECDHE_RSA_WITH_RC4_128_SHA,SSL_RSA_WITH_RC4_128_SHA,SSL_ECDH_ECDSA_WITH_RC4_128_SHA,SSL_ECDH_RSA_WITH_RC4_128_SHA,SSL_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDH_RSA_WITH_3DES_EDE_CBC_SHA,SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA,SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_RC4_128_MD5,SSL_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,SSL_ECDHE_RSA_WITH_AES_128_GCM_SHA256,SSL_RSA_WITH_AES_128_GCM_SHA256,SSL_ECDH_ECDSA_WITH_AES_128_GCM_SHA256,SSL_ECDH_RSA_WITH_AES_128_GCM_SHA256,SSL_DHE_RSA_WITH_AES_128_GCM_SHA256,SSL_DHE_DSS_WITH_AES_128_GCM_SHA256,SSL_DH_anon_WITH_AES_128_CBC_SHA256,SSL_ECDH_anon_WITH_AES_128_CBC_SHA,SSL_DH_anon_WITH_AES_128_CBC_SHA,SSL_ECDH_anon_WITH_RC4_128_SHA,SSL_DH_anon_WITH_RC4_128_MD5,SSL_ECDH_anon_WITH_3DES_EDE_CBC_SHA,SSL_DH_anon_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_NULL_SHA256,SSL_ECDHE_ECDSA_WITH_NULL_SHA,SSL_ECDHE_RSA_WITH_NULL_SHA,SSL_RSA_WITH_NULL_SHA,SSL_ECDH_ECDSA_WITH_NULL_SHA,SSL_ECDH_RSA_WITH_NULL_SHA,SSL_ECDH_anon_WITH_NULL_SHA,SSL_RSA_WITH_NULL_MD5,SSL_RSA_WITH_DES_CBC_SHA,SSL_DHE_RSA_WITH_DES_CBC_SHA,SSL_DHE_DSS_WITH_DES_CBC_SHA,SSL_DH_anon_WITH_DES_CBC_SHA,SSL_RSA_FIPS_WITH_3DES_EDE_CBC_SHA,SSL_RSA_FIPS_WITH_DES_CBC_SHA,SSL_DHE_DSS_WITH_RC4_128_SHA,SSL_RSA_EXPORT_WITH_RC4_40_MD5,SSL_DH_anon_EXPORT_WITH_RC4_40_MD5,SSL_RSA_EXPORT_WITH_DES40_CBC_SHA,SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA,SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA,SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA,SSL_KRB5_WITH_RC4_128_SHA,SSL_KRB5_WITH_RC4_128_MD5,SSL_KRB5_WITH_3DES_EDE_CBC_SHA,SSL_KRB5_WITH_3DES_EDE_CBC_MD5,SSL_KRB5_WITH_DES_CBC_SHA,SSL_KRB5_WITH_DES_CBC_MD5,SSL_KRB5_EXPORT_WITH_RC4_40_SHA,SSL_KRB5_EXPORT_WITH_RC4_40_MD5,SSL_KRB5_EXPORT_WITH_DES_CBC_40_SHA,SSL_KRB5_EXPORT_WITH_DES_CBC_40_MD5"; //$NON-NLS-1$
  private static final String allTheValues = "TLS_EMPTY_RENEGOTIATION_INFO_SCSV,SSL_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384,SSL_ECDHE_RSA_WITH_AES_256_CBC_SHA384,SSL_RSA_WITH_AES_256_CBC_SHA256,SSL_ECDH_ECDSA_WITH_AES_256_CBC_SHA384,SSL_ECDH_RSA_WITH_AES_256_CBC_SHA384,SSL_DHE_RSA_WITH_AES_256_CBC_SHA256,SSL_DHE_DSS_WITH_AES_256_CBC_SHA256,SSL_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,SSL_ECDHE_RSA_WITH_AES_256_CBC_SHA,SSL_RSA_WITH_AES_256_CBC_SHA,SSL_ECDH_ECDSA_WITH_AES_256_CBC_SHA,SSL_ECDH_RSA_WITH_AES_256_CBC_SHA,SSL_DHE_RSA_WITH_AES_256_CBC_SHA,SSL_DHE_DSS_WITH_AES_256_CBC_SHA,SSL_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256,SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA256,SSL_RSA_WITH_AES_128_CBC_SHA256,SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA256,SSL_ECDH_RSA_WITH_AES_128_CBC_SHA256,SSL_DHE_RSA_WITH_AES_128_CBC_SHA256,SSL_DHE_DSS_WITH_AES_128_CBC_SHA256,SSL_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,SSL_ECDHE_RSA_WITH_AES_128_CBC_SHA,SSL_RSA_WITH_AES_128_CBC_SHA,SSL_ECDH_ECDSA_WITH_AES_128_CBC_SHA,SSL_ECDH_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_RSA_WITH_AES_128_CBC_SHA,SSL_DHE_DSS_WITH_AES_128_CBC_SHA,SSL_ECDHE_ECDSA_WITH_RC4_128_SHA,SSL_ECDHE_RSA_WITH_RC4_128_SHA,SSL_RSA_WITH_RC4_128_SHA,SSL_ECDH_ECDSA_WITH_RC4_128_SHA,SSL_ECDH_RSA_WITH_RC4_128_SHA,SSL_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDH_ECDSA_WITH_3DES_EDE_CBC_SHA,SSL_ECDH_RSA_WITH_3DES_EDE_CBC_SHA,SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA,SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_RC4_128_MD5,SSL_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,SSL_ECDHE_RSA_WITH_AES_256_GCM_SHA384,SSL_RSA_WITH_AES_256_GCM_SHA384,SSL_ECDH_ECDSA_WITH_AES_256_GCM_SHA384,SSL_ECDH_RSA_WITH_AES_256_GCM_SHA384,SSL_DHE_DSS_WITH_AES_256_GCM_SHA384,SSL_DHE_RSA_WITH_AES_256_GCM_SHA384,SSL_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,SSL_ECDHE_RSA_WITH_AES_128_GCM_SHA256,SSL_RSA_WITH_AES_128_GCM_SHA256,SSL_ECDH_ECDSA_WITH_AES_128_GCM_SHA256,SSL_ECDH_RSA_WITH_AES_128_GCM_SHA256,SSL_DHE_RSA_WITH_AES_128_GCM_SHA256,SSL_DHE_DSS_WITH_AES_128_GCM_SHA256,SSL_DH_anon_WITH_AES_256_CBC_SHA256,SSL_ECDH_anon_WITH_AES_256_CBC_SHA,SSL_DH_anon_WITH_AES_256_CBC_SHA,SSL_DH_anon_WITH_AES_256_GCM_SHA384,SSL_DH_anon_WITH_AES_128_GCM_SHA256,SSL_DH_anon_WITH_AES_128_CBC_SHA256,SSL_ECDH_anon_WITH_AES_128_CBC_SHA,SSL_DH_anon_WITH_AES_128_CBC_SHA,SSL_ECDH_anon_WITH_RC4_128_SHA,SSL_DH_anon_WITH_RC4_128_MD5,SSL_ECDH_anon_WITH_3DES_EDE_CBC_SHA,SSL_DH_anon_WITH_3DES_EDE_CBC_SHA,SSL_RSA_WITH_NULL_SHA256,SSL_ECDHE_ECDSA_WITH_NULL_SHA,SSL_ECDHE_RSA_WITH_NULL_SHA,SSL_RSA_WITH_NULL_SHA,SSL_ECDH_ECDSA_WITH_NULL_SHA,SSL_ECDH_RSA_WITH_NULL_SHA,SSL_ECDH_anon_WITH_NULL_SHA,SSL_RSA_WITH_NULL_MD5,SSL_RSA_WITH_DES_CBC_SHA,SSL_DHE_RSA_WITH_DES_CBC_SHA,SSL_DHE_DSS_WITH_DES_CBC_SHA,SSL_DH_anon_WITH_DES_CBC_SHA,SSL_RSA_FIPS_WITH_3DES_EDE_CBC_SHA,SSL_RSA_FIPS_WITH_DES_CBC_SHA,SSL_DHE_DSS_WITH_RC4_128_SHA,SSL_RSA_EXPORT_WITH_RC4_40_MD5,SSL_DH_anon_EXPORT_WITH_RC4_40_MD5,SSL_RSA_EXPORT_WITH_DES40_CBC_SHA,SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA,SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA,SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA,SSL_KRB5_WITH_RC4_128_SHA,SSL_KRB5_WITH_RC4_128_MD5,SSL_KRB5_WITH_3DES_EDE_CBC_SHA,SSL_KRB5_WITH_3DES_EDE_CBC_MD5,SSL_KRB5_WITH_DES_CBC_SHA,SSL_KRB5_WITH_DES_CBC_MD5,SSL_KRB5_EXPORT_WITH_RC4_40_SHA,SSL_KRB5_EXPORT_WITH_RC4_40_MD5,SSL_KRB5_EXPORT_WITH_DES_CBC_40_SHA,SSL_KRB5_EXPORT_WITH_DES_CBC_40_MD5"; //$NON-NLS-1$

  /**
   * FIPS Those properties are set only once : it is too low-level to do otherwise. Since the last step, all properties take into account:
   * <ul>
   * <li>AppScan</li>
   * <li>Fips</li>
   * <li>Suite B</li>
   * <li>Sp 800_131</li>
   * </ul>
   *
   * TODO - check extended{com.ibm.jsse2.overrideDefaultTLS = true}
   */
  public static void setupJavaSSLPropertiesIfFips() {
    // A cipher list configured for app-scan mode wins over every other mode and returns at once.
    // If no mode below applies either, both properties are left untouched.
    if (ModelConfiguration.getInstance().isAppScanMode() && AppScanSSLCipher.isCipherConfigured()) {
      final String prop = AppScanSSLCipher.extractProperty();
      System.setProperty(ssl_property_enabled_cipher_suites, prop);
      System.setProperty(ssl_property_https_cipher_suites, prop);
      return;
    }

    // Suite B is tested before SP 800-131 and both before isFips; because isFips is also true for
    // Suite B and SP 800-131, testing it first would hide their stricter lists.
    if (isSuiteB()) {
      if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
        // The 192 check happens only inside the extended-libraries branch; any other Suite B value
        // here gets the extended list holding both GCM suites.
        if (isSuiteB(192)) {
          System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_SuiteB_192);
          System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_SuiteB_192);
        }
        else {
          System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_SuiteB_extended);
          System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_SuiteB_extended);
        }
      }
      else {
        System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_SuiteB);
        System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_SuiteB);
      }
    }
    else if (isSp800_131()) {
      // SP 800-131 strict without Suite B picks the TLS 1.2 SHA-256 lists.
      if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
        System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_nips_extended);
        System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_nips_extended);
      }
      else {
        System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_nips);
        System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_nips);
      }
    }
    else if (isFips()) {
      // Reached only for the plain jsse2 FIPS switch, since the other two FIPS-style modes are
      // handled above.
      if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
        System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_fips_extended);
        System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_fips_extended);
      }
      else {
        System.setProperty(ssl_property_enabled_cipher_suites, algorithm_ALL_fips);
        System.setProperty(ssl_property_https_cipher_suites, algorithm_ALL_fips);
      }
    }
    else if (ModelConfiguration.getInstance().isAppScanMode()) {
      if (SecurityKeyUtil.areExtendedLibrariesInstalled()) {
        // App-scan mode without a configured cipher list enables the union of the broad list, the
        // SP 800-131 list and the Suite B list, joined with commas.
        System.setProperty(ssl_property_enabled_cipher_suites, allTheValues + "," + algorithm_ALL_nips_extended + "," + algorithm_ALL_SuiteB_extended); //$NON-NLS-1$ //$NON-NLS-2$
        System.setProperty(ssl_property_https_cipher_suites, allTheValues + "," + algorithm_ALL_nips_extended + "," + algorithm_ALL_SuiteB_extended); //$NON-NLS-1$ //$NON-NLS-2$
      }
      else {
        System.setProperty(ssl_property_enabled_cipher_suites, allTheValuesNonExtended + "," + algorithm_ALL_nips + "," + algorithm_ALL_SuiteB); //$NON-NLS-1$ //$NON-NLS-2$
        System.setProperty(ssl_property_https_cipher_suites, allTheValuesNonExtended + "," + algorithm_ALL_nips + "," + algorithm_ALL_SuiteB); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }

  }

  /**
   * Blocking function is to set two properties:
   * <ul>
   * <li>jdk.tls.disabledAlgorithms</li>
   * <li>jdk.certpath.disabledAlgorithms</li>
   * </ul>
   */
  public static void setUpBlockingPropertiesforNips() {
    // 192 is tested before 128; plain FIPS and app-scan modes leave both jdk properties unchanged.
    // "EC keySize != 384" disables every EC key except 384-bit ones.
    if (isSuiteB(192)) {
      System.setProperty("jdk.tls.disabledAlgorithms", //$NON-NLS-1$
          "RSA, DSA, EC keySize !=  384, MD5, SHA1, SHA224, SHA512"); //$NON-NLS-1$
      System.setProperty("jdk.certpath.disabledAlgorithms", //$NON-NLS-1$
          "RSA, DSA, EC keySize != 384, MD5, SHA1, SHA224, SHA512"); //$NON-NLS-1$
    } else if (isSuiteB(128)) {
      // Suite B 128 admits EC keys from 256 to 384 bits, because sizes below 256 and above 384 are
      // both disabled.
      System.setProperty("jdk.tls.disabledAlgorithms", //$NON-NLS-1$
          "RSA, DSA, EC keySize < 256, EC keySize > 384, MD5, SHA1, SHA224, SHA512"); //$NON-NLS-1$
      System.setProperty("jdk.certpath.disabledAlgorithms", //$NON-NLS-1$
          "RSA, DSA, EC keySize < 256, EC keySize > 384, MD5, SHA1, SHA224, SHA512"); //$NON-NLS-1$
    } else if (isSp800_131()) {
      // The TLS list leaves SHA1 enabled, whereas the certificate-path list below disables it.
      System.setProperty("jdk.tls.disabledAlgorithms", //$NON-NLS-1$
          "RSA keySize < 2048, DSA keySize < 2048, EC keySize < 224, MD5"); //$NON-NLS-1$
      System.setProperty("jdk.certpath.disabledAlgorithms", //$NON-NLS-1$
          "RSA keySize < 2048, DSA keySize < 2048, EC keySize < 224, SHA1, MD5"); //$NON-NLS-1$
    }
  }

  /**
   * Returns a new array on each call; its order sets the try order in internalLoadKeyStore and
   * createKeyStore, with PEM always last.
   */
  public static String[] getDefaultSupportedTypes() {
    return new String[] { JKS, JCEKS, PKCS12, PEM };
  }

  /**
   * Tries each default type against the same file and returns the first store that loads, or null
   * when every type fails.
   */
  private static KeyStore internalLoadKeyStore(final String absoluteFileName, final char[] passPhrase) {
    char[] pwd = passPhrase;
    // An empty passphrase becomes null, so the PEM converter receives null rather than a
    // zero-length array.
    if (passPhrase != null && passPhrase.length == 0) {
      pwd = null;
    }

    // iterate over the possible KeyStore type
    for (int index = 0; index < getDefaultSupportedTypes().length; index++) {

      // PEM is attempted only when PemAccess allows the conversion; otherwise this type is skipped
      // silently.
      if (getDefaultSupportedTypes()[index].equals(PEM)) {
        if (PemAccess.CanPerformPEMTransformation()) {
          try {
            final Reader reader = new FileReader(absoluteFileName);
            return PemConverter.createKeyStoreFromSingleCertAndPotentialKeyPair(reader, pwd);
          } catch (final Exception e) {
            // continue
          }
        }
      }
      else {
        InputStream stream = null;
        try {
          // This local ks hides the class constant ks inside the block.
          final KeyStore ks = KeyStore.getInstance(getDefaultSupportedTypes()[index]);
          stream = new FileInputStream(absoluteFileName);

          // A null pwd is passed as an empty array, so a null and an empty passphrase both load
          // with a zero-length password.
          ks.load(stream, pwd == null ? new char[0] : pwd);
          // Any exception, such as a wrong format or a wrong password, sends the loop on to the
          // next type. Example: if the JKS and JCEKS loads both throw, PKCS12 is tried third and
          // returned if it loads.
          return ks;
        } catch (final Exception e) {
          // continue
        } finally {
          // The stream is opened once per attempt and closed here whether or not the load
          // succeeded.
          if (stream != null) {
            try {
              stream.close();
            } catch (final IOException e) {
              LoggingUtil.INSTANCE.error(KeyStoreUtil.class, e);
            }
          }
        }
      }
    }
    // Reached only after all four types have failed.
    return null;
  }

  /**
   * @param absoluteFileName
   * @param passPhrase
   * @return null if it cannot load a keystore
   */
  public static final KeyStore loadKeyStore(final String absoluteFileName, final char[] passPhrase) {
    // Wraps internalLoadKeyStore, logging the file name when no type loads; null is still returned
    // to the caller.
    final KeyStore ks = internalLoadKeyStore(absoluteFileName, passPhrase);
    if (ks == null) {
      LoggingUtil.INSTANCE.error(KeyStoreUtil.class, new UnsupportedOperationException(
          "Cannot load keystore " + absoluteFileName)); //$NON-NLS-1$
    }
    return ks;
  }

  /**
   * It will iterate over all the supported types of KeyStore
   *
   * @param absoluteFileName
   * @param passPhrase
   * @return true when the password is correct
   */
  public static final boolean validatePassword(final String absoluteFileName, final char[] passPhrase) {
    // True whenever any of the four types loads the file with this passphrase, so the result also
    // covers a file whose type differs from the one expected.
    final KeyStore ks = internalLoadKeyStore(absoluteFileName, passPhrase);
    if (ks != null) {
      return true;
    }
    return false;
  }

  /**
   * Builds SSLContext instances from SSLConfiguration and KeyConfiguration objects, reusing the
   * outer class's mode checks and protocol getters.
   */
  public static final class SSLCreationUtil {

    /**
     * Tries the type KeyStoreTypeUtil infers from the resource first, then all four default types
     * in order, so the inferred type may be tried twice. It never returns null: when every attempt
     * fails it logs the resource path and throws UnsupportedOperationException.
     */
    private static KeyStore createKeyStore(final KeyConfiguration store) throws Exception {
      final String[] availableTypes = getDefaultSupportedTypes();
      final String kind = KeyStoreTypeUtil.getTypeKeyStoreOrNull(store.getResourceProxy());
      if (kind != null) {
        try {
          return loadKeyStore(kind, store);
        } catch (final Throwable e) {
          // A failed attempt is printed to standard error and the search continues with the
          // default types.
          e.printStackTrace();
        }
      }
      for (int index = 0; index < availableTypes.length; index++) {
        try {
          return loadKeyStore(availableTypes[index], store);
        } catch (final Throwable e) {
          e.printStackTrace();
        }
      }
      LoggingUtil.INSTANCE.error(KeyStoreUtil.class,
          new UnsupportedOperationException("Cannot load keystore " + store.getResourceProxy().getPortablePath())); //$NON-NLS-1$
      throw new UnsupportedOperationException();
    }

    /**
     * Loads one store of the given type from the configuration's input stream, throwing on failure
     * so that createKeyStore moves to the next type.
     */
    private static KeyStore loadKeyStore(final String type, final KeyConfiguration store) throws Exception {
      KeyStore javaStore = null;
      char[] password = null;
      // Here an empty password stays null and is passed to KeyStore.load as null, unlike
      // internalLoadKeyStore, which passes an empty array.
      if (store.getPassWord() != null && store.getPassWord().length() > 0) {
        // do not make any trim, some password can start or end with a blank
        password = store.getPassWord().toCharArray();
      }
      // For PEM with the conversion available, the converted store is returned and its exceptions
      // go to createKeyStore; without it, the stream is loaded as a JKS store below.
      if (type.equals(PEM)) {
        javaStore = KeyStore.getInstance(JKS);
        if (PemAccess.CanPerformPEMTransformation()) {
          try {
            final Reader reader = new InputStreamReader(store.getInputStream());
            return PemConverter.createKeyStoreFromSingleCertAndPotentialKeyPair(reader, password);
          } catch (final Exception e) {
            throw e;
          }
        }
      }
      else {
        javaStore = KeyStore.getInstance(type);
      }
      // store.getInputStream() is called once per attempt, so each type gets its own stream.
      final InputStream stream = store.getInputStream();
      javaStore.load(stream, password);
      stream.close();
      return javaStore;
    }

    // == KEY MANAGER / TRUST MANAGER ==

    private static KeyManagerFactory getDefaultKeyManagerFactory() throws NoSuchAlgorithmException, KeyStoreException,
        UnrecoverableKeyException {
      // Initialising with a null key store and password leaves the choice of key material to the
      // provider.
      final KeyManagerFactory fact = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      fact.init(null, null);
      return fact;
    }

    /**
     * The default factory is created and then initialised again with the configured store; the
     * later init replaces the earlier one.
     */
    private static KeyManagerFactory getKeyManagerFactory(final KeyConfiguration store) throws Exception {
      final KeyManagerFactory kmf = getDefaultKeyManagerFactory();
      char[] password = null;
      if (store.getPassWord() != null && store.getPassWord().length() > 0) {
        // do not make any trim, some password can start or end with a blank
        password = store.getPassWord().toCharArray();
      }
      // The same store password both opens the store and recovers the private keys; createKeyStore
      // throws if no type loads.
      kmf.init(createKeyStore(store), password);
      return kmf;
    }

    private static TrustManager[] getTrustManagers(final KeyConfiguration store) throws Exception {
      final TrustManagerFactory tmf = getDefaultTrustManagerFactory();
      // The trust decisions come from the certificates in the given key configuration's store.
      tmf.init(createKeyStore(store));
      return tmf.getTrustManagers();
    }

    private static TrustManagerFactory getDefaultTrustManagerFactory() {
      // the method getDefaultAlgorithm can return an error if the setProperty has not been done system side
      // in this case, return null
      try {
        // Returns null when the default algorithm has no implementation.
        return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      } catch (final NoSuchAlgorithmException e) {
        return null;
      }
    }

    /**
     * Every chain is accepted: both check methods return without throwing, and getAcceptedIssuers
     * returns an empty array. isClientTrusted and isServerTrusted are not part of X509TrustManager
     * and also always return true.
     */
    public static final class AlwaysTrueTrustManager implements X509TrustManager {

      public boolean isClientTrusted(final X509Certificate[] cert) {
        return true;
      }

      public boolean isServerTrusted(final X509Certificate[] cert) {
        return true;
      }

      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }

      /**
       * An empty body means no CertificateException is ever raised, so every client chain passes.
       */
      public void checkClientTrusted(final X509Certificate[] chain,
          final String authType) throws CertificateException {
          }

      /**
       * Likewise, every server chain passes.
       */
      public void checkServerTrusted(final X509Certificate[] chain,
          final String authType) throws CertificateException {
          }
    }

    /**
     * A single-element array, the form SSLContext.init expects for trust managers.
     */
    private static TrustManager[] getAlwaysTrueTrustManagers() {
      return new TrustManager[] { new AlwaysTrueTrustManager() };
    }

    /**
     * SP 800-131 or Suite B is tested before plain FIPS because isFips is also true in those
     * modes. Example: with the sp800-131 property set to strict and no nips protocol property,
     * this calls SSLContext.getInstance("TLSv1.2", IBMJSSE2), which throws NoSuchProviderException
     * if that provider is absent.
     */
    private static SSLContext getSSLContext(final KeyManager[] keyManagers, final TrustManager[] trustManagers)
        throws Exception {
      if (isSp800_131() || isSuiteB()) {
        final SSLContext context = SSLContext.getInstance(getSSLAlgorithmForNIPSMode(), IBMJSSE2);
        // A null SecureRandom lets the JSSE implementation use its default source of randomness.
        context.init(keyManagers, trustManagers, null);
        return context;
      }
      else if (isFips()) {
        final SSLContext context = SSLContext.getInstance(getSSLAlgorithmForFIPSMode(), IBMJSSE2);
        context.init(keyManagers, trustManagers, null);
        return context;
      }
      else {
        // Outside the FIPS-style modes the platform's default provider is used for the chosen
        // protocol.
        final SSLContext context = SSLContext.getInstance(getSSLAlgoritmForNonFipsMode());
        context.init(keyManagers, trustManagers, null);
        return context;
      }
    }

    public static SSLContext getSSLContext(final SSLConfiguration configuration) throws Exception {
      // With no configuration, the default key managers are used and the trust managers are passed
      // as null.
      if (configuration == null) {
        final KeyManagerFactory kmFactory = getDefaultKeyManagerFactory();
        // no trust managers: the JVM's default trust store checks the server
        return getSSLContext(kmFactory.getKeyManagers(), null);
      }
      else {
        // The configured key store is used only when the useKeyStore flag is true and a key
        // configuration exists; otherwise the default key manager factory is used.
        final KeyManagerFactory kmFactory = (configuration.getUseKeyStore().booleanValue() && configuration.getKey() != null) ? getKeyManagerFactory(configuration
            .getKey()) : getDefaultKeyManagerFactory();
        // The always-true flag selects the accepting trust manager; otherwise the trust
        // configuration is loaded like any other key store, so a load failure throws here.
        final TrustManager[] trustManagers = configuration.getAlwaysTrueTrustStore().booleanValue() ? getAlwaysTrueTrustManagers()
            : getTrustManagers(configuration.getTrust());
        // Protocol and provider are chosen by the mode checks in the private getSSLContext.
        return getSSLContext(kmFactory.getKeyManagers(), trustManagers);
      }
    }

  }

}
