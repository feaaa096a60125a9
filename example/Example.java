import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.SimplifiedAppScanSSLTranslator;
import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

/**
 * Does the host's part (starts the Eclipse runtime with this plug-in in it), then uses the
 * library as a caller plug-in would.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Map<String, String> cfg = new HashMap<>();
		cfg.put("osgi.instance.area", Files.createTempDirectory("instance").toUri().toString());
		cfg.put("osgi.configuration.area", Files.createTempDirectory("configuration").toUri().toString());
		Framework host = Atomos.newAtomos().newFramework(cfg);
		host.start();
		try {
			String node = "com.ibm.rational.ttt.common.models.core";
			// Reading the default node makes the host run the plug-in's preference initializer.
			String intDefault = DefaultScope.INSTANCE.getNode(node).get("XSDDefaultValue.int", null);
			System.out.println("URL connection time-out (ms): " + CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, -1));
			System.out.println("WSDL parse time-out (ms):     " + CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, -1));
			System.out.println("XML received max length:      " + CorePrefs.GetString(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, null));
			System.out.println("Label max parameters:         " + CorePrefs.GetInt(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, -1));
			System.out.println("Default value of xsd:int:     " + intDefault);
			System.out.println("Default value of xsd:date:    " + DefaultScope.INSTANCE.getNode(node).get("XSDDefaultValue.date", null));
			System.out.println("HTTPS protocol (translator):  " + SimplifiedAppScanSSLTranslator.getDefaultProtocol());
			System.out.println("SSL protocol used:            " + ModelConfiguration.getInstance().getSSLProtocolForAppScan());
		} finally {
			host.stop();
			host.waitForStop(10000);
		}
	}
}
