/*
 * Shows a read-only detail screen for one budget item passed in as a serialized Material. launchMe
 * stores the item under the "data" extra, getAppPatternLayoutInfo reads it back into the data
 * field, and initView copies its type, name, quantity, unit and prices into labelled views. The
 * change reason and its attachments are shown only when a reason exists, and the screen title is
 * the fixed text from getDynTitle.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

public class BudgetDetailActivity extends BaseActivity {

    /**
     * Stays null when there is no intent or no "data" extra; initView then leaves every view at
     * its layout default.
     */
    private Material data;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_budget_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // initView reads this field, so it fills the views only if this method has run before
            // it.
            data = (Material) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        ContentView type_view = (ContentView) this.findViewById(R.id.budget_type);
        ContentView name_view = (ContentView) this.findViewById(R.id.budget_name);
        ContentView amount_view = (ContentView) this.findViewById(R.id.budget_amount);
        ContentView unit_view = (ContentView) this.findViewById(R.id.budget_unit);
        ContentView unit_price_view = (ContentView) this.findViewById(R.id.budget_unit_price);
        ContentView total_price_view = (ContentView) this.findViewById(R.id.budget_total_price);

        LinearLayout reason_layout = this.findViewById(R.id.ll_reason);
        LinearLayout attachment_layout = this.findViewById(R.id.ll_attachment);
        TextView reason = this.findViewById(R.id.tv_reason);
        SimpleAnnex annex = this.findViewById(R.id.annex_attachment);
        // The annex is set up with needAddWithAnnexListener(false) and the photos helper before
        // setAnnexResource may be called below.
        annex.needAddWithAnnexListener(false);
        annex.bindGetPhotosHelper(getPhotosHelper());

        if (data != null) {
            // Calling equals on the constant means a null type falls to the machinery label;
            // MATERIEL with materialKind 1 gets the general-materials label and any other kind the
            // turnover-materials label.
            if (MaterialType.MATERIEL.equals(data.getType())) {
                if (data.getMaterialKind() == 1) {
                    type_view.setValue("一般材料（主材+辅材）");
                } else {
                    type_view.setValue("周转材料");
                }
            } else {
                type_view.setValue("机械设备");
            }

            name_view.setValue(data.getName());
            // Quantity goes through getWholeNum while both prices go through formatNum.
            amount_view.setValue(NumUtil.getWholeNum(data.getMaterialBudgetNumber()));
            unit_view.setValue(data.getYsUnit());
            unit_price_view.setValue(NumUtil.formatNum(data.getEstimatePrice()));
            total_price_view.setValue(NumUtil.formatNum(data.getEstimateTotalPrice()));

            // A null or empty change reason hides both the reason and attachment sections, so
            // attachments are loaded only alongside a reason.
            if (TextUtils.isEmpty(data.getChangeReason())) {
                attachment_layout.setVisibility(View.GONE);
                reason_layout.setVisibility(View.GONE);
            } else {
                reason.setText(data.getChangeReason());
                annex.setAnnexResource(data.getChangeFileList());
            }
        }
    }

    public static void launchMe(Activity activity, Material bundle) {
        Intent intent = new Intent(activity, BudgetDetailActivity.class);
        // Stored as a Serializable so it matches the getSerializableExtra read in
        // getAppPatternLayoutInfo.
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "预算详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

}
