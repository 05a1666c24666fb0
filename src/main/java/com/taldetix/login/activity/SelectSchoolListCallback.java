package com.taldetix.login.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.taldetix.bean.School;
import com.taldetix.model.register.NewSchoolModel;
import com.taldetix.util.PostRequestTask;

import java.util.ArrayList;

class SelectSchoolListCallback extends PostRequestTask {
    SelectSchoolListCallback(SelectSchoolAtivity selectSchoolActivity, Context context) {
        super(context);
        activity = selectSchoolActivity;
    }

    @Override
    public void onResult(String s) {
        activity.footerView.setVisibility(View.GONE);
        if(s == null) {
            activity.schoolAdapter.clear();
            activity.schoolAdapter.notifyDataSetChanged();
            return;
        } else {
            NewSchoolModel model = (NewSchoolModel) (new Gson()).fromJson(s, NewSchoolModel.class);
            if(model.getCode() == 1) {
                ArrayList<School> schools = model.getResults();
                activity.schoolAdapter.setData(schools);
                activity.schoolAdapter.notifyDataSetChanged();
            }
            return;
        }
    }

    final SelectSchoolAtivity activity;
}
