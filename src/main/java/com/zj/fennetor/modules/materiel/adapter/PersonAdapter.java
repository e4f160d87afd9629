/*
 * Feeds a pager of three PersonListFragment pages: all, personal and company. The three fragments
 * are created with the adapter, and getItem returns the same instances each time. setData passes
 * the same status to all three, giving the first page the whole list and splitting the rest by
 * isCompany. For example, five transactions of which two are company ones give pages of five,
 * three and two.
 */
package com.zj.fennetor.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.bean.ne.warehouse.WarehouseResult.WarehouseTransaction;
import com.zj.fennetor.modules.materiel.fragment.PersonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 和个人交互的列表
 */
public class PersonAdapter extends FragmentPagerAdapter {

	/**
	 * Page titles; the array's length fixes the page count at three.
	 */
	private static final String[] TITLE_RECEIVE_SEND = {"全部", "个人", "公司"};
	private PersonListFragment mAll = PersonListFragment.newInstance();
	private PersonListFragment mPerson = PersonListFragment.newInstance();
	private PersonListFragment mCompany = PersonListFragment.newInstance();

	public PersonAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return mAll;
		} else if (position == 1) {
			return mPerson;
		} else if (position == 2) {
			return mCompany;
		} else {
			// Positions beyond 2 get a blank fragment; getCount keeps the pager from asking for
			// them.
			return new Fragment();
		}
	}

	/**
	 * data must be non-null because both filters iterate over it; each call replaces what all
	 * three pages show.
	 */
	public void setData(List<WarehouseTransaction> data, String status) {
		mAll.setData(data, status);
		mPerson.setData(getPersonData(data), status);
		mCompany.setData(getCompanyData(data), status);
	}

	/**
	 * Keeps the items whose isCompany is false, in their original order.
	 */
	private List<WarehouseTransaction> getPersonData(List<WarehouseTransaction> data) {
		List<WarehouseTransaction> newData = new ArrayList<WarehouseTransaction>();
		for (WarehouseTransaction w : data) {
			if (!w.isCompany()) {
				newData.add(w);
			}
		}
		return newData;
	}

	public List<WarehouseTransaction> getCompanyData(List<WarehouseTransaction> data) {
		List<WarehouseTransaction> newData = new ArrayList<WarehouseTransaction>();
		for (WarehouseTransaction w : data) {
			if (w.isCompany()) {
				newData.add(w);
			}
		}
		return newData;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLE_RECEIVE_SEND[position];
	}

	@Override
	public int getCount() {
		return TITLE_RECEIVE_SEND.length;
	}
}
