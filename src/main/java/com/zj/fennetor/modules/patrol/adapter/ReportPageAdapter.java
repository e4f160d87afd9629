/*
 * Pages one ReportFragment per inspection category. TITLES gives each tab's label, and TYPE gives
 * the category code passed to the fragment at the same index.
 */
package com.zj.fennetor.modules.patrol.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.patrol.fragment.ReportFragment;

public class ReportPageAdapter extends FragmentPagerAdapter {
	private final static String[] TITLES = { "安全巡检", "质量巡检", "进度巡检" };
	/**
	 * Parallel to TITLES: position 1 creates a "QUALITY" fragment titled 质量巡检, so both arrays need
	 * the same order and length.
	 */
	private final static String[] TYPE = { "SECURITY", "QUALITY", "PROGRESS" };

	public ReportPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return ReportFragment.newInstance(TYPE[position]);
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return  TITLES[position];
	}
}
