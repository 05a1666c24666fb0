/*
 * Applies the result of changing the academy. The reply is parsed with Gson into UserInfoModel.
 * Code 1 saves the returned UserInfo through the activity, shows a success toast and closes the
 * screen; any other code shows the server's reasons. A null reply does nothing.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.bean.UserInfo;
import com.taldetix.model.mine.UserInfoModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

class SelectAcademyModifyCallback extends PostRequestTask {
    SelectAcademyModifyCallback(SelectAcademayActivity selectAcademyActivity, Context context) {
        super(context);
        activity = selectAcademyActivity;
    }

    @Override
    public void onResult(String result) {
        if(result != null) {
            UserInfoModel model = (new Gson()).fromJson(result, UserInfoModel.class);
            int code = model.getCode();
            String reasons = model.getReasons();
            if(code == 1) {
                UserInfo userInfo = model.getResults();
                activity.saveUserInfo(userInfo);
                ToastUtil.show(activity, "修改成功");
                activity.finish();
            } else {
                ToastUtil.show(activity, reasons);
            }
        }
    }

    final SelectAcademayActivity activity;
}
