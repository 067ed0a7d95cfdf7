/*
 * Tests UrlChecker.isUrlReachable against a JDK HttpServer on a free local port. The server
 * answers 200 for /page and 404 for any other path, recording each request's method. setUp starts
 * a new server before every test and tearDown stops it.
 */
package com.mivorio.dev5882.app5617;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UrlCheckerTest {
	private HttpServer server;
	private String base;
	/**
	 * Filled on the server's handler thread and read by the test once the blocking call has
	 * returned.
	 */
	private final List<String> methods = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			methods.add(exchange.getRequestMethod());
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/page") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void pageAnsweringOkToAHeadIsReachable() {
		assertTrue(UrlChecker.isUrlReachable(base + "/page"));
		// Exactly one request, and a HEAD, so the checker neither retries nor falls back to GET on
		// success.
		assertEquals("[HEAD]", methods.toString());
	}

	@Test
	public void otherStatusIsNotReachable() {
		assertFalse(UrlChecker.isUrlReachable(base + "/missing"));
	}

	@Test
	public void closedPortIsNotReachable() throws Exception {
		int port;
		// Binding to port 0 and closing the socket at once yields a port that is very likely
		// unbound, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertFalse(UrlChecker.isUrlReachable("http://127.0.0.1:" + port + "/page"));
	}

	@Test
	public void emptyOrMalformedLinkIsNotReachable() {
		// Covers an empty string, a host containing a space, and a link with no scheme.
		assertFalse(UrlChecker.isUrlReachable(""));
		assertFalse(UrlChecker.isUrlReachable("http://bad host/page"));
		assertFalse(UrlChecker.isUrlReachable("example.com"));
	}
}
