/*
 * Shows the warehouse purchase layout as a BaseActivity screen. The layout, the title resource and
 * the pattern layout info come from the overridden hooks. The pattern returned by
 * createPatternLayoutInfo inflates a text button for the top-right navigation area. Callers start
 * it through launchMe and get a result back.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class BWareHousePurchaseActivity extends BaseActivity {

    /**
     * Refers to the most recently inflated top-right button; it remains null until
     * createRightNavigation is called.
     */
    private TextView mTvButton;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_ware_house_purchase;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_approval_purchase;
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout leftNavigationLayout) {
              // Inflation with a null parent leaves the view unattached; it becomes the right
              // navigation view only once the caller adds it.
              mTvButton = (TextView)View.inflate(getActivity(), R.layout.textview_right_top,null);
                mTvButton.setText("信息");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return mTvButton;
            }
        };

    }

    @Override
    protected void initView() {

    }
    public static void launchMe(Activity activity){
        Intent intent = new Intent(activity, BWareHousePurchaseActivity.class);
        // Request code 40001 is shared with the other launchMe methods shown, so results cannot be
        // told apart by code alone.
        activity.startActivityForResult(intent, 40001);
    }

}
