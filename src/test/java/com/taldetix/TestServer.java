package com.taldetix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

/**
 * The stand-in server for tests and the launcher: started once per JVM on a free loopback port,
 * unless -Dtaldetix.server already names a server. Also waits for the app's background work.
 */
public final class TestServer {

	private static StubServer server;

	private TestServer() {
	}

	/** Starts the server (once) and points the app's setting at it; returns the base address. */
	public static synchronized String start() {
		if (System.getProperty("taldetix.server") == null) {
			try {
				server = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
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
}
