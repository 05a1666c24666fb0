/*
 * Tests the settings screen and the screens its rows open: password change, about, feedback,
 * share, update check and logout. Each test signs in a fresh phone through the test server first.
 * open() taps a row, checks which screen it started and builds that screen from the captured
 * intent. login() and submit() drive the server's login API and the password form.
 */
package com.taldetix.myset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PreferencesHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Signs in before building the screen, so the screen starts with a saved session.
	 */
	private SettingActivity settings(String phone) {
		TestServer.signIn(app, phone);
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Taps the row and builds the screen it starts. */
	private <T extends Activity> T open(SettingActivity settings, int row, Class<T> screen) {
		settings.findViewById(row).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * Logs in with the MD5 of the password and returns the reply's code. The tests treat 1 as a
	 * successful login.
	 */
	private static int login(String phone, String password) {
		String reply = TestServer.post("api/login", "phone", phone, "password", HashUtil.md5(password));
		return new com.google.gson.Gson().fromJson(reply, com.google.gson.JsonObject.class).get("code").getAsInt();
	}

	/**
	 * The first value goes into oldPasswordInput and the second into newPasswordInput. The refusal
	 * test shows the screen compares the two as an entry and its repeat.
	 */
	private static void submit(UpdateMyPassword screen, String password, String again) {
		screen.oldPasswordInput.setText(password);
		screen.newPasswordInput.setText(again);
		screen.submitButton.performClick();
	}

	@Test
	public void rowsHaveTheirTitles() {
		SettingActivity settings = settings("13900410001");
		assertEquals("修改密码", ((TextView) settings.findViewById(R.id.updata_pwd_item).findViewById(R.id.text_view)).getText().toString());
		assertEquals("检查更新", ((TextView) settings.findViewById(R.id.updata_check_item).findViewById(R.id.text_view)).getText().toString());
	}

	@Test
	public void passwordCanBeSubmittedAgainAndTheNewOneLogsIn() {
		SettingActivity settings = settings("13900410002");
		UpdateMyPassword screen = open(settings, R.id.updata_pwd_item, UpdateMyPassword.class);
		PreferencesHelper prefs = PreferencesHelper.getInstance(app);
		String token = prefs.getString("access_token");
		// Replaces the saved token with "expired", so the first submit is refused as an expired
		// login and the screen stays open.
		prefs.putString("access_token", "expired");
		submit(screen, "654321", "654321");
		TestServer.until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());

		// Restoring the real token lets the same screen submit again without being rebuilt.
		prefs.putString("access_token", token);
		submit(screen, "654321", "654321");
		TestServer.until(screen::isFinishing);
		assertEquals("密码更改成功", ShadowToast.getTextOfLatestToast());
		// The new password logs in and the old "123456" no longer does, so the change reached the
		// server.
		assertEquals(1, login("13900410002", "654321"));
		assertTrue(login("13900410002", "123456") != 1);
	}

	@Test
	public void emptyOrMismatchedPasswordIsRefused() {
		UpdateMyPassword screen = open(settings("13900410003"), R.id.updata_pwd_item, UpdateMyPassword.class);
		// An empty first field is refused before anything is sent.
		submit(screen, "", "654321");
		assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
		submit(screen, "654321", "654320");
		assertEquals("密码不匹配！", ShadowToast.getTextOfLatestToast());
		// After both refusals the original password "123456" still logs in, so neither submit
		// reached the server.
		assertEquals(1, login("13900410003", "123456"));
	}

	@Test
	public void aboutShowsTheVersionName() {
		AboutUs about = open(settings("13900410004"), R.id.about_us_item, AboutUs.class);
		// The label shows the app's version name, "1.0".
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
	}

	@Test
	public void feedbackIsSentToTheServer() {
		FeedbackActivity feedback = open(settings("13900410005"), R.id.feedback_item, FeedbackActivity.class);
		((TextView) feedback.findViewById(R.id.text_view)).setText("希望增加夜间模式");
		((ViewGroup) feedback.findViewById(R.id.actionBar)).getChildAt(2).performClick();
		TestServer.until(() -> "发送成功，谢谢。".equals(ShadowToast.getTextOfLatestToast()));
		List<String> stored = TestServer.server().store.feedback;
		// The server stores each message with the version prefixed, so the newest entry ends with
		// the version and the typed text.
		assertTrue(stored.get(stored.size() - 1).endsWith("(version 1.0): 希望增加夜间模式"));
	}

	@Test
	public void shareHandsTheAppLinkToTheChooser() {
		SettingActivity settings = settings("13900410006");
		settings.findViewById(R.id.share_us_item).performClick();
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent, and the app link is in that intent's text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("www.schoolapp.example"));
	}

	@Test
	public void updateCheckOffersTheNewerVersion() {
		SettingActivity settings = settings("13900410007");
		settings.findViewById(R.id.updata_check_item).performClick();
		// The check is answered by the server, so the test waits until a dialog exists.
		TestServer.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the download start that the positive button queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(settings).getNextStartedActivity().getData().toString().endsWith("download/taldetix-1.1.apk"));
	}

	@Test
	public void updateCheckOnTheLatestVersionSaysSo() {
		// Setting the installed versionCode to 2 makes the app count as up to date, so the check
		// shows the toast instead of the dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingActivity settings = settings("13900410008");
		settings.findViewById(R.id.updata_check_item).performClick();
		TestServer.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutClearsTheSessionAndReturnsToLogin() {
		SettingActivity settings = settings("13900410009");
		// Opens a second screen first, to check that logout finishes it as well as the settings
		// screen.
		UpdateMyPassword other = open(settings, R.id.updata_pwd_item, UpdateMyPassword.class);
		// Sets the push flag on, so the assertion below shows that logout switches it off.
		app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
		settings.findViewById(R.id.logout_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertTrue(other.isFinishing());
		PreferencesHelper prefs = PreferencesHelper.getInstance(app);
		assertEquals("", prefs.getString("access_token"));
		assertEquals("", prefs.getString("nickname"));
		// Logout clears the token and nickname to "" and sets isFirst back to true.
		assertTrue(prefs.getBoolean("isFirst", false));
		assertFalse(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getBoolean("enabled", true));
	}
}
