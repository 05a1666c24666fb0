/*
 * Builds and shows a titled two-button AlertDialog whose buttons call the caller's listeners;
 * nothing is returned to the caller.
 */
package com.taldetix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * A yes/no dialog: 确定 runs positive, 取消 runs negative.
	 */
	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		// Builder.show creates and displays the dialog in one step; a null listener leaves that
		// button only closing the dialog.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", positive)
				.setNegativeButton("取消", negative)
				.show();
	}
}
