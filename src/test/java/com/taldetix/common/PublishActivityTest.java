/*
 * Exercises PublishActivity end to end. Photos are written as small JPEGs to external storage and
 * handed to the screen through the album picker's result or a camera capture. The post is then
 * submitted and checked in server().store, including the uploaded image bytes and the post's place
 * in the business list. The screen is reached from the business tab, from a topic, or from a bare
 * intent, with MainActivity.channelId set first where a channel is under test. Native graphics
 * mode makes bitmaps really encode and decode, so pixel colours can be compared.
 */
package com.taldetix.common;

import static com.taldetix.TestServer.server;
import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.BusinessActivity;
import com.taldetix.activity.MainActivity;
import com.taldetix.fragment.common.BaseFragment;
import com.taldetix.photo.photomultiplepick.PicturePickActivity;
import com.taldetix.topic.TopicsDetailActivity;
import com.taldetix.util.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Publishing a post with photos (from the business tab, from a topic), its rules and retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishActivityTest {

	/** A JPEG on the device's storage, as the album lists it: "file://" + path. */
	public static String photo(String name, int color) throws Exception {
		// The file sits in the external storage root under the given name; a 64 by 48 bitmap
		// filled with one ARGB colour is compressed at quality 90, so later decoding can check
		// width 64 and the colour.
		File file = new File(Environment.getExternalStorageDirectory(), name + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return "file://" + file.getPath();
	}

	/** Each of the red, green and blue parts of actual is within 8 of expected's. */
	public static void assertNearColor(int expected, int actual) {
		// Shifts 0, 8 and 16 pick blue, green and red; alpha at 24 is not checked. The values are
		// compared as floating-point numbers with delta 8, allowing JPEG's small colour drift:
		// expected 0xffff0000 has red 255 and passes with red 250.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
		}
	}

	private static PublishActivity open(Intent intent, String description, String price) {
		// A null price leaves the price field as it was, for screens that hide it.
		PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.edit_description)).setText(description);
		if (price != null) {
			((EditText) activity.findViewById(R.id.edit_price)).setText(price);
		}
		return activity;
	}

	/** Add cell → 相册 → the picker returns the photos. */
	private static void addPhotos(PublishActivity activity, String... photos) {
		GridView grid = (GridView) activity.findViewById(R.id.grid_selected);
		// The add cell is always last; clicking its photo opens the image selector popup, whose
		// album button starts the picker.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.grid_item_photo).performClick();
		activity.imageSelector.getContentView().findViewById(R.id.btnAlbum).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(PicturePickActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is offered the free places, 4 minus the grid's cells. An empty grid holds
		// only the add cell, so maxsize is 3.
		assertEquals(4 - grid.getAdapter().getCount(), pick.getIntExtra("maxsize", 0));
		// The picked photos come back as the "data" string list of an OK result, which the shadow
		// delivers to the activity.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList(photos))));
	}

	private static View rowOf(ViewGroup list, String description) {
		// Only children currently laid out are scanned; rows without a post_item_desc view are
		// skipped, and no match fails the test.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.post_item_desc);
			if (text != null && text.getText().toString().equals(description)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + description);
	}

	/**
	 * Keeps the last post the map iteration yields whose owner has this phone; returns null when
	 * the user has none, which the required-fields test relies on.
	 */
	private static Store.Post lastPostOf(String phone) {
		Store.Post last = null;
		for (Store.Post post : server().store.posts.values()) {
			if (server().store.users.get(post.ownerId).phone.equals(phone)) {
				last = post;
			}
		}
		return last;
	}

	@Test
	public void postWithTwoPhotosFromTheBusinessTabShowsInItsList() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090101");
		// The static channel is set before the business tab is built, so the tab and the publish
		// screen it starts both work on channel 1.
		MainActivity.channelId = 1;
		BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class).setup().get();
		business.findViewById(R.id.publishLayout).performClick();
		// publishLayout starts PublishActivity; that intent is replayed with a description and
		// price, and the price row is visible on this channel.
		PublishActivity activity = open(shadowOf(business).getNextStartedActivity(), "九成新台灯", "25");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_price).getVisibility());
		String red = photo("lamp1", 0xffff0000);
		String green = photo("lamp2", 0xff00ff00);
		addPhotos(activity, red, green);
		activity.findViewById(R.id.button_submit).performClick();
		// Submitting uploads the photos and publishes; the screen finishing marks success.
		until(activity::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		Store.Post post = lastPostOf("13800090101");
		assertEquals(1, post.channelId);
		assertEquals("25", post.price);
		assertEquals("九成新台灯", post.description);
		assertEquals(2, post.images.size());
		for (String picked : new String[] { red, green }) { // each picked photo, read and sent as JPEG
			// getPhotoNames maps each picked URI to its uploaded name, stored under taldetix/pic/;
			// the decoded upload keeps width 64 and its centre pixel (32, 24) keeps the picked
			// colour within the tolerance.
			byte[] jpeg = server().store.objects.get("taldetix/pic/" + activity.imageAdapter.getPhotoNames().get(picked)).data;
			Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
			assertEquals(64, sent.getWidth());
			assertNearColor(picked == red ? 0xffff0000 : 0xff00ff00, sent.getPixel(32, 24));
		}

		// pulled to refresh, the business list shows the post first, its photos served by the server
		BaseFragment list = (BaseFragment) business.pagerAdapter.getItem(0);
		// A refresh reloads the list; the wait ends when its first item is the new post, and
		// idling the main looper lays the rows out so rowOf can find them.
		list.onRefresh();
		until(() -> list.getAdapter().getCount() > 0 && ((com.taldetix.bean.PostInfo) list.getAdapter().getItem(0)).getId() == post.id);
		shadowOf(Looper.getMainLooper()).idle();
		View row = rowOf((ViewGroup) business.findViewById(R.id.listView), "九成新台灯");
		for (int i = 0; i < 2; i++) {
			NetworkImageView image = (NetworkImageView) row.findViewById(i == 0 ? R.id.iv_smallFirstphoto : R.id.iv_smallSecondphoto);
			// Each thumbnail URL is the image base URL, the stored image key and the thumb style
			// suffix; opening it must return exactly the bytes stored under taldetix/ plus that
			// key.
			assertEquals(ApiUrls.IMAGE_BASE_URL + post.images.get(i) + "@!style-thumb-pic", image.getImageURL());
			try (InputStream in = new URL(image.getImageURL()).openStream()) {
				assertArrayEquals(server().store.objects.get("taldetix/" + post.images.get(i)).data, in.readAllBytes());
			}
		}
	}

	@Test
	public void fromATopicWithoutPhotosThePostJoinsTheTopicWithoutPrice() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090102");
		// Channel 2 and topic 3; the topic screen's title is awaited before publishing.
		MainActivity.channelId = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailActivity.class)
				.putExtra("TopicId", "3").putExtra("TopicName", "二手好物");
		TopicsDetailActivity topic = Robolectric.buildActivity(TopicsDetailActivity.class, intent).setup().get();
		until(() -> ((TextView) topic.findViewById(R.id.title)).getText().toString().equals("#二手好物#"));
		topic.findViewById(R.id.publish).performClick();
		PublishActivity activity = open(shadowOf(topic).getNextStartedActivity(), "谁要旧书", null);
		// From a topic the price row is hidden, so no price is typed; the server stores price "0",
		// no images, topic "3", and the description prefixed with the topic name in # marks.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_price).getVisibility());
		activity.findViewById(R.id.button_submit).performClick();
		until(activity::isFinishing);
		Store.Post post = lastPostOf("13800090102");
		assertEquals("#二手好物#谁要旧书", post.description);
		assertEquals("3", post.topicId);
		assertEquals(2, post.channelId);
		assertEquals("0", post.price);
		assertTrue(post.images.isEmpty());
	}

	@Test
	public void descriptionThenPriceAreRequired() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090103");
		// Channel 1 is passed as an extra here. The checks run in order: an empty description
		// toasts first, and only once it is filled does the missing price toast.
		PublishActivity activity = open(new Intent().putExtra("channelId", 1), "", null);
		activity.findViewById(R.id.button_submit).performClick();
		assertEquals("请给宝贝添加描述吧", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.edit_description)).setText("旧吉他");
		activity.findViewById(R.id.button_submit).performClick();
		assertEquals("您的宝贝未输入价格", ShadowToast.getTextOfLatestToast());
		// Neither click reached the server, so the user has no post.
		assertEquals(null, lastPostOf("13800090103"));
	}

	@Test
	public void failedUploadsOfferOneRetryThatCompletesThePost() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090104");
		PublishActivity activity = open(new Intent().putExtra("channelId", 1), "两把椅子", "10");
		addPhotos(activity, photo("chair1", 0xff0000ff), photo("chair2", 0xffffff00));
		// Removing the bucket makes both photo uploads fail; the finally block puts it back at
		// index 0 so the retry, and later tests, can upload.
		server().store.oss.buckets.remove(ApiUrls.OSS_BUCKET);
		try {
			activity.findViewById(R.id.button_submit).performClick();
			until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			server().store.oss.buckets.add(0, ApiUrls.OSS_BUCKET);
		}
		// Dialogs shown during the run are counted: two failed uploads must still raise only one
		// alert.
		int alerts = 0;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			alerts += dialog instanceof AlertDialog ? 1 : 0;
		}
		assertEquals(1, alerts);
		assertEquals("上传图片失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The positive button retries; with the bucket back, both photos upload and the post is
		// stored with two distinct image names.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(activity::isFinishing);
		Store.Post post = lastPostOf("13800090104");
		assertEquals(2, post.images.size());
		assertTrue(!post.images.get(0).equals(post.images.get(1)));
	}

	@Test
	public void aCameraShotTakesTheThirdAndLastCell() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090105");
		PublishActivity activity = open(new Intent(), "三张照片", null);
		// Two picked photos plus the add cell make three cells, and cell 2 is the add cell.
		addPhotos(activity, photo("p1", 0xff000000), photo("p2", 0xff555555));
		GridView grid = (GridView) activity.findViewById(R.id.grid_selected);
		// External storage is reported mounted before the camera button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.grid_item_photo).performClick();
		activity.imageSelector.getContentView().findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture is simulated by moving a fresh JPEG to the EXTRA_OUTPUT path of the camera
		// intent, then returning OK with no data.
		new File(photo("shot", 0xffaaaaaa).substring("file://".length()))
				.renameTo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// Three photos fill the grid: it still has three cells, and cell 2 now shows a delete mark
		// instead of being the add cell.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.grid_item_delete).getVisibility());
		activity.findViewById(R.id.button_submit).performClick();
		until(activity::isFinishing);
		assertEquals(3, lastPostOf("13800090105").images.size());
	}

	@Test
	public void aCameraShotReachesAScreenRecreatedBehindTheCamera() throws Exception {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800090106");
		ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class, new Intent()).setup();
		GridView grid = (GridView) screen.get().findViewById(R.id.grid_selected);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_item_photo).performClick();
		screen.get().imageSelector.getContentView().findViewById(R.id.btnCamera).performClick();
		Intent camera = shadowOf(screen.get()).getNextStartedActivity();
		// The screen is recreated while the camera is away, and the new instance must still know
		// the output URI: the result adds that URI string as its first photo. No file is written
		// here, since only the recorded URI is checked.
		PublishActivity activity = screen.recreate().get();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), activity.imageAdapter.getPhotos().get(0));
	}
}
