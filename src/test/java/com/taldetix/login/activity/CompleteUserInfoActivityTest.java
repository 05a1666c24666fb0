/*
 * Walks the profile completion forms that follow registration. The avatar is picked and cropped,
 * and the school, academy, admission year and identity each come from a picker screen whose result
 * the test hands back by hand. The checks read the stub server's user record to see what each
 * picked row became, and the login tests reuse these helpers. A last case feeds failed or garbled
 * answers straight to each submit callback to see the loading dialog close.
 */
package com.taldetix.login.activity;

import static com.taldetix.login.activity.LoginActivityTest.next;
import static com.taldetix.login.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.MainActivity;
import com.taldetix.util.HashUtil;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.ProgressDialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** Profile completion (and its second form RegistNextActivity), with the school, academy, year and identity pickers. */
@RunWith(RobolectricTestRunner.class)
public class CompleteUserInfoActivityTest {

	/** A registered phone whose profile is not complete; its token is stored as registration leaves it. */
	static Store.User registered(String phone) {
		// Registration needs a code to be sent first. The stub keeps it under the phone and the
		// code type joined by a slash, so for 13900052001 the type 1 code is read from
		// "13900052001/1".
		TestServer.post("api/send_code", "phone", phone, "type", "1");
		String token = new Gson().fromJson(TestServer.post("api/register", "phone", phone, "password", HashUtil.md5("123456"),
				"verification_code", TestServer.server().store.codes.get(phone + "/1")), JsonObject.class)
				.getAsJsonObject("results").get("access_token").getAsString();
		PreferencesHelper prefs = PreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
		// Token, phone and plain password are stored the way registration leaves them, so the
		// forms run as a freshly registered account whose profile is not yet complete.
		prefs.putString("access_token", token);
		prefs.putString("user_phone", phone);
		prefs.putString("user_password", "123456");
		return TestServer.server().store.users.get(TestServer.server().store.tokens.get(token));
	}

	/** Opens the picker the caller started, taps the row at position and hands its result back. */
	static void pick(Activity caller, int listId, int position) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		// Robolectric also lists a started-for-result request among the plain started activities.
		// Taking it from there too keeps later next calls from returning the picker instead of the
		// screen that follows submit.
		shadowOf(caller).getNextStartedActivity();
		// The picker is built from the class named in the request, so one helper serves the
		// school, academy, year and identity pickers.
		Activity picker = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
				.asSubclass(Activity.class), request.intent).setup().get();
		ListView list = (ListView) picker.findViewById(listId);
		// Rows arrive from the server, so the wait counts only rows that are not footers; position
		// 2 needs at least 3 real rows.
		TestServer.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > position);
		shadowOf(list).performItemClick(position);
		assertTrue(picker.isFinishing());
		// Whatever result code and data the picker set before finishing are delivered to the
		// caller, as the system would deliver them.
		shadowOf(caller).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Taps the avatar, picks a photo in the album and crops it. */
	static void pickAvatar(Activity activity, int avatarId) throws Exception {
		activity.findViewById(avatarId).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btnAlbum).performClick();
		ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).getNextStartedActivity();
		// The album answers with a fixed media URI. The screen follows with a crop request, whose
		// output file is written here as a 300 by 300 JPEG before the crop result comes back.
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		File file = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	static NormalComplementActivity open(String phone) {
		return Robolectric.buildActivity(NormalComplementActivity.class,
				new Intent().putExtra("phone", phone)).setup().get();
	}

	@Test
	public void completeTheProfileWithAnAvatarAndReachTheMainScreen() throws Exception {
		Store.User user = registered("13900052001");
		NormalComplementActivity activity = open("13900052001");
		pickAvatar(activity, R.id.profile_image);
		assertTrue(activity.avatarBitmap != null);
		activity.nicknameView.setText("小明");
		activity.findViewById(R.id.gender_layout).performClick();
		activity.findViewById(R.id.school_layout).performClick();
		pick(activity, R.id.search_result, 1);
		activity.findViewById(R.id.academy_layout).performClick();
		pick(activity, R.id.register_academy_list, 0);
		activity.findViewById(R.id.year_layout).performClick();
		pick(activity, R.id.select_year_list_view, 2);
		activity.findViewById(R.id.type_layout).performClick();
		// Rows chosen here are school 1, academy 0, year 2 and identity 1; the assertions below
		// map each row to what the server stored.
		pick(activity, R.id.type_select_list, 1);
		activity.findViewById(R.id.submit_button).performClick();

		assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
		Store.School school = TestServer.server().store.schools.get(1);
		assertEquals("小明", user.nickname);
		assertEquals(school.school_id, user.schoolId);
		assertEquals(school.academys.get(0).academy_id, user.academyId);
		// Taking the current year as Y, row 2 is stored as Y minus 2, so the year list starts at
		// the current year and counts down.
		assertEquals("" + (Calendar.getInstance().get(Calendar.YEAR) - 2), user.admission);
		// Identity row 1 is stored as 2, one above its row index.
		assertEquals(2, user.identity);
		assertEquals(1, user.infoStatus);
		// The avatar key starts with "avatar/", the phone and an underscore, and the object itself
		// is stored under "taldetix/" plus that key.
		assertTrue(user.avatar.startsWith("avatar/13900052001_"));
		assertTrue(TestServer.server().store.objects.containsKey("taldetix/" + user.avatar));
		assertEquals("小明", PreferencesHelper.getInstance(activity).getString("nickname"));
		assertEquals(1, PreferencesHelper.getInstance(activity).getInt("info_status", 0));
	}

	@Test
	public void anEmptyNicknameIsRefused() {
		registered("13900052002");
		NormalComplementActivity activity = open("13900052002");
		activity.findViewById(R.id.submit_button).performClick();
		toast("请填写昵称");
	}

	@Test
	public void theAcademyWaitsForTheSchool() {
		registered("13900052003");
		NormalComplementActivity activity = open("13900052003");
		activity.findViewById(R.id.academy_layout).performClick();
		toast("请先选择学校信息");
		// No picker is started, so the school must be chosen before the academy list will open.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theSecondFormRegistersTheProfileToo() throws Exception {
		Store.User user = registered("13900052004");
		RegistNextActivity activity = Robolectric.buildActivity(RegistNextActivity.class,
				new Intent().putExtra("phone", "13900052004")).setup().get();
		activity.nicknameEdit.setText("小红");
		activity.findViewById(R.id.selector_school).performClick();
		pick(activity, R.id.search_result, 0);
		activity.findViewById(R.id.selector_academy).performClick();
		pick(activity, R.id.register_academy_list, 1);
		activity.findViewById(R.id.selector_year).performClick();
		pick(activity, R.id.select_year_list_view, 0);
		activity.findViewById(R.id.selector_type).performClick();
		pick(activity, R.id.type_select_list, 0);
		activity.findViewById(R.id.register2_submit).performClick();

		assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
		assertEquals("小红", user.nickname);
		assertEquals(1, user.infoStatus);
		assertEquals(TestServer.server().store.schools.get(0).academys.get(1).academy_id, user.academyId);
	}

	/**
	 * Shows the dialog, hands the answer straight to the callback's onPostExecute, and checks that
	 * the latest dialog, the one just shown, has been closed.
	 */
	static void closesTheDialog(ProgressDialogHelper dialog, PostRequestTask step, String answer) {
		dialog.show();
		step.onPostExecute(answer);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedOrGarbledAnswerAfterSubmitClosesTheDialog() {
		registered("13900052005");
		NormalComplementActivity complete = open("13900052005");
		RegistNextActivity next = Robolectric.buildActivity(RegistNextActivity.class,
				new Intent().putExtra("phone", "13900052005")).setup().get();
		// A null answer and an HTML error page both go to all four submit steps of the two forms,
		// and each step must close its screen's dialog.
		for (String answer : new String[] { null, "<html>502 Bad Gateway</html>" }) {
			closesTheDialog(complete.loadingDialog, new CompleteUserInfoImageCallback(complete, complete), answer);
			closesTheDialog(complete.loadingDialog, new CompleteUserInfoFetchCallback(complete, complete), answer);
			closesTheDialog(next.progressDialog, new RegistNextLoginCallback(next, next), answer);
			closesTheDialog(next.progressDialog, new RegistNextUserInfoCallback(next, next), answer);
		}
		// The avatar step of the second form reports its null answer with a toast instead.
		new RegistNextAvatarCallback(next, next).onPostExecute(null);
		toast("更新信息失败");
	}
}
