/*
 * Checks HttpUtil against a JDK HttpServer on a loopback port chosen by the system, started once
 * for the class and stopped after it. The /echo handler reflects what HttpUtil actually sent, so
 * each test reads the method, query, header and body back from the response message. /error always
 * answers 500, and /encoding reports the Accept-Encoding header. The tests cover connection
 * checks, where GET and POST put their parameters, the ajax header, downloading, multipart upload,
 * and results for error statuses.
 */
package cn.peltano.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.peltano.common.util.HttpUtil.HttpParameter;
import cn.peltano.common.util.HttpUtil.HttpResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class HttpUtilTest {

	private static HttpServer server;
	private static String url;

	@BeforeAll
	public static void start() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build url; a
		// backlog of 0 uses the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// answers with the request's method, query, X-Requested-With header and body
		server.createContext("/echo", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The echo reads METHOD|rawQuery|header|body, and a missing query or header prints as
			// null, for example "GET|x=1|null|".
			respond(exchange, 200, exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
					+ exchange.getRequestHeaders().getFirst("X-Requested-With") + "|" + body);
		});
		server.createContext("/error", exchange -> respond(exchange, 500, "bad"));
		// answers with the encoding asked for, which nothing in HttpUtil would decode
		server.createContext("/encoding",
				exchange -> respond(exchange, 200, "" + exchange.getRequestHeaders().getFirst("Accept-Encoding")));
		server.start();
		// url has no trailing slash, so each test appends a context path starting with a slash.
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void respond(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		// The declared length is the UTF-8 byte count, not the character count; closing the body
		// in the try block finishes the exchange.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@AfterAll
	public static void stop() {
		// A delay of 0 stops the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void isConnectedOnlyWhileTheServerAnswers() throws IOException {
		assertTrue(HttpUtil.isConnected(url + "/echo"));
		// A 500 answer counts as not connected.
		assertFalse(HttpUtil.isConnected(url + "/error"));
		int port;
		// Opening and closing a server socket yields a port that is most likely unused, so the
		// connection is refused; the 1000 ms timeout bounds the wait.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		assertFalse(HttpUtil.isConnected("http://127.0.0.1:" + port + "/", 1000));
		// A malformed URL gives false rather than an exception.
		assertFalse(HttpUtil.isConnected("not a url"));
	}

	@Test
	public void getSendsItsParamsInTheQueryString() throws IOException {
		HttpResult result = HttpUtil.httpRequest(new HttpParameter(url + "/echo?x=1", 3000, 60000, "GET"));
		assertTrue(result.isSuccess());
		assertEquals("GET|x=1|null|", result.getMessage());

		Map<String, String> params = new HashMap<String, String>(Collections.singletonMap("y", "a b"));
		// The params are appended to the existing query with &, form-encoded, so the space becomes
		// +.
		result = HttpUtil.httpRequest(new HttpParameter(url + "/echo?x=1", 3000, 60000, "GET", params));
		assertEquals("GET|x=1&y=a+b|null|", result.getMessage());
	}

	@Test
	public void postSendsParamsAsAFormBodyOrRawData() throws IOException {
		Map<String, String> params = new HashMap<String, String>(Collections.singletonMap("y", "a b"));
		// For POST, the URL's query moves into the form body together with the params, and the
		// request URI is left with no query.
		HttpResult result = HttpUtil.httpRequest(new HttpParameter(url + "/echo?x=1", 3000, 60000, "POST", params));
		assertEquals("POST|null|null|x=1&y=a+b", result.getMessage());

		// A byte array is sent unchanged as the raw body.
		result = HttpUtil.httpRequest(new HttpParameter(url + "/echo", 3000, 60000, "POST", "raw data".getBytes()));
		assertEquals("POST|null|null|raw data", result.getMessage());
	}

	@Test
	public void aLowerCaseMethodIsSentInUpperCase() throws IOException {
		// The lowercase method name reaches the server as POST.
		HttpResult result = HttpUtil.httpRequest(new HttpParameter(url + "/echo", 3000, 60000, "post",
				new HashMap<String, String>(Collections.singletonMap("y", "1"))));
		assertEquals("POST|null|null|y=1", result.getMessage());
	}

	@Test
	public void asksForNoEncodingThatNothingDecodes() throws IOException {
		// The handler turns a missing header into the text null, so this shows that no
		// Accept-Encoding header was sent.
		assertEquals("null", HttpUtil.httpRequest(new HttpParameter(url + "/encoding", 3000, 60000, "GET")).getMessage());
	}

	@Test
	public void ajaxRequestAddsTheXRequestedWithHeader() throws IOException {
		// ajaxRequest sets X-Requested-With to XMLHttpRequest.
		HttpResult result = HttpUtil.ajaxRequest(new HttpParameter(url + "/echo", 3000, 60000, "GET"));
		assertEquals("GET|null|XMLHttpRequest|", result.getMessage());
	}

	@Test
	public void downloadWritesTheResponseToAFile() throws IOException {
		File file = new File("target/http-test/download.txt");
		HttpUtil.httpDownload(new HttpParameter(url + "/echo?x=1", 3000, 60000, "GET"), file);
		// The file holds exactly the echoed body bytes.
		assertEquals("GET|x=1|null|", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void uploadSendsFieldsAndFilesAsMultipart() throws IOException {
		File file = new File("target/http-test/upload.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "file content".getBytes(StandardCharsets.UTF_8));
		Map<String, String> params = new HashMap<String, String>(Collections.singletonMap("field", "value"));
		HttpResult result = HttpUtil.httpUpload(new HttpParameter(url + "/echo", 3000, 60000, "POST", params),
				Collections.singletonMap("doc", file));
		String body = result.getMessage();
		assertTrue(body.startsWith("POST|null|null|"), body);
		// Each part ends with a CRLF followed by the next boundary's dashes; the file part carries
		// the file's own name and a text/plain type, with no space after the colon.
		assertTrue(body.contains("Content-Disposition: form-data; name=\"field\"\r\n\r\nvalue\r\n--"), body);
		assertTrue(body.contains("name=\"doc\"; filename=\"upload.txt\"\r\nContent-Type:text/plain\r\n\r\nfile content\r\n--"),
				body);
	}

	@Test
	public void anErrorStatusGivesFailureWithTheBody() throws IOException {
		HttpResult result = HttpUtil.httpRequest(new HttpParameter(url + "/error", 3000, 60000, "GET"));
		assertFalse(result.isSuccess());
		// A failed result still keeps the status code and the error body.
		assertEquals(500, result.getResponseCode());
		assertEquals("bad", result.getMessage());
	}

}
