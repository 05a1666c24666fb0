/*
 * Negative-button handler for MinePostFragment's delete prompt. It only dismisses the dialog and
 * leaves the post list untouched.
 */
package com.taldetix.myset.post;

import android.content.DialogInterface;

class CancelDeleteListener implements
		DialogInterface.OnClickListener {
	final MinePostFragment fragment;

	CancelDeleteListener(
			MinePostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
