/*
 * Checks that BiYeZengYanActivity keeps its four title tabs and its pager in step. A tab tap moves
 * the pager, records the tab and animates the cursor, and a swipe updates the static currentIndex.
 * The back button finishes the activity.
 */
package com.taldetix.yougan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taldetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four farewell-message tabs over their pager. */
@RunWith(RobolectricTestRunner.class)
public class BiYeZengYanActivityTest {

	@Test
	public void tabsAndSwipesMoveTogether() {
		BiYeZengYanActivity activity = Robolectric.buildActivity(BiYeZengYanActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("赠言三", ((TextView) activity.findViewById(R.id.title_three)).getText().toString());

		activity.findViewById(R.id.title_three).performClick();
		// Tabs are counted from zero, so the third title moves the pager to index 2.
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, activity.currentTab);
		// The cursor moves with an animation set on its view.
		assertTrue(activity.cursorView.getAnimation() != null);

		pager.setCurrentItem(3);
		// currentIndex is static, updated by the pager's page change, not by tab taps.
		assertEquals(3, BiYeZengYanActivity.currentIndex);
		activity.findViewById(R.id.title_one).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, activity.currentTab);

		activity.findViewById(R.id.back_button).performClick();
		assertTrue(activity.isFinishing());
	}
}
