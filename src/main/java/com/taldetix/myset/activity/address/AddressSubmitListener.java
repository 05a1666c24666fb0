/*
 * Handles the save response: hides the progress dialog, parses the body as a BaseModel and, only
 * for code 1, returns RESULT_OK to the caller and closes the form; any other code leaves it open
 * with no message.
 */
package com.taldetix.myset.activity.address;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;

class AddressSubmitListener implements Response.Listener<String>{

    final BaseAddressInfoActivity activity;

    AddressSubmitListener(BaseAddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Hidden first, so the dialog closes whatever the code turns out to be.
        activity.progressDialog.hide();
        BaseModel baseModel = new Gson().fromJson(response,BaseModel.class);
        if (baseModel.getCode() == 1){
            Intent intent = new Intent(activity,ManagerAddressActivity.class);
            activity.setResult(Activity.RESULT_OK,intent);
            activity.finish();
        }
    }
}
