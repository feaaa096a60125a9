package com.ibm.rational.ttt.common.models.core;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.osgi.framework.launch.Framework;

/**
 * Starts the Eclipse runtime (Equinox, through Atomos, over the test class path) as the host of
 * this plug-in, with temporary instance and configuration areas.
 */
public final class Host {

	private Host() {
	}

	public static Framework start() throws Exception {
		return start(Files.createTempDirectory("instance"));
	}

	/** With an instance area that may hold what an earlier session saved. */
	public static Framework start(Path instanceArea) throws Exception {
		Map<String, String> cfg = new HashMap<>();
		// The instance area is given as a URI string; Equinox reads the preferences an earlier
		// session saved there.
		cfg.put("osgi.instance.area", instanceArea.toUri().toString());
		// A fresh configuration area on every start, so no cached framework state carries over
		// from another start.
		cfg.put("osgi.configuration.area", Files.createTempDirectory("configuration").toUri().toString());
		Framework framework = Atomos.newAtomos().newFramework(cfg);
		framework.start();
		return framework;
	}
}
