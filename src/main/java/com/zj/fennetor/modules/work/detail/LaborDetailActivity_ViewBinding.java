/*
 * Binds five views of a LaborDetailActivity from a root view into its fields, and unbind clears
 * them again.
 */
package com.zj.fennetor.modules.work.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class LaborDetailActivity_ViewBinding<T extends LaborDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LaborDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBar = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTabLayout = null;
        target.mPager = null;

        // Dropping target ends the binding's reference to the activity.
        this.target = null;
    }
}
