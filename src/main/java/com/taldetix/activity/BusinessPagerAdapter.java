/*
 * Serves the business tab's pages straight from the fragment list it is given. getItem returns the
 * fragment at that index and getCount returns the list size, so the list's order and length fix
 * the pages.
 */
package com.taldetix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the business tab: one fragment per page, in list order.
 */
public class BusinessPagerAdapter extends FragmentPagerAdapter {
	final BusinessActivity activity;
	private ArrayList<Fragment> fragments;

	public BusinessPagerAdapter(BusinessActivity activity, ArrayList<Fragment> fragments,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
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
