/*
 * Tests the school picker. It loads four schools from the server, then narrows them by the typed
 * text, by the filter button and again after the search button clears the text. A tapped school
 * returns its name and id, and a down server leaves an empty list once the footer is hidden.
 */
package com.taldetix.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldetix.R;
import com.taldetix.TestServer;
import com.taldetix.bean.School;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** School picker: the list from the server, the typed search, the filter and "全部" buttons. */
@RunWith(RobolectricTestRunner.class)
public class SelectSchoolAtivityTest {

	/**
	 * Joins the adapter's school names with single spaces, so one string compare checks both the
	 * set of shown schools and their order.
	 */
	static String names(SelectSchoolAtivity activity) {
		StringBuilder names = new StringBuilder();
		for (School school : activity.schoolAdapter.schools) {
			names.append(school.getSchool_name()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void searchFilterAndPickASchool() {
		SelectSchoolAtivity activity = Robolectric.buildActivity(SelectSchoolAtivity.class).setup().get();
		TestServer.until(() -> activity.schoolAdapter.getCount() == 4);
		activity.searchEdit.setText("大学");
		// Typing "大学" is matched asynchronously, so the test waits for three of the four schools.
		TestServer.until(() -> names(activity).equals("北方理工大学 南海师范大学 东湖医科大学"));
		activity.searchEdit.getText().replace(0, 2, "医科");
		// The filter button narrows the list at once, with no wait. Replacing the first two
		// characters gives "医科", which only one school contains.
		activity.findViewById(R.id.filter_btn).performClick();
		assertEquals("东湖医科大学", names(activity));
		activity.findViewById(R.id.search_btn).performClick();
		assertEquals("", activity.searchEdit.getText().toString());
		// The search button clears the text, and the full list of four comes back.
		TestServer.until(() -> activity.schoolAdapter.getCount() == 4);

		shadowOf((ListView) activity.findViewById(R.id.search_result)).performItemClick(3);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("西山艺术学院", result.getStringExtra("school_name"));
		assertEquals(TestServer.server().store.schools.get(3).school_id, result.getIntExtra("school_id", 0));
	}

	@Test
	public void noServerLeavesAnEmptyList() {
		// The down flag is reset in finally, so a failed assertion cannot leave the server down
		// for later tests.
		TestServer.server().down = true;
		try {
			SelectSchoolAtivity activity = Robolectric.buildActivity(SelectSchoolAtivity.class).setup().get();
			TestServer.until(() -> activity.footerView.getVisibility() != android.view.View.VISIBLE);
			assertEquals(0, activity.schoolAdapter.getCount());
		} finally {
			TestServer.server().down = false;
		}
	}
}
