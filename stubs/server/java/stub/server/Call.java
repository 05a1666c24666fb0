// One request to the stand-in server: its parameters (form field, then query, then header) and
// the replies, the JSON envelope {code, reasons, results} among them.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Call {

	private static final Gson GSON = new Gson();

	final HttpExchange exchange;
	final Store store;
	final String method;
	/** the path without its leading "/" */
	final String path;
	final byte[] body;
	private final Map<String, String> form = new HashMap<String, String>();
	private final Map<String, String> query = new HashMap<String, String>();
	/** what the log line shows after the arrow */
	String outcome = "";

	Call(HttpExchange exchange, Store store) throws IOException {
		this.exchange = exchange;
		this.store = store;
		this.method = exchange.getRequestMethod();
		this.path = exchange.getRequestURI().getRawPath().substring(1);
		this.body = readAll(exchange.getRequestBody());
		parse(exchange.getRequestURI().getRawQuery(), query);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(body, StandardCharsets.UTF_8), form);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private static void parse(String text, Map<String, String> into) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	/** A parameter from the form body, else the query, else a request header; "" when absent. */
	String param(String name) {
		if (form.containsKey(name))
			return form.get(name).trim();
		if (query.containsKey(name))
			return query.get(name).trim();
		String header = exchange.getRequestHeaders().getFirst(name);
		return header == null ? "" : utf8(header).trim();
	}

	/** Header bytes arrive as ISO-8859-1 characters; read them as UTF-8 when they are that. */
	private static String utf8(String header) {
		try {
			return StandardCharsets.UTF_8.newDecoder()
					.decode(ByteBuffer.wrap(header.getBytes(StandardCharsets.ISO_8859_1))).toString();
		} catch (CharacterCodingException e) {
			return header;
		}
	}

	int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	Double doubleParam(String name) {
		try {
			double value = Double.parseDouble(param(name));
			return value == 0 || Double.isNaN(value) || Math.abs(value) < 1e-300 ? null : value;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The user of the access_token; when there is none, replies code -1 and gives null. */
	Store.User user() throws IOException {
		Store.User user = store.userByToken(param("access_token"));
		if (user == null)
			reply(-1, "登录已过期，请重新登录", null);
		return user;
	}

	/** "http://host:port/" as the client reached this server. */
	String baseUrl() {
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null)
			host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
		return "http://" + host + "/";
	}

	void ok(Object results) throws IOException {
		reply(1, "操作成功", results);
	}

	void refuse(String reason) throws IOException {
		reply(2, reason, null);
	}

	void reply(int code, String reason, Object results) throws IOException {
		reply(code, reason, results, null);
	}

	/** The envelope; extra holds top-level fields some replies carry beside results (page, hasmore). */
	void reply(int code, String reason, Object results, Map<String, Object> extra) throws IOException {
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		envelope.put("code", code);
		envelope.put("reasons", reason);
		if (extra != null)
			envelope.putAll(extra);
		envelope.put("results", results);
		outcome = "code " + code + (code == 1 ? "" : " " + reason);
		send(200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), null);
	}

	void json(Object value) throws IOException {
		send(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8), null);
	}

	void send(int status, String contentType, byte[] data, Map<String, String> headers) throws IOException {
		Headers out = exchange.getResponseHeaders();
		if (contentType != null)
			out.set("Content-Type", contentType);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet())
				out.set(header.getKey(), header.getValue());
		}
		if (outcome.isEmpty())
			outcome = "" + status;
		if (method.equals("HEAD") || data.length == 0) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, data.length);
			OutputStream os = exchange.getResponseBody();
			os.write(data);
		}
		exchange.close();
	}

	void notFound() throws IOException {
		send(404, "text/plain; charset=utf-8", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8), null);
	}

	static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}
}
