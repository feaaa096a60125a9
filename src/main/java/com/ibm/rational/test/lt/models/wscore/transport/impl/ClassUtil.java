package com.ibm.rational.test.lt.models.wscore.transport.impl;

import com.ibm.rational.test.lt.models.ws.LoggingUtil;

/**
 * Creates the transformers that calls name.
 */
public final class ClassUtil {

	private ClassUtil() {
	}

	/**
	 * A new instance of the class, looked up by this plug-in's class loader and then by the
	 * thread's; null (logged) when it cannot be created.
	 */
	public static IHTTPTransformer getInstanceOfClassOrCreateIt(String className) {
		try {
			Class<?> type;
			try {
				// First looks the class up with ClassUtil's own loader, then falls back to the
				// thread's context class loader.
				type = Class.forName(className);
			} catch (ClassNotFoundException e) {
				type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
			}
			// Needs an accessible no-argument constructor and a class that implements
			// IHTTPTransformer; otherwise the exception is caught and null is returned.
			return (IHTTPTransformer) type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			LoggingUtil.INSTANCE.error(ClassUtil.class, e);
			return null;
		}
	}
}
