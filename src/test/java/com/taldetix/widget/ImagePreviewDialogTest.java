/*
 * Opens NormalDetailActivity for a post with two photos and clicks the first photo in its pager,
 * which shows ImagePreviewDialog. The test then checks the dialog's position title while swiping,
 * saving the current photo to MediaStore, and closing. NATIVE graphics mode lets real bitmaps be
 * decoded and written.
 */
package com.taldetix.widget;

import static com.taldetix.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.PostInfo;
import com.taldetix.common.NormalDetailActivity;
import com.taldetix.common.PostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post's photo opens the preview: swipe, save to the gallery, close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewDialogTest {

	@Test
	public void aPhotoOpensThePreviewWhichSwipesSavesAndCloses() {
		TestServer.signIn(RuntimeEnvironment.getApplication(), "13800086101");
		// The comma-separated image keys give the post two photos, so the preview has two pages.
		PostInfo post = PostFixture.publish(TestServer.newUser("13800086102"), 2, 0, "两张照片", "topic/avatar1.png,topic/avatar2.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalDetailActivity.class).putExtra("PostInfo", post);
		NormalDetailActivity activity = Robolectric.buildActivity(NormalDetailActivity.class, intent).setup().get();
		((ViewPager) activity.findViewById(R.id.vp_photo_pop)).getChildAt(0).performClick();

		ImagePreviewDialog dialog = (ImagePreviewDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		// The title is the one-based position over the total: page index 0 shows "1/2".
		assertEquals("1/2", title.getText().toString());
		((ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(1);
		// The title follows the page change at once.
		assertEquals("2/2", title.getText().toString());

		dialog.findViewById(R.id.title_save).performClick();
		// Saving is asynchronous, so the resolver is checked only after the success toast.
		until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
		// The first insert is named after the last path segment of the current page's key,
		// "topic/avatar2.png", so the photo on screen is the one saved.
		assertEquals("avatar2.png", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
		assertTrue(resolver.getDeleteStatements().isEmpty()); // written and kept in the gallery
		// An update then sets IS_PENDING to 0, which makes the written item visible in the
		// gallery.
		assertEquals(Integer.valueOf(0), resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.Images.Media.IS_PENDING));

		dialog.findViewById(R.id.title_close).performClick();
		// The close button dismisses the dialog.
		assertFalse(dialog.isShowing());
	}
}
