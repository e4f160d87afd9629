/*
 * Supplies a pager with three pages, each a BudgetWorkflowFragment built from its page position
 * and the budget id given at construction.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zj.fennetor.modules.companybusiness.fragment.BudgetWorkflowFragment;

/**
 * description：预算审批页面viewpager值
 */
public class BudgetWorkflowFragmentAdapter extends FragmentPagerAdapter {

    private String budgetId;

    public BudgetWorkflowFragmentAdapter(FragmentManager fm, String budgetId) {
        super(fm);
        this.budgetId = budgetId;
    }

    @Override
    public Fragment getItem(int position) {
        return BudgetWorkflowFragment.newInstance(position, budgetId);
    }

    @Override
    public int getCount() {
        // Fixed page count, so getItem only receives positions 0 to 2.
        return 3;
    }



}
