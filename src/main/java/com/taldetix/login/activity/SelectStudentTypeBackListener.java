/*
 * Finishes SelectStudentType when its back view is clicked, without setting a result here.
 */
package com.taldetix.login.activity;

import android.view.View;

class SelectStudentTypeBackListener implements android.view.View.OnClickListener {
	SelectStudentTypeBackListener(SelectStudentType activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

	final SelectStudentType activity;
}
