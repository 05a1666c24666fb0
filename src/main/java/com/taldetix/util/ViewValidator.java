package com.taldetix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class ViewValidator {

	/**
	 * True (and the message is shown) when the view holds no text.
	 */
	public static boolean checkEmptyAndToast(Context context, TextView view, String message) {
		if (TextUtils.isEmpty(view.getText().toString().trim())) {
			ToastUtil.show(context, message);
			return true;
		}
		return false;
	}
}
