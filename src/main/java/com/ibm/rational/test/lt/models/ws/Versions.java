/*
 * Holds release version strings as compile-time constants.
 */
package com.ibm.rational.test.lt.models.ws;

public class Versions {

   public static final String MINOR = "0";
   /**
    * Stamped as the VERSION property on XML content first read without one.
    */
   public static final String CURRENT = "8.5";
}
