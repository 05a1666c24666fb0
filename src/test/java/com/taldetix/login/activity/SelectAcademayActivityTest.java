/*
 * Tests the academy picker. Given a school id, it loads that school's academies from the server
 * and returns the tapped academy's name and id. An error page in place of the list leaves the list
 * empty.
 */
package com.taldetix.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldetix.R;
import com.taldetix.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.Store;

/** Academy picker: the academies of the school it is given. */
@RunWith(RobolectricTestRunner.class)
public class SelectAcademayActivityTest {

	@Test
	public void listsTheSchoolsAcademiesAndReturnsThePick() {
		Store.School school = TestServer.server().store.schools.get(2);
		SelectAcademayActivity activity = Robolectric.buildActivity(SelectAcademayActivity.class,
				new Intent().putExtra("school_id", school.school_id)).setup().get();
		// Waits for the list to fill. The count must equal the store's academies for that school,
		// so the screen lists all of them.
		TestServer.until(() -> activity.academyAdapter.getCount() == school.academys.size());
		shadowOf((ListView) activity.findViewById(R.id.register_academy_list)).performItemClick(2);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The pick at position 2 matches the store's academy at index 2, so the list keeps the
		// server's order.
		assertEquals(school.academys.get(2).academy_name, result.getStringExtra("academy_name"));
		assertEquals(school.academys.get(2).academy_id, result.getIntExtra("academy_id", 0));
	}

	@Test
	public void anErrorPageForTheListLeavesItEmpty() {
		SelectAcademayActivity activity = Robolectric.buildActivity(SelectAcademayActivity.class).setup().get();
		// With no school id given, the callback is fed an HTML error page directly, and no rows
		// are added.
		new SelectAcademyCallback(activity, activity).onPostExecute("<html>502 Bad Gateway</html>");
		assertEquals(0, activity.academyAdapter.getCount());
	}
}
