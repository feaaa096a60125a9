package com.ibm.rational.test.lt.models.wscore.datamodel.security.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;

/**
 * Key stores made by the JDK's keytool in a temporary folder, for the tests: each holds one RSA
 * key pair with a self-signed certificate, under the alias and store password given.
 */
public final class KeyMaterial {

	public static final String PASSWORD = "secret";

	private KeyMaterial() {
	}

	private static void keytool(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = System.getProperty("java.home") + "/bin/keytool";
		System.arraycopy(args, 0, command, 1, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			throw new IllegalStateException(output);
		}
	}

	/** A JKS file named after the first alias, with a key pair for CN=alias under each alias. */
	public static File jks(Path folder, String... aliases) throws Exception {
		File file = folder.resolve(aliases[0] + ".jks").toFile();
		for (String alias : aliases) {
			keytool("-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + alias,
					"-validity", "2", "-storetype", "JKS", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
		}
		return file;
	}

	/** The same entries in a PKCS12 file. */
	public static File pkcs12(File jks) throws Exception {
		File file = new File(jks.getPath().replace(".jks", ".p12"));
		keytool("-importkeystore", "-srckeystore", jks.getPath(), "-srcstorepass", PASSWORD, "-destkeystore",
				file.getPath(), "-deststoretype", "PKCS12", "-deststorepass", PASSWORD);
		return file;
	}

	/** A PEM file with the certificate and, when withKey, the private key (plain PKCS#8). */
	public static File pem(File jks, String name, boolean withKey) throws Exception {
		KeyStore store = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(jks)) {
			store.load(in, PASSWORD.toCharArray());
		}
		Base64.Encoder encoder = Base64.getMimeEncoder(64, "\n".getBytes());
		StringBuilder pem = new StringBuilder("-----BEGIN CERTIFICATE-----\n")
				.append(encoder.encodeToString(store.getCertificate(name).getEncoded())).append("\n-----END CERTIFICATE-----\n");
		if (withKey) {
			pem.append("-----BEGIN PRIVATE KEY-----\n")
					.append(encoder.encodeToString(store.getKey(name, PASSWORD.toCharArray()).getEncoded()))
					.append("\n-----END PRIVATE KEY-----\n");
		}
		Path file = jks.toPath().resolveSibling(name + (withKey ? "-key.pem" : "-cert.pem"));
		Files.write(file, pem.toString().getBytes(StandardCharsets.US_ASCII));
		return file.toFile();
	}
}
