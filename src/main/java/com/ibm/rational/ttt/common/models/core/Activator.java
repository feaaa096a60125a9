package com.ibm.rational.ttt.common.models.core;

import com.ibm.rational.test.lt.models.wscore.datamodel.adaptation.impl.AdaptationPackageImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.impl.ContentPackageImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.impl.MessagePackageImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.wsdl.impl.WsdlPackageImpl;
import com.ibm.rational.test.lt.models.wscore.datamodel.xml.impl.XmlPackageImpl;
import com.ibm.rational.test.lt.models.wscore.utils.impl.UtilsPackageImpl;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.emf.ecore.EPackage;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The bundle activator: keeps the started instance so that code of this plug-in can reach its
 * bundle, whose symbolic name names the preference node.
 */
public class Activator implements BundleActivator {

	/**
	 * Set in start and cleared in stop; getDefault returns null outside that span.
	 */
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
		// bundle and plugin are set before the default node is read, because the initializer this
		// triggers calls Activator.getDefault().getBundle().
		bundle = context.getBundle();
		plugin = this;
		// Reading the default node makes the host run the preference initializer (plugin.xml), so
		// the defaults are in place once the plug-in has started.
		DefaultScope.INSTANCE.getNode(bundle.getSymbolicName());
		// The model packages, so that loading a model creates this plug-in's classes
		for (EPackage model : new EPackage[] { AdaptationPackageImpl.PACKAGE, ContentPackageImpl.PACKAGE, MessagePackageImpl.PACKAGE,
				UtilsPackageImpl.PACKAGE, WsdlPackageImpl.PACKAGE, XmlPackageImpl.PACKAGE }) {
			// Registered by namespace URI; a later put for the same URI replaces the earlier
			// entry.
			EPackage.Registry.INSTANCE.put(model.getNsURI(), model);
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// After stop, code that calls getDefault().getBundle() throws NullPointerException until
		// the bundle is started again.
		plugin = null;
		bundle = null;
	}
}
