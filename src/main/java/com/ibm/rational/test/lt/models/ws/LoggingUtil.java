package com.ibm.rational.test.lt.models.ws;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The plug-in's log: each message goes to the logger named after the class that reports it.
 * Nothing here throws, since it is called from static initializers and catch blocks.
 */
public class LoggingUtil {

	/**
	 * The only instance, since the constructor is private.
	 */
	public static final LoggingUtil INSTANCE = new LoggingUtil();

	private LoggingUtil() {
	}

	public void error(Class<?> source, Throwable t) {
		// String.valueOf gives the exception's text as the message, or "null" when t is null.
		Logger.getLogger(source.getName()).log(Level.SEVERE, String.valueOf(t), t);
	}

	public void warning(String msg, Class<?> source) {
		Logger.getLogger(source.getName()).warning(msg);
	}

	public void write(String msg, Class<?> source) {
		Logger.getLogger(source.getName()).info(msg);
	}
}
