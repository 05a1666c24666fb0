package com.taldetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app on Robolectric, its host here. Starts the stand-in server unless
 * -Dtaldetix.server is given, opens the launcher activity (or -Dlaunch=<activity class> with
 * -Dextras=key=value,key=value), follows every activity it starts, prints each screen's texts and
 * saves target/screens/<Activity>.png. -Dsignin=<phone> first registers that phone on the stand-in
 * server (password 123456) and leaves the device signed in, as after a login. With -Dservice=<service class> the extras go to an intent
 * started on that service after the screens; it then prints the notifications, toasts and log lines
 * that follow. Run: mvn -B test -Dtest=Launcher (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		System.out.println("server: " + TestServer.start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (System.getProperty("signin") != null) {
			System.out.println("signed in: " + System.getProperty("signin") + " / 123456");
			TestServer.signIn(RuntimeEnvironment.getApplication(), System.getProperty("signin"));
		}
		String service = System.getProperty("service");
		String name = System.getProperty("launch", "com.taldetix.activity.StartActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		Intent extrasIntent = service == null ? intent : new Intent();
		String extras = System.getProperty("extras", "");
		// a comma starts the next pair only before "key=", so a value may hold commas (JSON)
		for (String pair : extras.split(",(?=[\\w.]+=)")) {
			if (pair.contains("=")) {
				extrasIntent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
		}
		for (int screens = 0; intent != null && screens < 10; screens++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Intent next = null;
			for (int i = 0; i < 40 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(25);
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			show(activity);
			if (activity instanceof TabActivity) {
				showTabs(((TabActivity) activity).getTabHost());
			}
			intent = next != null && next.getComponent() != null ? next : null;
		}
		if (service != null) {
			startService(Class.forName(service).asSubclass(Service.class), extrasIntent);
		}
	}

	/** Starts the service with the intent, lets it work for 10 s, and prints what it showed and logged. */
	private static void startService(Class<? extends Service> service, Intent intent) throws Exception {
		System.out.println("== service " + service.getName() + " " + intent.getExtras());
		int logs = ShadowLog.getLogs().size();
		int toasts = ShadowToast.shownToastCount();
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logs, ShadowLog.getLogs().size())) {
			if (item.type >= Log.INFO) {
				System.out.println("   log " + item.tag + ": " + item.msg);
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications()) {
			System.out.println("   notification: " + notification.extras.getString(Notification.EXTRA_TITLE) + " | "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	/** Robolectric keeps a tab's Intent but starts no activity for it: the launcher opens each one. */
	private static void showTabs(TabHost tabHost) throws Exception {
		int current = tabHost.getCurrentTab();
		for (int i = 0; ; i++) {
			tabHost.setCurrentTab(i);
			Intent tab;
			try {
				tab = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			} catch (IndexOutOfBoundsException noMoreTabs) {
				break;
			}
			Activity activity = Robolectric.buildActivity(
					Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
			for (int wait = 0; wait < 30; wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(25);
			}
			show(activity);
		}
		tabHost.setCurrentTab(current);
	}

	private static void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName());
		printTexts(root);
		File dir = new File("target/screens");
		dir.mkdirs();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   screen: target/screens/" + name + ".png");
		}
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
