/*
 * Activity with an empty initView that supplies the activity_tm_detail layout and a custom title
 * bar. The title is a freshly inflated part_pattern_header_title view with no text set, and the
 * right navigation falls back to AppPatternLayoutInfo's default.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class TMDetailActivity extends BaseActivity {
    @Override
    protected void initView() {

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tm_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        AppPatternLayoutInfo appPatternLayoutInfo = new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout titleView) {
                // The view is inflated with no parent and returned as-is, so the title shows
                // whatever text the layout itself defines.
                TextView view = (TextView) View.inflate(getActivity(), R.layout
                        .part_pattern_header_title, null);
                return view;
            }

            @Override
            public View createRightNavigation(FrameLayout rightView) {
                return super.createRightNavigation(rightView);
            }
        };
        return appPatternLayoutInfo;
    }
}
