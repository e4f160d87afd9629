/*
 * Shows the material-choosing layout under the purchase-order approval title with a default
 * AppPatternLayoutInfo. launchMe starts it with a plain startActivity, so no result comes back,
 * and passes the given type as an extra.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class MaterialChooseActivity extends BaseActivity {


    @Override
    public Integer getNameResId() {
        return R.string.title_approval_purchase_order;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_material_choose;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity, int type) {
        Intent i = new Intent(activity, MaterialChooseActivity.class);
        i.putExtra("type", type);
        activity.startActivity(i);
    }

    @Override
    protected void initView() {

    }
}
