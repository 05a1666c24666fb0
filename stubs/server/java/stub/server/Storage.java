// Stands in for the object storage service (PUT/GET/HEAD of /oss/<bucket>/<key>, signed
// requests, Content-MD5/ETag, Range) and for the image host serving those objects under
// /img/<key> (a "@..." image-style suffix is ignored).
package stub.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Storage {

	private final Store store;

	Storage(Store store) {
		this.store = store;
	}

	/** oss/<bucket>/<key>: PUT stores (signed), GET and HEAD read (public; checked when signed). */
	boolean object(Call call) throws IOException {
		String rest = decode(call.path.substring(4));
		int slash = rest.indexOf('/');
		String bucket = slash < 0 ? rest : rest.substring(0, slash);
		String key = slash < 0 ? "" : rest.substring(slash + 1);
		if (!store.oss.buckets.contains(bucket)) {
			error(call, 404, "NoSuchBucket", "The specified bucket does not exist.", null);
			return true;
		}
		if (key.isEmpty()) {
			error(call, 400, "InvalidObjectName", "The object name is empty.", null);
			return true;
		}
		String auth = call.exchange.getRequestHeaders().getFirst("Authorization");
		boolean read = call.method.equals("GET") || call.method.equals("HEAD");
		// Anonymous GET and HEAD succeed for every bucket here, as if each bucket were
		// public-read. The real service decides this from the bucket's ACL and answers an
		// anonymous read of a private bucket with 403 AccessDenied.
		if (auth == null && !read) {
			error(call, 403, "AccessDenied", "Anonymous access is forbidden for this operation.", null);
			return true;
		}
		if (auth != null && !signatureOk(call, auth, bucket, key))
			return true;
		if (call.method.equals("PUT"))
			put(call, bucket, key);
		else if (read)
			serve(call, store.objects.get(bucket + "/" + key), true);
		else
			error(call, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", null);
		return true;
	}

	/** img/<key>[@style]: the object of the app's bucket. */
	boolean image(Call call) throws IOException {
		String key = decode(call.path.substring(4));
		if (key.indexOf('@') >= 0)
			key = key.substring(0, key.indexOf('@'));
		serve(call, store.objects.get(store.oss.buckets.get(0) + "/" + key), false);
		return true;
	}

	private void put(Call call, String bucket, String key) throws IOException {
		String md5 = call.exchange.getRequestHeaders().getFirst("Content-MD5");
		if (md5 != null && !md5.trim().equals(Base64.getEncoder().encodeToString(md5(call.body)))) {
			error(call, 400, "InvalidDigest", "The Content-MD5 you specified is not valid.", null);
			return;
		}
		Map<String, String> kept = new LinkedHashMap<String, String>();
		for (Map.Entry<String, List<String>> header : call.exchange.getRequestHeaders().entrySet()) {
			String name = header.getKey().toLowerCase(Locale.ROOT);
			if (name.startsWith("x-oss-meta-") || name.equals("cache-control") || name.equals("content-disposition")
					|| name.equals("content-encoding") || name.equals("expires"))
				kept.put(name, header.getValue().get(0));
		}
		String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
		Store.StoredObject object = store.putObject(bucket, key, call.body,
				type == null || type.isEmpty() ? "application/octet-stream" : type, kept);
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("ETag", "\"" + object.etag + "\"");
		call.send(200, null, new byte[0], headers);
	}

	/** GET or HEAD of an object, with a Range when asked. */
	private void serve(Call call, Store.StoredObject object, boolean oss) throws IOException {
		if (object == null) {
			if (oss)
				error(call, 404, "NoSuchKey", "The specified key does not exist.", null);
			else
				call.notFound();
			return;
		}
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("ETag", "\"" + object.etag + "\"");
		headers.put("Last-Modified", httpDate(object.lastModified));
		headers.put("Accept-Ranges", "bytes");
		headers.putAll(object.headers);
		byte[] data = object.data;
		int status = 200;
		String range = call.exchange.getRequestHeaders().getFirst("Range");
		if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
			String[] ends = range.substring(6).trim().split("-", -1);
			long size = data.length;
			long start, end;
			try {
				if (ends[0].isEmpty()) {
					start = Math.max(0, size - Long.parseLong(ends[1]));
					end = size - 1;
				} else {
					start = Long.parseLong(ends[0]);
					end = ends[1].isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(ends[1]));
				}
			} catch (NumberFormatException e) {
				start = 0;
				end = size - 1;
			}
			if (start >= size || start > end) {
				Map<String, String> unsatisfied = new LinkedHashMap<String, String>();
				unsatisfied.put("Content-Range", "bytes */" + size);
				error(call, 416, "InvalidRange", "The requested range cannot be satisfied.", unsatisfied);
				return;
			}
			data = new byte[(int) (end - start + 1)];
			System.arraycopy(object.data, (int) start, data, 0, data.length);
			headers.put("Content-Range", "bytes " + start + "-" + end + "/" + size);
			status = 206;
		}
		if (call.method.equals("HEAD"))
			headers.put("Content-Length", "" + data.length);
		call.send(status, object.contentType, data, headers);
	}

	/**
	 * "Authorization: OSS <access key id>:<signature>", the signature being
	 * base64(HMAC-SHA1(secret, VERB \n Content-MD5 \n Content-Type \n Date \n
	 * CanonicalizedOSSHeaders CanonicalizedResource)); answers the error itself when it fails.
	 */
	private boolean signatureOk(Call call, String auth, String bucket, String key) throws IOException {
		int colon = auth.lastIndexOf(':');
		if (!auth.startsWith("OSS ") || colon < 0) {
			error(call, 400, "InvalidArgument", "Authorization header is invalid.", null);
			return false;
		}
		String id = auth.substring(4, colon).trim();
		String secret = store.oss.keys.get(id);
		if (secret == null) {
			error(call, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", null);
			return false;
		}
		List<String> ossHeaders = new ArrayList<String>();
		for (Map.Entry<String, List<String>> header : call.exchange.getRequestHeaders().entrySet()) {
			String name = header.getKey().toLowerCase(Locale.ROOT);
			if (name.startsWith("x-oss-"))
				ossHeaders.add(name + ":" + header.getValue().get(0).trim());
		}
		Collections.sort(ossHeaders);
		StringBuilder canonical = new StringBuilder();
		for (String header : ossHeaders)
			canonical.append(header).append('\n');
		String resource = "/" + bucket + "/" + key;
		String query = call.exchange.getRequestURI().getRawQuery();
		// Every query parameter goes into the signed resource here. The real service signs only
		// its own subresources, such as acl or the response-* overrides, so a request that carries
		// other parameters yields a different string to sign there.
		if (query != null && !query.isEmpty()) {
			List<String> parameters = new ArrayList<String>();
			for (String parameter : query.split("&"))
				parameters.add(decode(parameter));
			Collections.sort(parameters);
			StringBuilder joined = new StringBuilder();
			for (String parameter : parameters)
				joined.append(joined.length() == 0 ? "" : "&").append(parameter);
			resource += "?" + joined;
		}
		// The Date header is only signed, never compared with the clock. The real service refuses
		// a request whose time is too far off with RequestTimeTooSkewed.
		String toSign = call.method + "\n" + header(call, "Content-MD5") + "\n" + header(call, "Content-Type") + "\n"
				+ header(call, "Date") + "\n" + canonical + resource;
		String expected;
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (!expected.equals(auth.substring(colon + 1).trim())) {
			error(call, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.\n"
					+ "StringToSign: " + toSign.replace("\n", "\\n"), null);
			return false;
		}
		return true;
	}

	private static String header(Call call, String name) {
		String value = call.exchange.getRequestHeaders().getFirst(name);
		return value == null ? "" : value.trim();
	}

	/** The storage service's XML error body. */
	private static void error(Call call, int status, String code, String message, Map<String, String> headers)
			throws IOException {
		String requestId = Long.toHexString(System.nanoTime()).toUpperCase();
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
				+ message.replace("&", "&amp;").replace("<", "&lt;") + "</Message>\n  <RequestId>" + requestId
				+ "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
		call.outcome = status + " " + code;
		if (headers == null)
			headers = new LinkedHashMap<String, String>();
		headers.put("x-oss-request-id", requestId);
		call.send(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8), headers);
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static String httpDate(long time) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(time));
	}

	static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5Hex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : md5(data))
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static String typeOf(String key) {
		String name = key.toLowerCase(Locale.ROOT);
		if (name.endsWith(".png"))
			return "image/png";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
			return "image/jpeg";
		if (name.endsWith(".gif"))
			return "image/gif";
		if (name.endsWith(".apk"))
			return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}
}
