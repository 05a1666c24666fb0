/*
 * Returns the tapped student type to the caller in a RESULT_OK Intent and finishes
 * SelectStudentType.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SelectStudentTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	SelectStudentTypeItemClickListener(SelectStudentType activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, RegistNextActivity.class);
		// The type id is the 1-based list position as a string, so tapping the first row (pos 0)
		// sends "1". type_name is the studentTypes entry at that position.
		intent.putExtra("type_id", "" + (pos + 1));
		intent.putExtra("type_name", activity.studentTypes.get(pos));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	final SelectStudentType activity;
}
