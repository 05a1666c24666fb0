/*
 * Fills the academy list. The reply is parsed with Gson into AcademyModel, and when the code is 1
 * its results are appended to academyAdapter and the list is refreshed. A null reply, malformed
 * JSON or any other code leaves the list unchanged without telling the user.
 */
package com.taldetix.login.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taldetix.bean.Academy;
import com.taldetix.model.register.AcademyModel;
import com.taldetix.util.PostRequestTask;

import java.util.ArrayList;

class SelectAcademyCallback extends PostRequestTask {
    SelectAcademyCallback(SelectAcademayActivity selectAcademyActivity, Context context) {
        super(context);
        activity = selectAcademyActivity;
    }

    @Override
    public void onResult(String result) {
        if(result == null) {
            return;
        }
        AcademyModel model;
        try {
            model = (new Gson()).fromJson(result, AcademyModel.class);
        } catch(JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        // The null check covers Gson returning null for empty input.
        if(model != null && model.getCode() == 1) {
            ArrayList<Academy> academies = model.getResults();
            activity.academyAdapter.addAcademies(academies);
            activity.academyAdapter.notifyDataSetChanged();
        }
    }

    final SelectAcademayActivity activity;
}
