/*
 * A list screen that uses search type "3" and its own layout. Its school id is always the constant
 * "0", and it does not override the topic-header flag.
 */
package com.taldetix.fragment.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldetix.R;
import com.taldetix.fragment.common.BaseFragment;

public class CFragment extends BaseFragment {

	@Override
	public String getSchoolId() {
		return "0";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base-class fields are set before the super call that returns the view.
		searchType = "3";
		rootView = inflater.inflate(R.layout.fragment_c, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
