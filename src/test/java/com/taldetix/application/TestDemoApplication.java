package com.taldetix.application;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.TestServer;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric uses this in place of DemoApplication in every test: the stand-in server is up and
 * the app's server setting points at it before any of the app's code runs. When a test ends, its
 * requests and image loads are stopped and let settle, so none of them reaches the next test.
 */
public class TestDemoApplication extends DemoApplication {

	@Override
	public void onCreate() {
		TestServer.start();
		super.onCreate();
	}

	@Override
	public void onTerminate() {
		requestQueue.stop();
		ImageLoader.getInstance().stop();
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		try {
			for (int i = 0; i < 100 && tasks.getActiveCount() > 0; i++) {
				Thread.sleep(20);
			}
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		super.onTerminate();
	}
}
