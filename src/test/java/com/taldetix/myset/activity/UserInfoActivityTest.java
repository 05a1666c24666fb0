/*
 * Tests the profile screen: changing the avatar, nickname, sex, school, academy and year, and its
 * address, feedback and logout rows. Each test signs in a fresh phone. Screens started for a
 * result are answered through receiveResult, and screens started plainly are built from the
 * captured intent. The helpers find the server's user by phone and wait for a view's text, and the
 * final test feeds null to each save callback to check its network message.
 */
package com.taldetix.myset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.login.activity.SelectAcademayActivity;
import com.taldetix.myset.activity.address.ManagerAddressActivity;
import com.taldetix.util.PreferencesHelper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The profile screen changes avatar, nickname, sex, school, academy and year. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final PreferencesHelper prefs = PreferencesHelper.getInstance(app);

	/**
	 * Scans every user in the store for the phone and returns the first match, or null when no
	 * user has it.
	 */
	static Store.User user(String phone) {
		for (Store.User user : TestServer.server().store.users.values()) {
			if (user.phone.equals(phone))
				return user;
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Polls the view's text until it equals the expected text. This is for fields that update only
	 * after a server reply.
	 */
	private static void until(final Activity activity, final int id, final String text) {
		TestServer.until(() -> text(activity, id).equals(text));
	}

	/** Opens the field editor from the row and returns it, as started. */
	private ModifyInfoActivity openNickname(UserInfoActivity info) {
		info.findViewById(R.id.rl_photo).performClick();
		return Robolectric.buildActivity(ModifyInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	@Test
	public void nicknameChangeReachesServerPrefsAndScreen() {
		TestServer.signIn(app, "13900370001");
		// Sets the user's luobo on the server before the screen loads. The loaded value shows in
		// tv_version.
		user("13900370001").luobo = 7;
		ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity info = controller.get();
		assertEquals("用户0001", text(info, R.id.tv_nickname));
		until(info, R.id.tv_version, "7");

		ModifyInfoActivity modify = openNickname(info);
		// The editor starts with the current nickname in its input.
		assertEquals("用户0001", modify.input.getText().toString());
		modify.input.setText("小明");
		((ViewGroup) modify.findViewById(R.id.actionBar)).getChildAt(2).performClick();
		TestServer.until(modify::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("小明", user("13900370001").nickname);
		assertEquals("小明", prefs.getString("nickname"));
		// Pausing and resuming makes the screen read the saved nickname again, so the label shows
		// the change.
		controller.pause().resume();
		assertEquals("小明", text(info, R.id.tv_nickname));
	}

	@Test
	public void emptyNicknameIsRefused() {
		TestServer.signIn(app, "13900370002");
		ModifyInfoActivity modify = openNickname(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
		// Clears the input with the clear button, and the empty value is then refused before
		// sending.
		modify.findViewById(R.id.clear_text_button).performClick();
		((ViewGroup) modify.findViewById(R.id.actionBar)).getChildAt(2).performClick();
		assertEquals("修改内容不为空", ShadowToast.getTextOfLatestToast());
		assertEquals("用户0002", user("13900370002").nickname);
	}

	@Test
	public void avatarFromTheAlbumIsCroppedUploadedAndKept() throws Exception {
		TestServer.signIn(app, "13900370003");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.iv_icon).performClick();
		// The album button sits in a popup window, not in the activity's own views.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnAlbum).performClick();
		IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// Answers the album pick with a content URI, and that makes the screen start the crop
		// step.
		shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// No crop app runs, so the test writes a 300×300 JPEG to the crop's output path, standing
		// in for the cropped image.
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.intent.getParcelableExtra("output")).getPath())) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		TestServer.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatar = user("13900370003").avatar;
		// The stored avatar key has the form "avatar/….jpg". The message shows the actual key if
		// the check fails.
		assertTrue(avatar, avatar.startsWith("avatar/") && avatar.endsWith(".jpg"));
		assertEquals(avatar, prefs.getString("avatar"));
		// The uploaded object is found by its key in the server's object store.
		assertTrue(TestServer.server().store.objects.keySet().toString(),
				TestServer.server().store.objects.keySet().toString().contains("/" + avatar));
	}

	@Test
	public void sexChangeReachesServerAndPrefs() {
		TestServer.signIn(app, "13900370004");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// A new user shows "男" before any change.
		assertEquals("男", text(info, R.id.tv_sex));
		info.findViewById(R.id.rl_sex).performClick();
		UserSexActivity sex = Robolectric.buildActivity(UserSexActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		sex.findViewById(R.id.rl_female).performClick();
		TestServer.until(sex::isFinishing);
		// Female is stored as 2 on the server and in preferences.
		assertEquals(2, user("13900370004").sex);
		assertEquals(2, prefs.getInt("sex", 0));
	}

	@Test
	public void schoolLeadsToAcademyThenYearIsSaved() {
		TestServer.signIn(app, "13900370005");
		Store.School school = TestServer.server().store.schools.get(1);
		Store.Academy academy = school.academys.get(0);
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

		info.findViewById(R.id.rl_school).performClick();
		// Answers the school picker with the chosen school, which updates the school label and
		// then starts the academy picker for that school.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("school_id", school.school_id).putExtra("school_name", school.school_name));
		until(info, R.id.tv_school, school.school_name);
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(SelectAcademayActivity.class.getName(), next.getComponent().getClassName());
		// The academy picker receives the id of the school just picked.
		assertEquals(school.school_id, next.getIntExtra("school_id", 0));
		shadowOf(info).receiveResult(next, Activity.RESULT_OK,
				new Intent().putExtra("academy_id", academy.academy_id).putExtra("academy_name", academy.academy_name));
		until(info, R.id.tv_academy, academy.academy_name);

		info.findViewById(R.id.rl_year).performClick();
		// The year picker returns the year as a string, and it is stored as the user's admission.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("year", "2016"));
		until(info, R.id.tv_year, "2016");
		Store.User user = user("13900370005");
		assertEquals(school.school_id, user.schoolId);
		assertEquals(academy.academy_id, user.academyId);
		assertEquals("2016", user.admission);
		// The academy name is also kept in preferences.
		assertEquals(academy.academy_name, prefs.getString("academy_name"));
	}

	@Test
	public void addressRowOpensTheAddressList() {
		TestServer.signIn(app, "13900370006");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.management_address).performClick();
		assertEquals(ManagerAddressActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackAndLogoutRowsWorkAsInTheSettings() {
		TestServer.signIn(app, "13900370007");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		info.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		// Logout from the profile closes the screen and clears the saved token, as in the
		// settings.
		info.findViewById(R.id.layout_logout).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
		assertEquals("", prefs.getString("access_token"));
	}

	/** A failed request hands null to the callback: each save shows a message and nothing crashes. */
	@Test
	public void failedSavesShowAMessage() {
		TestServer.signIn(app, "13900370008");
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		new SchoolSelectListener(info, info, "学校", 1).onResult(null);
		assertEquals("请检查网络情况", ShadowToast.getTextOfLatestToast());
		// Resets the toasts so that each assertion sees the message of the latest call and not one
		// left from before.
		ShadowToast.reset();
		new AcademySaveListener(info, info, "院系", 1).onResult(null);
		assertEquals("请检查网络情况", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		new AdmissionSaveListener(info, info, "2016").onResult(null);
		assertEquals("请检查网络情况", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// Built without an intent, as the listener only needs it to show the message.
		UserSexActivity sex = Robolectric.buildActivity(UserSexActivity.class).setup().get();
		new SexSaveListener(sex, sex).onResult(null);
		assertEquals("请检查网络情况", ShadowToast.getTextOfLatestToast());
		ModifyInfoActivity modify = openNickname(info);
		new ModifyInfoCallback(modify, modify).onResult(null);
		// The editor's two callbacks show different messages for a null result: "请检查网络" and
		// "网络繁忙".
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
		new ModifyInfoResultCallback(modify, modify).onResult(null);
		assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		new FeedbackCallback(feedback, feedback).onResult(null);
		assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
	}
}
