/*
 * Opens MainActivity signed in, taps its publish button and picks a template from
 * PublishChannelDialog's grid of nine. Depending on the template, the app either starts
 * PublishActivity with the template's channel, category and title and closes the chooser, or first
 * shows SubmitPublishDialog, whose submit button starts SubmitPublishActivity with the same
 * extras.
 */
package com.taldetix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.activity.MainActivity;
import com.taldetix.common.PublishActivity;
import com.taldetix.common.SubmitPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The publish button's template chooser opens the publish screen with the template. */
@RunWith(RobolectricTestRunner.class)
public class PublishChannelDialogTest {

	/**
	 * Kept so each test can read the intents the main screen started.
	 */
	private MainActivity activity;

	/** Opens the chooser from the main screen's publish button and picks the template. */
	private Dialog pick(String phone, int position) {
		TestServer.signIn(RuntimeEnvironment.getApplication(), phone);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.settingsButton).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof PublishChannelDialog && chooser.isShowing());
		// Runs queued main-thread work, such as the grid's layout, before its children are read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) chooser.findViewById(R.id.publish_grid_view);
		assertEquals(9, grid.getCount());
		// The view, position and id of that position are passed as a real tap would pass them.
		grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
		return chooser;
	}

	@Test
	public void templateOpensPublishWithItsChannel() {
		// Position 1 maps to channel 1, category 0 and the title "交易".
		Dialog chooser = pick("13900064000", 1);
		Intent publish = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(1, publish.getIntExtra("channelId", 0));
		// The default of -1 makes a missing extra fail instead of matching 0.
		assertEquals(0, publish.getIntExtra("categoryId", -1));
		assertEquals("交易", publish.getStringExtra("title"));
		assertTrue(!chooser.isShowing());
	}

	@Test
	public void unverifiedStudentIsAskedToCompleteFirst() {
		// Position 2 opens no publish screen directly. A SubmitPublishDialog appears instead, and
		// its extras are checked after its submit.
		pick("13900064010", 2);
		Dialog submit = ShadowDialog.getLatestDialog();
		assertTrue(submit instanceof SubmitPublishDialog && submit.isShowing());
		submit.findViewById(R.id.submit_btn).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubmitPublishActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("channelId", 0));
		// Channel 4, category 38 and the title "实习" are the values expected for position 2.
		assertEquals(38, next.getIntExtra("categoryId", 0));
		assertEquals("实习", next.getStringExtra("title"));
	}
}
