/*
 * Click handler that keeps its fragment so that each tap starts the ad activity from that
 * fragment's host activity, with null extras.
 */
package com.taldetix.fragment.listfragment;

import android.view.View;

import com.taldetix.activity.AdActivity;
import com.taldetix.util.ActivityLauncher;

class AdClickListener implements View.OnClickListener {
	final AFragment fragment;

	AdClickListener(AFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ActivityLauncher.start(fragment.getActivity(), AdActivity.class, null);
	}
}
