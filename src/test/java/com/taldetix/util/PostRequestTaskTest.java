/*
 * Checks PostRequestTask against a local JDK HttpServer started before each test and stopped after
 * it. The server answers with the request method and the URL-decoded body, and returns status 500
 * whenever the URL has a query. send runs the task, waits for onResult and returns its body.
 */
package com.taldetix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.taldetix.TestServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's form POST: name/value pairs go out as a form body, the body comes back. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestTaskTest {

	private HttpServer echo;
	private String result;
	private boolean done;

	@Before
	public void startEcho() throws Exception {
		// Port 0 picks a free port; the tests read it back from getAddress.
		echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/echo", exchange -> {
			String body;
			try (Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8")) {
				// The \A delimiter reads the whole body as one token; an empty body gives "".
				body = in.useDelimiter("\\A").hasNext() ? in.next() : "";
			}
			byte[] answer = (exchange.getRequestMethod() + " " + URLDecoder.decode(body, "UTF-8")).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			// Any query string, such as "?fail", turns the answer into status 500.
			exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 500, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		echo.start();
	}

	@After
	public void stopEcho() {
		echo.stop(0);
	}

	private String send(String... params) {
		new PostRequestTask(RuntimeEnvironment.getApplication()) {
			@Override
			public void onResult(String body) {
				result = body;
				done = true;
			}
		}.execute(params);
		// done is the flag because null is a valid result.
		TestServer.until(() -> done);
		return result;
	}

	@Test
	public void sendsThePairsAsAFormAndReturnsTheBody() {
		String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/echo";
		// The first parameter is the URL, and the rest alternate name and value. They are joined
		// as name=value pairs with &, in the order given.
		assertEquals("POST phone=13800000000&nickname=小明", send(url, "phone", "13800000000", "nickname", "小明"));
	}

	@Test
	public void anErrorStatusOrNoServerGivesNull() {
		assertNull(send("http://127.0.0.1:" + echo.getAddress().getPort() + "/echo?fail"));
		// After the stop, the same port refuses connections, which must also give null.
		echo.stop(0);
		assertNull(send("http://127.0.0.1:" + echo.getAddress().getPort() + "/echo"));
	}
}
