/*
 * Button handler for the dialog shown when play is refused. It dismisses the dialog and then
 * finishes the game activity through the owning play listener.
 */
package com.taldetix.common;

import android.content.DialogInterface;

class PullRadishDialogClickListener implements DialogInterface.OnClickListener{

	final PullRadishPlayListener owner;

	PullRadishDialogClickListener(PullRadishPlayListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();
	}

}
