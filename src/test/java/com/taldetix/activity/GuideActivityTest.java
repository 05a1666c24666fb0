/*
 * Moves the guide pager to its third and last page, finds that page by its RelativeLayout root,
 * and clicks its second child; the isFirst flag must then be stored true and the login screen
 * started.
 */
package com.taldetix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taldetix.R;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.util.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide's last page button stores isFirst and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void lastPageButtonOpensTheLogin() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// Idling the main looper lets the pager create and lay out the new page, so it is among
		// the pager's children.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout lastPage = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The loop overwrites lastPage, so it ends on the last RelativeLayout child; with none
			// it stays null and the click below throws.
			if (pager.getChildAt(i) instanceof RelativeLayout) {
				lastPage = (RelativeLayout) pager.getChildAt(i);
			}
		}
		((ViewGroup) lastPage).getChildAt(1).performClick();

		assertTrue(PreferencesHelper.getInstance(activity).getBoolean("isFirst", false));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
