/*
 * Pager adapter that serves BiYeZengYanActivity's fragments by position, reading the list's size
 * and items on each call, so the list must be filled before the adapter is set.
 */
package com.taldetix.yougan.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabPagerAdapter extends FragmentPagerAdapter
{
  final BiYeZengYanActivity activity;

  public TabPagerAdapter(BiYeZengYanActivity activity, FragmentManager fragmentManager)
  {
    super(fragmentManager);
    this.activity = activity;
  }

  @Override
  public int getCount()
  {
    return this.activity.fragments.size();
  }

  @Override
  public Fragment getItem(int position)
  {
    return this.activity.fragments.get(position);
  }
}
