/*
 * Tests the admission-year picker. It lists each class year from the current year down to 1949,
 * newest first, and returns the tapped year, while its back button closes it with no result.
 */
package com.taldetix.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.taldetix.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Year picker: this year's class down to 1949; the back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class SelectYearActivityTest {

	@Test
	public void returnsThePickedYear() {
		SelectYearActivity activity = Robolectric.buildActivity(SelectYearActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.select_year_list_view);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The current year and 1949 are both rows, hence the +1 in the count.
		assertEquals(year - 1949 + 1, list.getAdapter().getCount());
		// Row 0 is built through the adapter directly and shows the current year followed by "级".
		assertEquals(year + "级", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.keyText)).getText().toString());
		shadowOf(list).performItemClick(1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Row 1 returns the year before the current one, as a plain number string without the
		// suffix.
		assertEquals("" + (year - 1), shadowOf(activity).getResultIntent().getStringExtra("year"));
	}

	@Test
	public void backClosesWithoutAResult() {
		SelectYearActivity activity = Robolectric.buildActivity(SelectYearActivity.class).setup().get();
		activity.findViewById(R.id.select_year_back).performClick();
		assertTrue(activity.isFinishing());
		// Closing through back leaves the result code at RESULT_CANCELED, so a caller sees no
		// pick.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
