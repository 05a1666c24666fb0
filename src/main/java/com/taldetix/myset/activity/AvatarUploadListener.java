package com.taldetix.myset.activity;

import android.content.Context;
import android.os.Message;

import com.taldetix.util.PostRequestTask;
import com.taldetix.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头像上传数据处理监听器
 */
class AvatarUploadListener extends PostRequestTask {
	final UserInfoActivity activity;
	final String avatarUrl;

	AvatarUploadListener(UserInfoActivity activity, Context context,
			String avatarUrl) {
		super(context);
		this.activity = activity;
		this.avatarUrl = avatarUrl;
	}

	/**
	 * Only response code 1 counts as success. Then MSG_UPLOAD_SUCCESS is sent and the new avatar
	 * URL is cached. Any other code sends MSG_SHOW_REASON with the server's "reasons" text.
	 */
	@Override
	public void onResult(String response) {
		// A failed request (null) is reported like a failed upload.
		if (response == null) {
			activity.handler.sendEmptyMessage(UserInfoActivity.MSG_UPLOAD_FAILED);
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			if (1 == json.getInt("code")) {
				activity.handler.sendEmptyMessage(UserInfoActivity.MSG_UPLOAD_SUCCESS);
				PreferencesHelper.getInstance(activity).putString("avatar",
						avatarUrl);
			} else {
				Message message = new Message();
				message.what = UserInfoActivity.MSG_SHOW_REASON;
				message.obj = json.getString("reasons");
				activity.handler.sendMessage(message);
			}
		} catch (JSONException exception) {
			// Unparsable JSON or a missing key is reported like a failed upload.
			exception.printStackTrace();
			activity.handler.sendEmptyMessage(UserInfoActivity.MSG_UPLOAD_FAILED);
		}
	}
}
