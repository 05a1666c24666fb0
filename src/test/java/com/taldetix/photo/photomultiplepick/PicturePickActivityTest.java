/*
 * Fills a fake media store with three JPEG files, one second apart, before each test, then drives
 * the album picker. The tests open the picker with a maxsize extra, wait for its adapter to list
 * the three images and tap grid cells. They check newest-first order, the selected/max counter,
 * the cap on selections, the paths returned under "data", and a camera photo that arrives after
 * the picker is recreated.
 */
package com.taldetix.photo.photomultiplepick;

import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.common.PublishActivityTest;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The album picker lists the device's images, caps the selection and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class PicturePickActivityTest {

	private final String[] photos = new String[3];

	/** Three pictures saved into the device's media store one second apart, as a camera app does. */
	@Before
	public void addImages() throws Exception {
		// Registers Robolectric's fake media provider under the media authority, so the resolver's
		// insert and query below reach it.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 0; i < 3; i++) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "album" + i + ".jpg");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// Reads back the file path the provider assigned to the new row, so the image file can
			// be placed exactly there.
			try (Cursor cursor = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
				cursor.moveToFirst();
				photos[i] = "file://" + cursor.getString(0);
			}
			File file = new File(photos[i].substring("file://".length()));
			file.getParentFile().mkdirs();
			new File(PublishActivityTest.photo("album" + i, 0xff000000 + i * 0x404040).substring("file://".length())).renameTo(file);
			// Advances the clock so each insert gets a later time. The newest-first order checked
			// below depends on it.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		}
	}

	private static PicturePickActivity open(int maxsize) {
		// maxsize is the selection cap; it also appears as the right half of the counter, e.g.
		// "2/3".
		PicturePickActivity activity = Robolectric.buildActivity(PicturePickActivity.class,
				new Intent().putExtra("maxsize", maxsize)).setup().get();
		// The images load asynchronously, so the adapter is polled until it holds all three.
		until(() -> activity.adapter.getCount() == 3);
		// Runs pending main-thread work so the grid has laid out its cells before a test taps
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void tap(PicturePickActivity activity, int position) {
		((GridView) activity.findViewById(R.id.gridview)).getChildAt(position).performClick();
	}

	private static String counter(PicturePickActivity activity) {
		return ((Button) activity.findViewById(R.id.countButton)).getText().toString();
	}

	@Test
	public void picksImagesNewestFirstAndReturnsThem() {
		PicturePickActivity activity = open(3);
		assertEquals(Arrays.asList(photos[2], photos[1], photos[0]),
				Arrays.asList(activity.adapter.getPath(0), activity.adapter.getPath(1), activity.adapter.getPath(2)));
		// Taps positions 0 and 2, which selects photos[2] and then photos[0].
		tap(activity, 0);
		tap(activity, 2);
		assertEquals("2/3", counter(activity));
		ViewGroup actionBar = (ViewGroup) activity.findViewById(R.id.action_bar);
		// The confirm item is found in the action bar by its label, because it has no id to look
		// up.
		for (int i = 0; i < actionBar.getChildCount(); i++) {
			View child = actionBar.getChildAt(i);
			if (child instanceof TextView && ((TextView) child).getText().toString().equals("确定")) {
				child.performClick();
			}
		}
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The paths come back in the order they were tapped.
		assertEquals(Arrays.asList(photos[2], photos[0]), shadowOf(activity).getResultIntent().getStringArrayListExtra("data"));
	}

	@Test
	public void cameraPhotoReachesARecreatedPicker() {
		// Mounted external storage is set first, because the camera's output file is stored there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<PicturePickActivity> screen = Robolectric.buildActivity(PicturePickActivity.class,
				new Intent().putExtra("maxsize", 3)).setup();
		until(() -> screen.get().adapter.getCount() == 3);
		screen.get().openCamera();
		Intent camera = shadowOf(screen.get()).getNextStartedActivity();
		// The photo's location comes from the EXTRA_OUTPUT URI the picker put in the camera
		// intent.
		String photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString();
		// Recreating the screen before the result arrives checks that the picker keeps that output
		// URI across recreation.
		PicturePickActivity activity = screen.recreate().get();
		until(() -> activity.adapter.getCount() == 3);
		// The camera result carries no data intent, so the picker must rely on the URI it kept.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(photo), activity.selectedAdapter.getItems());
		assertEquals("1/3", counter(activity));
	}

	@Test
	public void selectionStopsAtMaxsize() {
		// With a cap of 1: tap 0 selects photos[2], tap 1 is refused with a toast, tap 0 unselects
		// photos[2], and tap 1 then selects photos[1]. The counter reads 1/1 throughout.
		PicturePickActivity activity = open(1);
		tap(activity, 0);
		tap(activity, 1);
		assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("1/1", counter(activity));
		tap(activity, 0);
		tap(activity, 1);
		assertEquals("1/1", counter(activity));
		assertEquals(photos[1], activity.selectedAdapter.getItems().get(0));
	}
}
