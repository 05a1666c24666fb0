/*
 * Positive-button handler for the delete prompt. It dismisses the dialog, then asks the fragment
 * to delete the item at the position captured when the prompt was built.
 */
package com.taldetix.myset.post;

import android.content.DialogInterface;

class DeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final MinePostFragment fragment;
	/**
	 * Fixed at construction, so it refers to the row as it was at long-press time.
	 */
	final int position;

	DeleteConfirmListener(
			MinePostFragment fragment,
			int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.delete(position);
	}
}
