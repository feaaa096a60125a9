package com.ibm.rational.ttt.common.models.core;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The bundle activator: keeps the started instance so that code of this plug-in can reach its
 * bundle, whose symbolic name names the preference node.
 */
public class Activator implements BundleActivator {

	private static Activator plugin;

	private Bundle bundle;

	public static Activator getDefault() {
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		bundle = context.getBundle();
		plugin = this;
		// Reading the default node makes the host run the preference initializer (plugin.xml), so
		// the defaults are in place once the plug-in has started.
		DefaultScope.INSTANCE.getNode(bundle.getSymbolicName());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		bundle = null;
	}
}
