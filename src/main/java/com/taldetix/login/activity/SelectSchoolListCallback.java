/*
 * Loads school search results into the list. The footer view is hidden first, and a null reply
 * empties the adapter. A Gson-parsed NewSchoolModel with code 1 replaces the adapter's contents
 * with its results. The keyword used for the request decides whether those results also become
 * allSchools.
 */
package com.taldetix.login.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.taldetix.bean.School;
import com.taldetix.model.register.NewSchoolModel;
import com.taldetix.util.PostRequestTask;

import java.util.ArrayList;

class SelectSchoolListCallback extends PostRequestTask {
    SelectSchoolListCallback(SelectSchoolAtivity selectSchoolActivity, Context context, String keyword) {
        super(context);
        activity = selectSchoolActivity;
        this.keyword = keyword;
    }

    @Override
    public void onResult(String result) {
        activity.footerView.setVisibility(View.GONE);
        // Clearing on null means a failed request shows an empty list rather than stale results.
        if(result == null) {
            activity.schoolAdapter.clear();
            activity.schoolAdapter.notifyDataSetChanged();
            return;
        } else {
            NewSchoolModel model = (new Gson()).fromJson(result, NewSchoolModel.class);
            // Any other code leaves the current list as it was.
            if(model.getCode() == 1) {
                ArrayList<School> schools = model.getResults();
                // the unfiltered list (empty keyword) is kept for the local filter and "全部"
                if (keyword.length() == 0) activity.allSchools = schools;
                activity.schoolAdapter.clear();
                activity.schoolAdapter.addSchools(schools);
                activity.schoolAdapter.notifyDataSetChanged();
            }
            return;
        }
    }

    final SelectSchoolAtivity activity;
    final String keyword;
}
