package com.taldetix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.UserInfoStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * The stand-in server for tests and the launcher: started once per Robolectric sandbox (each has
 * its own copy of the app's and this class's statics) on a free loopback port, unless
 * -Dtaldetix.server already names a server. Also waits for the app's background work.
 */
public final class TestServer {

	private static StubServer server;

	private TestServer() {
	}

	/** Starts the server (once) and points the app's setting at it; returns the base address. */
	public static synchronized String start() {
		if (server == null && (System.getProperty("taldetix.server") == null || Boolean.getBoolean("taldetix.testServer"))) {
			try {
				server = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("taldetix.testServer", "true");
		}
		if (server != null) {
			System.setProperty("taldetix.server", "http://127.0.0.1:" + server.port() + "/");
		}
		return System.getProperty("taldetix.server");
	}

	/** The running in-process server, for tests that look at what it holds. */
	public static StubServer server() {
		start();
		return server;
	}

	/** Runs the main looper until the condition holds (background requests answer meanwhile). */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A form POST to the server, as the app sends them; returns the body. */
	public static String post(String path, String... pairs) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
				return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Registers the phone (password "123456") with a complete profile; returns its access_token. */
	public static String newUser(String phone) {
		post("api/send_code", "phone", phone, "type", "1");
		String code = server().store.codes.get(phone + "/1");
		String token = new Gson().fromJson(post("api/register", "phone", phone, "password", HashUtil.md5("123456"),
				"verification_code", code), com.google.gson.JsonObject.class).getAsJsonObject("results").get("access_token").getAsString();
		int school = server().store.schools.get(0).school_id;
		post("api/update_user_info", "access_token", token, "nickname", "用户" + phone.substring(phone.length() - 4),
				"school", "" + school, "academy", "" + server().store.schools.get(0).academys.get(0).academy_id,
				"admission", "2014", "sex", "1", "identity", "1", "info_status", "1");
		return token;
	}

	/** A registered user signed in on this device, as the login screen leaves the prefs. */
	public static String signIn(Context context, String phone) {
		String token = newUser(phone);
		PreferencesHelper prefs = PreferencesHelper.getInstance(context);
		prefs.putBoolean("isFirst", true);
		prefs.putString("access_token", token);
		UserInfoStore.save(context, new Gson().fromJson(post("api/user_info", "access_token", token), UserInfoModel.class).getResults());
		return token;
	}
}
