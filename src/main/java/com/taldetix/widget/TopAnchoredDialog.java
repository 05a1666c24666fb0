/*
 * Dialog pinned to the top of the screen, as tall as its content, that closes on a touch outside
 * it.
 */
package com.taldetix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taldetix.R;

public class TopAnchoredDialog extends Dialog{

	private LayoutInflater inflater;

	public TopAnchoredDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		// The constructor's context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);
		this.inflater = LayoutInflater.from(context);
		View contentView = this.inflater.inflate(R.layout.anchor_publish_dialog,
				null);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Gravity and height go into the window attributes before the content view is set.
		params.gravity = Gravity.TOP;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		setCanceledOnTouchOutside(true);	
		setContentView(contentView);
	}
	
}
