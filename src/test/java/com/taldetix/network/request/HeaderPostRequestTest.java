/*
 * Starts a local HTTP server whose /echo handler replies with the request method and the values of
 * two request headers. It then sends a HeaderPostRequest through the app's shared Volley queue
 * with a header map set by setHeaders, and waits for either callback to fill answer. The reply
 * text therefore shows whether the request was a POST and whether the map arrived as headers.
 */
package com.taldetix.network.request;

import static org.junit.Assert.assertEquals;

import com.android.volley.Response;
import com.sun.net.httpserver.HttpServer;
import com.taldetix.TestServer;
import com.taldetix.application.DemoApplication;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's Volley POST: the map given to setHeaders travels as HTTP headers. */
@RunWith(RobolectricTestRunner.class)
public class HeaderPostRequestTest {

	/**
	 * Written by the success or the error callback; the test waits until either one has run.
	 */
	private String answer;

	@Test
	public void sendsTheMapAsHeaders() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back when the URL is
		// built.
		HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/echo", exchange -> {
			// The method and both header values are joined by spaces. A header that is missing
			// would appear as "null".
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("access_token")
					+ " " + exchange.getRequestHeaders().getFirst("page")).getBytes("UTF-8");
			// The body length is known in advance, so a fixed Content-Length is sent.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		echo.start();
		try {
			HeaderPostRequest request = new HeaderPostRequest("http://127.0.0.1:" + echo.getAddress().getPort() + "/echo",
					(Response.Listener<String>) response -> answer = response, error -> answer = "error " + error);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("access_token", "abc");
			headers.put("page", "2");
			request.setHeaders(headers);
			DemoApplication.requestQueue.add(request);
			TestServer.until(() -> answer != null);
			// "POST abc 2" means the method was POST and both map entries reached the server as
			// headers.
			assertEquals("POST abc 2", answer);
		} finally {
			// Stops the server with no delay, and in a finally block so it also stops when the
			// assertions fail.
			echo.stop(0);
		}
	}
}
