/*
 * Checks HttpUtils against real loopback servers. A fresh JDK HttpServer for each test records the
 * last request's method, raw query, Content-Type, X-Token and body in fields, which the tests
 * assert on after each call. It answers "answer" with 200 on /ok and 404 elsewhere. Other tests
 * use a raw socket to watch the connection close and an HTTPS server to check certificate trust.
 */
package cn.sharesdk.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpUtilsTest {

	private HttpServer server;
	private String base;
	/**
	 * These are written by record() and then read after the HttpUtils call returns. Each request
	 * overwrites all of them, so a test only sees the latest request.
	 */
	private String method;
	private String query;
	private String contentType;
	private String token;
	private String body;

	private void record(HttpExchange exchange) throws IOException {
		method = exchange.getRequestMethod();
		query = exchange.getRequestURI().getRawQuery();
		contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		token = exchange.getRequestHeaders().getFirst("X-Token");
		body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] answer = "answer".getBytes(StandardCharsets.UTF_8);
		// The body is the same for every path, so a null result for /missing shows that HttpUtils
		// drops the body of a non-200 answer.
		exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private HttpServer listen(HttpServer s) {
		s.createContext("/", this::record);
		s.start();
		return s;
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and base uses the port actually bound.
		server = listen(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static ArrayList<KeyValue> list(KeyValue... kvs) {
		return new ArrayList<KeyValue>(Arrays.asList(kvs));
	}

	@Test
	public void getSendsEncodedParamsAndHeadersAndReturnsTheBodyOnlyOn200() {
		String result = HttpUtils.get(base + "/ok", list(new KeyValue("a", "1"), new KeyValue("b", "x y&z")),
				list(new KeyValue("X-Token", "t1")), null);
		assertEquals("answer", result);
		assertEquals("GET", method);
		// A space is sent as + and & as %26, so "x y&z" stays a single value.
		assertEquals("a=1&b=x+y%26z", query);
		assertEquals("t1", token);

		// The query becomes null only if record() ran again. This proves the second request
		// arrived and that null params add no query string.
		assertNull(HttpUtils.get(base + "/missing", null, null, null));
		assertNull(query);
	}

	@Test
	public void postSendsAUrlEncodedForm() {
		assertEquals("answer", HttpUtils.post(base + "/ok", list(new KeyValue("a", "1"), new KeyValue("b", "x y"))));
		assertEquals("POST", method);
		assertNull(query);
		assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
		assertEquals("a=1&b=x+y", body);

		assertNull(HttpUtils.postWithHeaders(base + "/missing", list(new KeyValue("a", "1")), null,
				list(new KeyValue("X-Token", "t2"))));
		assertEquals("t2", token);
		assertEquals("a=1", body);
	}

	@Test
	public void postClosesItsConnectionOnceAnswered() throws IOException {
		// A plain ServerSocket gives the test the raw bytes, so it can see whether the client
		// closes the socket.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://127.0.0.1:" + listener.getLocalPort() + "/ok";
			new Thread(() -> HttpUtils.post(url, list(new KeyValue("a", "1")))).start();
			try (Socket socket = listener.accept()) {
				socket.setSoTimeout(5000);
				InputStream in = socket.getInputStream();
				StringBuilder request = new StringBuilder();
				// Reads one byte at a time until the form body a=1 has arrived, which ends the
				// request.
				while (!request.toString().endsWith("a=1")) {
					request.append((char) in.read());
				}
				socket.getOutputStream().write(
						"HTTP/1.1 200 OK\r\nContent-Length: 6\r\n\r\nanswer".getBytes(StandardCharsets.UTF_8));
				// A connection left open makes this read time out.
				assertEquals(-1, in.read());
			}
		}
	}

	@Test
	public void postMultipartSendsEachParamAndTheFile() throws IOException {
		File file = File.createTempFile("note", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "file text".getBytes(StandardCharsets.UTF_8));

		assertEquals("answer", HttpUtils.postMultipart(base + "/ok", list(new KeyValue("a", "1")),
				new KeyValue("upload", file.getPath())));
		assertEquals("POST", method);
		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
		// The boundary is taken as everything after the first '=' in the header.
		String boundary = contentType.substring(contentType.indexOf('=') + 1);
		// The expected body fixes the exact layout. The text part uses lowercase
		// content-disposition. The file part is capitalised and carries filename and Content-Type
		// text/plain. The closing boundary ends with --.
		assertEquals("--" + boundary + "\r\n"
				+ "content-disposition: form-data; name=\"a\"\r\n\r\n1\r\n"
				+ "--" + boundary + "\r\n"
				+ "Content-Disposition: form-data; name=\"upload\"; filename=\"" + file.getName() + "\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n"
				+ "file text\r\n--" + boundary + "--\r\n", body);
	}

	@Test
	public void httpsTrustIsDecidedByThePlatformTrustStore() throws Exception {
		// The same keystore holds the server's key and later serves as the client's trust store.
		String store = new File(getClass().getResource("/server.p12").toURI()).getPath();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, "changeit".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		listen(https);
		String url = "https://localhost:" + https.getAddress().getPort() + "/ok";
		try {
			try {
				HttpUtils.get(url, null, null, null);
				fail("a certificate that the default trust store lacks must fail the call");
			} catch (Exception expected) {
				// The certificate is missing from the default trust store, so the call must throw,
				// and the error must be an IOException rather than a null result.
				assertTrue(expected.toString(), expected instanceof IOException);
			}
			System.setProperty("javax.net.ssl.trustStore", store);
			System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
			assertEquals("answer", HttpUtils.post(url, list(new KeyValue("a", "1"))));
			assertEquals("a=1", body);
		} finally {
			// Cleared in finally so the trust store does not leak into other tests in the same
			// JVM.
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			https.stop(0);
		}
	}
}
