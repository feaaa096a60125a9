/*
 * Starts an embedded OSGi framework through Atomos, with fresh temporary instance and
 * configuration areas, so the plug-in's preferences and model code can run outside a full Eclipse
 * launch. While the framework runs, main prints several preference values and two SSL protocol
 * settings. It then calls callTheService, which builds a protocol, a shared configuration and a
 * request. That method drives the non-blocking HTTP transporter through connect, send and finish
 * by polling, and prints the low-level text sent and received. The framework is started before any
 * preference is read, and a finally block stops it even when the call fails.
 */
import java.nio.file.Files;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.framework.launch.Framework;

import com.ibm.rational.test.lt.models.ws.ModelConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.ConfigurationFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.configuration.RPTWebServiceConfiguration;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.MessageFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.Request;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.ContentFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.message.content.TextContent;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.http.HttpProtocol;
import com.ibm.rational.test.lt.models.wscore.datamodel.protocol.util.ProtocolCreationUtil;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.SecurityFactory;
import com.ibm.rational.test.lt.models.wscore.datamodel.security.util.SimplifiedAppScanSSLTranslator;
import com.ibm.rational.test.lt.models.wscore.transport.ExecutionItem;
import com.ibm.rational.test.lt.models.wscore.transport.HttpTransporter;
import com.ibm.rational.test.lt.models.wscore.transport.ReceptionListener;
import com.ibm.rational.test.lt.models.wscore.transport.TransportFactory;
import com.ibm.rational.ttt.common.models.core.prefs.CorePrefs;

import stubs.SoapService;

/**
 * Does the host's part (starts the Eclipse runtime with this plug-in in it), then uses the
 * library as a caller plug-in would.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Map<String, String> cfg = new HashMap<>();
		// Each run gets new temporary directories, so preferences written in one run are not seen
		// by the next. Both areas are passed as URI strings.
		cfg.put("osgi.instance.area", Files.createTempDirectory("instance").toUri().toString());
		cfg.put("osgi.configuration.area", Files.createTempDirectory("configuration").toUri().toString());
		Framework host = Atomos.newAtomos().newFramework(cfg);
		host.start();
		try {
			String node = "com.ibm.rational.ttt.common.models.core";
			// -1 and null are the defaults passed to each lookup.
			System.out.println("URL connection time-out (ms): " + CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_URLCONNECTION_TIMEOUT_ID, -1));
			System.out.println("WSDL parse time-out (ms):     " + CorePrefs.GetInt(CorePrefs.EDITOR.DEFAULT_WSDLPARSE_TIMEOUT_ID, -1));
			System.out.println("XML received max length:      " + CorePrefs.GetString(CorePrefs.EDITOR.DEFAULT_XML_RECEIVED_MAX_LENGTH, null));
			System.out.println("Label max parameters:         " + CorePrefs.GetInt(CorePrefs.EDITOR.LF_MAX_PARAM_NUMBER, -1));
			// Reads straight from the default scope of the plug-in's node, so an instance-scope
			// value set for the same key is not seen here. A missing key prints null.
			System.out.println("Default value of xsd:int:     " + DefaultScope.INSTANCE.getNode(node).get("XSDDefaultValue.int", null));
			System.out.println("Default value of xsd:date:    " + DefaultScope.INSTANCE.getNode(node).get("XSDDefaultValue.date", null));
			System.out.println("HTTPS protocol (translator):  " + SimplifiedAppScanSSLTranslator.getDefaultProtocol());
			System.out.println("SSL protocol used:            " + ModelConfiguration.getInstance().getSSLProtocolForAppScan());
			callTheService();
		} finally {
			host.stop();
			// Waits at most 10000 ms for the framework to stop.
			host.waitForStop(10000);
		}
	}

	/**
	 * Sends one SOAP request to the stand-in service over the non-blocking HTTP transport, as a
	 * caller plug-in does, and prints what comes back.
	 */
	private static void callTheService() throws Exception {
		SoapService service = new SoapService(null);
		try {
			// The cast holds only if the utility returns an HttpProtocol. The protocol's
			// configuration alias name is what ties it to the configuration stored below.
			HttpProtocol protocol = (HttpProtocol) ProtocolCreationUtil.createHTTPProtocol(service.url("/stock"), "urn:getQuote");
			RPTWebServiceConfiguration configuration = ConfigurationFactory.eINSTANCE.createRPTWebServiceConfiguration();
			configuration.setProtocolConfigurations(ProtocolCreationUtil.createProtocolConfigurationStoreManager());
			// The HTTP call configuration is stored under the protocol's own alias name, because
			// the store finds a configuration by that name. With a different name the lookup for
			// this protocol would give null.
			configuration.getProtocolConfigurations().putConfiguration(protocol.getProtocolConfigurationAlias().getName(),
					ProtocolCreationUtil.createHttpCallConfiguration());
			// An empty SSL configuration manager fills the configuration's SSL store.
			configuration.setSslStore(SecurityFactory.eINSTANCE.createSSLConfigurationManager());
			Request request = MessageFactory.eINSTANCE.createRequest();
			TextContent content = ContentFactory.eINSTANCE.createTextContent();
			content.setText("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
					+ "<getQuote><symbol>ACME</symbol></getQuote></soapenv:Body></soapenv:Envelope>");
			// setContent also links the content back to the request through its inverse reference,
			// as MessageImpl does it.
			request.setContent(content);

			HttpTransporter transporter = TransportFactory.eINSTANCE.createHttpTransporter();
			transporter.setRPTWebServiceConfiguration(configuration);
			List<ExecutionItem> items = new ArrayList<>();
			// The listener gathers each execution item the transporter reports into items. It
			// turns any reported error into an IllegalStateException, and hasToStop never asks the
			// transporter to stop.
			ReceptionListener listener = new ReceptionListener() {
				public void setConnectionTime(long milliseconds) {
					System.out.println("Connected in (ms):            " + milliseconds);
				}
				public void setExecutionErrorInformation(IExecutionErrorInformation information) {
					throw new IllegalStateException(information.getError());
				}
				public List getExecutionExpectedInformation() {
					return new ArrayList<>();
				}
				public boolean hasToStop() {
					return false;
				}
				public void addExecutionItem(ExecutionItem item) {
					items.add(item);
				}
				public boolean doGenerateAll() {
					return true;
				}
			};
			// connect returns false until the connection is ready, so it is polled with 1 ms
			// sleeps; the number of attempts has no limit.
			while (!transporter.connect(listener, false, protocol, null)) {
				Thread.sleep(1);
			}
			// 10000 is passed to send as its time-out.
			transporter.send(request, listener, false, 10000, protocol, null);
			// Polled the same way until finish_NIO_Send reports true.
			while (!transporter.finish_NIO_Send(null)) {
				Thread.sleep(1);
			}
			// Takes the first reported item; if none was added, get(0) throws
			// IndexOutOfBoundsException. The cast assumes the response content is text.
			TextContent answer = (TextContent) items.get(0).getResponseObtainedIfNoIssues().getContent();
			System.out.println("Sent:");
			System.out.println(request.getContent().getProperty("HttpTransporter.LOWLEVELHTTPVALUE"));
			System.out.println("Received:");
			System.out.println(answer.getProperty("HttpTransporter.LOWLEVELHTTPVALUE"));
		} finally {
			// The service is stopped even when the call throws.
			service.stop();
		}
	}
}
