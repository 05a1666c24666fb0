/*
 * Finishes the registration flow once the profile reply arrives. The JSON is mapped to
 * UserInfoModel with Gson. On code 1 the UserInfo results are stored with UserInfoStore,
 * MainActivity is opened with a slide transition, and this activity closes.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldetix.R;
import com.taldetix.activity.MainActivity;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.util.UserInfoStore;

class RegistNextUserInfoCallback extends PostRequestTask {
    RegistNextUserInfoCallback(RegistNextActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if(result != null) {
            UserInfoModel userInfoModel;
            // Malformed JSON becomes a null model, so it falls into the same branch as Gson's null
            // result for empty input.
            try {
                userInfoModel = (new Gson()).fromJson(result, UserInfoModel.class);
            } catch(JsonSyntaxException e) {
                e.printStackTrace();
                userInfoModel = null;
            }
            if(userInfoModel != null) {
                int code = userInfoModel.getCode();
                String errorMsg = userInfoModel.getReasons();
                // The dialog is hidden before the code is checked, so it closes on both outcomes.
                activity.progressDialog.hide();
                if(code == 1) {
                    UserInfo userinfo = userInfoModel.getResults();
                    UserInfoStore.save(activity, userinfo);
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    // Called right after startActivity, so these animations replace the default
                    // transition for this switch.
                    activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                    activity.finish();
                } else {
                    ToastUtil.show(activity, "失败 " + errorMsg);
                }
            } else {
                activity.progressDialog.hide();
                ToastUtil.show(activity, "连接服务器失败");
            }
        } else {
            activity.progressDialog.hide();
            ToastUtil.show(activity, "连接服务器失败");
        }
    }

    final RegistNextActivity activity;
}
