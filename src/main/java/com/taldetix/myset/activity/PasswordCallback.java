/*
 * Receives the reply to a password change post and re-enables the submit button. It then passes
 * the outcome to the activity's handler as a Message: what 1 for success, or what 0 with the
 * server's reason in obj.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.os.Message;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback extends PostRequestTask {
	final PasswordSubmitListener listener;
	
	PasswordCallback(PasswordSubmitListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onResult(String result) {
		// This runs before any return, so the button comes back on every path, including a null
		// reply or a JSON error.
		listener.activity.resetSubmitButton();
		
		// Null means the request got no reply.
		if (result == null) {
			ToastUtil.show(listener.activity, "服务器异常");
			return;
		}
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			// A sent Message belongs to the looper, so every result gets a new one.
			listener.activity.message = new Message();
			if (code == 1) {
				listener.activity.message.what = 1;
				listener.activity.handler.sendMessage(listener.activity.message);
			} else {
				listener.activity.message.what = 0;
				// PasswordHandler shows this string through obj.toString(), so the reason must
				// travel in obj.
				listener.activity.message.obj = obj.getString("reasons");
				listener.activity.handler.sendMessage(listener.activity.message);
			}
			
		} catch (JSONException e) {
			// A malformed reply sends no message, so no toast appears and the screen stays open.
			e.printStackTrace();
		}
	}
}
