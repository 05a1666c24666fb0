/*
 * Drives YouganZengyanFabuActivity as launched from YouGanActivity's publish area. pickPhoto
 * answers the album request with a generated photo, and publish types text and taps the button.
 * The tests then look for the post and the uploaded image in the server's Store. Text is checked
 * before the photo. A failed upload is forced by removing the bucket, which is put back in finally
 * so later tests can upload.
 */
package com.taldetix.yougan.activity;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.YouGanActivity;
import com.taldetix.common.PublishActivityTest;
import com.taldetix.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** A yougan post (one photo and a text) from the yougan tab. */
@RunWith(RobolectricTestRunner.class)
public class YouganZengyanFabuActivityTest {

	private static YouganZengyanFabuActivity fromTheTab(String phone) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), phone);
		YouGanActivity tab = Robolectric.buildActivity(YouGanActivity.class).setup().get();
		tab.findViewById(R.id.publishLayout).performClick();
		// The intent the tab started is used as it is, so its extras reach the publish screen.
		return Robolectric.buildActivity(YouganZengyanFabuActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
	}

	/** Image button → 相册 → the album hands back a photo, shown as the preview. */
	private static void pickPhoto(YouganZengyanFabuActivity activity) throws Exception {
		activity.findViewById(R.id.pick_image).performClick();
		// The picker popup is found through the application, and its album button sends the pick
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnAlbum).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		// The pick is answered with RESULT_OK and a URI to a generated photo.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(PublishActivityTest.photo("yougan", 0xff884422))));
		// A drawable in the preview shows the URI was read and decoded.
		assertTrue(((ImageView) activity.findViewById(R.id.photo_preview)).getDrawable() != null);
	}

	private static void publish(YouganZengyanFabuActivity activity, String text) {
		((EditText) activity.findViewById(R.id.yg_input)).setText(text);
		activity.findViewById(R.id.publish_button).performClick();
	}

	private static Store.Post lastPostWithTitle(String title) {
		Store.Post found = null;
		for (Store.Post post : server().store.posts.values()) {
			// Keeps the last post in the store's iteration order whose title matches; it stays
			// null when none does.
			found = post.title.equals(title) ? post : found;
		}
		return found;
	}

	@Test
	public void photoAndTextArePublishedInChannelTwo() throws Exception {
		YouganZengyanFabuActivity activity = fromTheTab("13800090401");
		pickPhoto(activity);
		publish(activity, "毕业快乐");
		// The screen finishes only after a successful publish.
		until(activity::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Store.Post post = lastPostWithTitle("毕业快乐");
		assertEquals(2, post.channelId);
		assertEquals(1, post.images.size());
		// The image key stored with the post must exist as an object under the bucket name and a
		// slash.
		assertTrue(server().store.objects.containsKey(ApiUrls.OSS_BUCKET + "/" + post.images.get(0)));
	}

	@Test
	public void textAndPhotoAreRequired() {
		YouganZengyanFabuActivity activity = fromTheTab("13800090402");
		publish(activity, "");
		// Empty text is rejected first, before the missing photo is noticed.
		assertEquals("请输入有感内容", ShadowToast.getTextOfLatestToast());
		publish(activity, "没有照片");
		assertEquals("您未选择图片或图片已失效", ShadowToast.getTextOfLatestToast());
		// After a rejection the button stays visible, and no post is created.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.publish_button).getVisibility());
		assertEquals(null, lastPostWithTitle("没有照片"));
	}

	@Test
	public void failedUploadLetsThePostBeSentAgain() throws Exception {
		YouganZengyanFabuActivity activity = fromTheTab("13800090403");
		pickPhoto(activity);
		// Without the bucket the upload fails, and the post is never sent.
		server().store.oss.buckets.remove(ApiUrls.OSS_BUCKET);
		try {
			publish(activity, "再试一次");
			until(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The bucket is put back at index 0 even if the wait fails, so later tests can upload.
			server().store.oss.buckets.add(0, ApiUrls.OSS_BUCKET);
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.publish_button).getVisibility());
		// The retry uses the photo already picked, with no second pickPhoto.
		activity.findViewById(R.id.publish_button).performClick();
		until(activity::isFinishing);
		// One image shows the failed attempt left no extra image on the post.
		assertEquals(1, lastPostWithTitle("再试一次").images.size());
	}
}
