/*
 * Keeps a school search in step with the search box by passing the box's full text to the activity
 * after each edit.
 */
package com.taldetix.login.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the schools again (search_name) whenever the search box text changes.
 */
class SelectSchoolTextWatcher implements TextWatcher {

    final SelectSchoolAtivity activity;

    SelectSchoolTextWatcher(SelectSchoolAtivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including clearing, so an emptied box is searched with an empty
        // string.
        activity.searchSchools(s.toString());
    }
}
