package com.taldetix.application;

import com.taldetix.TestServer;

/**
 * Robolectric uses this in place of DemoApplication in every test: the stand-in server is up and
 * the app's server setting points at it before any of the app's code runs.
 */
public class TestDemoApplication extends DemoApplication {

	@Override
	public void onCreate() {
		TestServer.start();
		super.onCreate();
	}
}
