package com.taldetix.activity;

import android.support.v4.view.ViewPager;

import com.taldetix.R;

/**
 * Keeps the sub-tab radio buttons in step with the page swiped to.
 */
class BusinessPageChangeListener implements ViewPager.OnPageChangeListener {
	/** The radio buttons of pages 0, 1 and 2, as onCheckedChanged maps them. */
	private static final int[] TAB_IDS = { R.id.tab_radio1, R.id.tab_radio2, R.id.tab_radio3 };
	final BusinessActivity activity;

	BusinessPageChangeListener(BusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabGroup.check(TAB_IDS[position]);
	}
}
