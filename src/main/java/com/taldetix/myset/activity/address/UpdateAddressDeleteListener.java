/*
 * Handles the delete response: logs it under the activity's tag, parses it as a BaseModel and, for
 * code 1, toasts a deletion success message, returns RESULT_OK to the caller and closes the form;
 * other codes toast the server's reasons and keep the form open.
 */
package com.taldetix.myset.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.ToastUtil;

class UpdateAddressDeleteListener implements Response.Listener<String>{
    final UpdateAddressInfoActivity activity;

    UpdateAddressDeleteListener(UpdateAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Log.i(activity.tag, response);
        BaseModel baseModel = new Gson().fromJson(response, BaseModel.class);
        if (baseModel.getCode() == 1) {
            ToastUtil.show(activity, "删除成功");
            Intent intent = new Intent(activity, ManagerAddressActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.show(activity, baseModel.getReasons());
        }
    }
}
