/*
 * Exercises the student verification screen that stands before publishing: picking and cropping a
 * card photo, entering a real name, uploading the card to the stub object store and moving on to
 * the publish screen. The test plays the album and crop apps itself, answering the screen's
 * started intents and writing the cropped JPEG. Other cases rebuild the screen from saved state
 * between the camera, crop and submit steps, check the refusals for a missing name or photo, and
 * retry after a failed upload.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.photo.PhotoImplActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The student verification asked before publishing in the playground channels. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPublishActivityTest {

	/** Taps the photo, picks one from the album and lets the crop screen write its square. */
	static void pickAndCrop(PhotoImplActivity activity) throws Exception {
		// The photo tap opens a popup window rather than an activity, so its album button is
		// reached through the application's latest popup.
		activity.findViewById(R.id.ic_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnAlbum).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(PublishActivityTest.photo("card", 0xff3366cc))));
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// Plays the crop app: the screen named its output file in the crop intent's "output"
		// extra, and the result intent is empty, so the screen must read the square back from that
		// file.
		Bitmap square = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Starts the screen as the publish flow would, with channel 4, category 38 and a title; the
	 * verified case checks that both numbers are passed on to the publish screen.
	 */
	private static SubmitPublishActivity open(String phone) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), phone);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitPublishActivity.class)
				.putExtra("channelId", 4).putExtra("categoryId", 38).putExtra("title", "实习");
		return Robolectric.buildActivity(SubmitPublishActivity.class, intent).setup().get();
	}

	@Test
	public void verifiedStudentGoesOnToPublish() throws Exception {
		SubmitPublishActivity activity = open("13800090201");
		pickAndCrop(activity);
		((EditText) activity.findViewById(R.id.et_truename)).setText("张三");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		until(activity::isFinishing);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("channelId", 0));
		assertEquals(38, next.getIntExtra("categoryId", 0));
		assertEquals("1", PreferencesHelper.getInstance(activity).getString("student_verified"));
		// The user record is found through the token the session stored, not by phone, so the
		// check reads the account the upload was made for.
		Store.User user = server().store.users.get(server().store.tokens.get(PreferencesHelper.getInstance(activity).getString("access_token")));
		assertEquals("张三", user.realname);
		assertEquals("1", user.studentVerified);
		assertTrue(user.studentCard, user.studentCard.startsWith("student_card/13800090201"));
		// The card object is keyed by bucket, a slash and the card path saved on the user, so the
		// path on the profile must point at an object that was actually stored.
		assertTrue(server().store.objects.containsKey(ApiUrls.OSS_BUCKET + "/" + user.studentCard));
	}

	/** The screen as the system brings it back after killing it behind the camera or crop app. */
	private static ActivityController<SubmitPublishActivity> restored(ActivityController<SubmitPublishActivity> screen) {
		// Later results go to the rebuilt instance, so only what the screen keeps in its saved
		// state carries over from the first one.
		Bundle state = new Bundle();
		screen.saveInstanceState(state);
		return Robolectric.buildActivity(SubmitPublishActivity.class, screen.getIntent()).setup(state);
	}

	@Test
	public void cameraAndCropReachAScreenRestoredBehindThem() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090204");
		ActivityController<SubmitPublishActivity> screen = Robolectric.buildActivity(SubmitPublishActivity.class,
				new Intent().putExtra("channelId", 4).putExtra("categoryId", 38)).setup();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.get().findViewById(R.id.ic_photo).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(screen.get()).getNextStartedActivity();
		screen = restored(screen);
		// The camera result comes back with no data intent, so the rebuilt screen can start the
		// crop only from what it saved about where the shot was written.
		shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The screen is rebuilt a second time after the cropped file is already written, so the
		// crop's output path must also survive the saved state.
		screen = restored(screen);
		SubmitPublishActivity activity = screen.get();
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		((EditText) activity.findViewById(R.id.et_truename)).setText("赵六");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		until(activity::isFinishing);
		assertEquals("1", PreferencesHelper.getInstance(activity).getString("student_verified"));
	}

	@Test
	public void nameAndPhotoAreRequired() {
		SubmitPublishActivity activity = open("13800090202");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		// Both refusals are asserted without until, so they come out of the click itself. The
		// second shows that a name with no photo fails as an upload, with the dialog closed and
		// the real name left empty on the server.
		assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_truename)).setText("李四");
		activity.findViewById(R.id.btn_submit_cert).performClick();
		assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.progressDialog.isShowing());
		assertEquals("", server().store.users.get(server().store.tokens.get(PreferencesHelper.getInstance(activity).getString("access_token"))).realname);
	}

	@Test
	public void failedUploadCanBeSentAgain() throws Exception {
		SubmitPublishActivity activity = open("13800090203");
		pickAndCrop(activity);
		((EditText) activity.findViewById(R.id.et_truename)).setText("王五");
		// Removing the bucket makes the upload fail. It is put back at the front in finally, so a
		// failed wait cannot leave later cases without it.
		server().store.oss.buckets.remove(ApiUrls.OSS_BUCKET);
		try {
			activity.findViewById(R.id.btn_submit_cert).performClick();
			until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			server().store.oss.buckets.add(0, ApiUrls.OSS_BUCKET);
		}
		assertTrue(!activity.progressDialog.isShowing());
		// The second tap reuses the photo and name from before the failure; nothing is picked
		// again.
		activity.findViewById(R.id.btn_submit_cert).performClick();
		until(activity::isFinishing);
		assertEquals("1", PreferencesHelper.getInstance(activity).getString("student_verified"));
	}
}
