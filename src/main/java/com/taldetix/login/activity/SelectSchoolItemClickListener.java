/*
 * Turns a tap on the school list into the result of SelectSchoolAtivity. The chosen school's name,
 * id and icon are put in an Intent addressed to RegistNextActivity, which is returned with
 * RESULT_OK before the activity finishes.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.taldetix.bean.School;

class SelectSchoolItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    SelectSchoolItemClickListener(SelectSchoolAtivity selectSchoolActivity) {
        activity = selectSchoolActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes schoolAdapter directly, so the adapter's order must match the rows
        // shown.
        Toast.makeText(activity, "选择学校为" + activity.schoolAdapter.getSchool(position).getSchool_name(), Toast.LENGTH_SHORT).show();
        School school = activity.schoolAdapter.getSchool(position);
        String schoolName = school.getSchool_name();
        int schoolId = school.getSchool_id();
        String schoolIcon = school.getSchool_icon();
        Intent intent = new Intent();
        intent.setClass(activity, RegistNextActivity.class);
        intent.putExtra("school_name", schoolName);
        intent.putExtra("school_id", schoolId);
        intent.putExtra("school_icon", schoolIcon);
        // These static flags are shared with other screens; this path marks the selection as
        // coming from registration and clears the other two.
        SelectSchoolAtivity.fromRegister = true;
        SelectSchoolAtivity.fromLogin = false;
        SelectSchoolAtivity.fromSettings = false;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final SelectSchoolAtivity activity;
}
