/*
 * Hands out the yougan tab's pages from the given fragment list. Position i returns the i-th
 * fragment and the count is the list size, so the list of three gives three pages.
 */
package com.taldetix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the yougan tab: one fragment per page, in list order.
 */
class YouGanPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	YouGanPagerAdapter(ArrayList<Fragment> fragments, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
