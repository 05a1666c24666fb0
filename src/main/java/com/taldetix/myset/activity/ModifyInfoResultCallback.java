/*
 * Parses a user-info reply into UserInfoModel with Gson. On code 1 it stores the returned UserInfo
 * through ModifyInfoActivity, confirms with a toast and closes the screen; otherwise it shows the
 * reason.
 */
package com.taldetix.myset.activity;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.util.PostRequestTask;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;

class ModifyInfoResultCallback extends PostRequestTask {
	final ModifyInfoActivity activity;
			
	ModifyInfoResultCallback(ModifyInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// A null result, meaning no reply, gets a busy-network toast and is not parsed.
		if (result != null) {
			UserInfoModel model = new Gson().fromJson(result, UserInfoModel.class);
			int code = model.getCode();
			String reasons = model.getReasons();

			if (code == 1) {
				UserInfo userInfo = model.getResults();
				// The profile is saved before finish(), so it is written before the screen closes.
				activity.saveUserInfo(userInfo);
				Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// On any code other than 1, the reasons text from the reply is shown as it is.
				Toast.makeText(activity, reasons, Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(activity, "网络繁忙", Toast.LENGTH_SHORT).show();
		}
	}
}
