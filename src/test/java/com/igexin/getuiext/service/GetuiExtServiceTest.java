/*
 * Drives GetuiExtService by calling onStartCommand directly with intents built from key/value
 * extras. It uses TestServer.until to poll for effects that arrive asynchronously: push reports
 * held by the test server, notifications, toasts and the download list.
 */
package com.igexin.getuiext.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.igexin.download.DownloadManager;
import com.taldetix.TestServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The push extension binds, fetches an offered update with notifications and reports the install. */
@RunWith(RobolectricTestRunner.class)
public class GetuiExtServiceTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ServiceController<GetuiExtService> service;

	@Before
	public void create() {
		// Set before create so the service sees mounted external storage from the start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		service = Robolectric.buildService(GetuiExtService.class).create();
	}

	@After
	public void destroy() {
		service.destroy();
	}

	/**
	 * Takes alternating key and value arguments. A Boolean value becomes a boolean extra and any
	 * other value is cast to String. For example, send("manual", true) puts a boolean, and an odd
	 * argument count throws.
	 */
	private void send(Object... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Boolean) {
				intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			}
		}
		// Every call uses flags 0 and startId 1.
		service.get().onStartCommand(intent, 0, 1);
	}

	/** The reports api.php got from the client id. */
	private static List<String> reports(String cid) {
		List<String> found = new ArrayList<String>();
		// Iterates over a snapshot copy, since the server can add reports while the test is
		// polling.
		for (String report : new ArrayList<String>(TestServer.server().store.pushReports)) {
			// Matches the client id as a JSON substring, for example "cid":"cid-job".
			if (report.contains("\"cid\":\"" + cid + "\"")) {
				found.add(report);
			}
		}
		return found;
	}

	private Notification notification(String text) {
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			// Matches the title or the text exactly. Returns null while nothing matches, which is
			// the condition until polls on.
			if (text.equals(n.extras.getString(Notification.EXTRA_TITLE)) || text.equals(n.extras.getString(Notification.EXTRA_TEXT))) {
				return n;
			}
		}
		return null;
	}

	@Test
	public void updateIsDownloadedInstalledAndReported() {
		send("action", "bindApp", "cid", "cid-job");
		// Waits for the bind report, so the update request below starts from a bound client.
		TestServer.until(() -> reports("cid-job").size() == 1);
		send("action", "update", "pkgName", "com.taldetix", "versionCode", "1");
		TestServer.until(() -> notification("下载完成，点击安装") != null);
		Notification done = notification("下载完成，点击安装");
		// The title is the package, then the offered version, then .apk. Reporting version 1 gets
		// version 2 offered, giving com.taldetix_2.apk.
		assertEquals("com.taldetix_2.apk", done.extras.getString(Notification.EXTRA_TITLE));
		Intent tap = shadowOf(done.contentIntent).getSavedIntent();
		// Equal sizes show that the whole stored apk in the first bucket reached the file path
		// carried by the tap intent.
		assertEquals(TestServer.server().store.objects.get(TestServer.server().store.oss.buckets.get(0) + "/download/taldetix-1.1.apk").data.length,
				new File(tap.getStringExtra("filepath")).length());
		// Passes the tap intent back to the service as a second start, as a tap on the
		// notification would.
		service.get().onStartCommand(tap, 0, 2);
		// The package-added broadcast stands for the install finishing. The service should then
		// report it.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.taldetix")));
		TestServer.until(() -> reports("cid-job").toString().contains("\"action\":\"appEvent\""));
		String sent = reports("cid-job").toString();
		assertTrue(sent, sent.contains("\"action\":\"installed\",\"pkgname\":\"com.taldetix\""));
		assertTrue(sent, sent.contains("\"event\":4"));
	}

	@Test
	public void secondBindTheSameDayIsNotSent() {
		send("action", "bindApp", "cid", "cid-first");
		TestServer.until(() -> reports("cid-first").size() == 1);
		// A second bind the same day under a new client id. The send that follows forces another
		// report.
		send("action", "bindApp", "cid", "cid-second");
		send("action", "send", "note", "after the second bind");
		// Waiting for a second cid-first report shows the first id is still in use, and gives any
		// cid-second report time to arrive.
		TestServer.until(() -> reports("cid-first").size() == 2);
		assertTrue(reports("cid-second").isEmpty());
	}

	@Test
	public void manualQueryAtTheLatestVersionDownloadsNothing() {
		// Version 2 is what the server offers above, so a manual query finds nothing newer.
		send("action", "update", "pkgName", "com.taldetix", "versionCode", "2", "manual", true);
		TestServer.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertTrue(DownloadManager.getInstance(app).getDownloads().isEmpty());
	}

	@Test
	public void failedDownloadShowsAHint() {
		// Calls the response handler directly with a result pointing at an apk the server lacks,
		// skipping the update query.
		GetuiExtService.handleUpdateResponse("{\"result\":\"1\",\"versionCode\":\"3\",\"url\":\"" + TestServer.start()
				+ "img/download/missing.apk\"}", "com.taldetix", "task", "send", false);
		// The failure title uses the same package_version.apk name, here with version 3, and the
		// failed download leaves no entry behind.
		TestServer.until(() -> notification("com.taldetix_3.apk 下载失败") != null);
		assertTrue(DownloadManager.getInstance(app).getDownloads().isEmpty());
	}
}
