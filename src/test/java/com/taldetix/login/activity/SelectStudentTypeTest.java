/*
 * Tests the identity picker. The list holds seven fixed rows, and a tap returns the row's type id
 * and name.
 */
package com.taldetix.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Identity picker: seven fixed identities, numbered from 1. */
@RunWith(RobolectricTestRunner.class)
public class SelectStudentTypeTest {

	@Test
	public void returnsThePickedIdentity() {
		SelectStudentType activity = Robolectric.buildActivity(SelectStudentType.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.type_select_list);
		assertEquals(7, list.getAdapter().getCount());
		shadowOf(list).performItemClick(5);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The type id is the list position plus one: position 5 gives "6", and that row's name is
		// "老师".
		assertEquals("6", result.getStringExtra("type_id"));
		assertEquals("老师", result.getStringExtra("type_name"));
	}
}
