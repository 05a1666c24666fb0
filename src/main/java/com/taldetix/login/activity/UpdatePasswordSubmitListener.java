/*
 * Validates the two password fields and submits the change. Empty input or a mismatch only shows a
 * toast. With a network available it locks the button and runs UpdatePasswordCallback with the URL
 * and name/value pairs; without a network nothing happens.
 */
package com.taldetix.login.activity;

import android.view.View;

import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.HashUtil;
import com.taldetix.util.ToastUtil;

class UpdatePasswordSubmitListener implements android.view.View.OnClickListener {
    UpdatePasswordSubmitListener(UpdatePasswordActivity updatePasswordActivity) {
        activity = updatePasswordActivity;
    }

    @Override
    public void onClick(View view) {
        if(activity.newPasswordInput.getText().toString().equals("") || activity.confirmPasswordInput.getText().toString().equals(""))
            ToastUtil.show(activity, "输入不能为空！");
        else
        if(!activity.newPasswordInput.getText().toString().equals(activity.confirmPasswordInput.getText().toString()))
            ToastUtil.show(activity, "密码不匹配！");
        else
        if(DemoApplication.isNetworkAvailable()) {
            activity.showSubmitting();
            // The task takes the URL first, then alternating names and values: three pairs plus
            // the URL make seven entries.
            String params[] = new String[7];
            params[0] = ApiUrls.MODIFY_PASSWORD;
            params[1] = "password";
            // Both password fields go through HashUtil.md5 before sending.
            params[2] = HashUtil.md5(activity.newPasswordInput.getText().toString());
            params[3] = "repassword";
            params[4] = HashUtil.md5(activity.confirmPasswordInput.getText().toString());
            params[5] = "access_token";
            // The token comes from the extras of the Intent that started the activity, so this
            // screen needs access_token passed in.
            params[6] = activity.getIntent().getExtras().getString("access_token");
            UpdatePasswordCallback task = new UpdatePasswordCallback(this, activity);
            task.execute(params);
        }
    }

    final UpdatePasswordActivity activity;
}
