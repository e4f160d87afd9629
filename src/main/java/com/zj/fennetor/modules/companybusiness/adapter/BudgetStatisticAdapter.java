/*
 * Binds material rows of a budget statistics list, showing budget and purchased amounts as text
 * and as two horizontal bars. Both bars are scaled against the largest value in the whole list.
 * Each bar is a filled view and a filler view whose LinearLayout weights add up to 1. The
 * purchased text turns red, with a red flag, once the purchase reaches the reminder amount; a
 * reminder of 0 always keeps the grey style and orange flag.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfo;

import java.util.List;

/**
 * description：统计界面adapter
 */
public class BudgetStatisticAdapter extends BaseQuickAdapter<MaterialModelInfo, BaseViewHolder> {
    public BudgetStatisticAdapter() {
        super(R.layout.item_category_statistic);
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterialModelInfo item) {
        helper.setText(R.id.material_code, item.getCode());
        helper.setText(R.id.material_name, item.getMaterialName());
        MaterialUnit unit = item.getUnitType();
        String strUnit = item.getMaterialUnit();
        if (unit == null || MaterialUnit.OTHER.equals(unit)) {
            helper.setText(R.id.budget_account, "预算：" + item.getBugetAmount() + strUnit);
        } else {
            helper.setText(R.id.budget_account, "预算：" + item.getBugetAmount() + unit.getName());
        }

        double purchase_account = item.getPurchaseAmount();
        // The colour check compares the purchase with the reminder amount, not with the budget
        // amount.
        double budget_account = item.getBugetAmountReminding();

        TextView purchase_account_tv = helper.getView(R.id.purchase_account);
        ImageView flag_iv = helper.getView(R.id.flag);
        // For example, reminder 100 with 100 purchased gives red, while 99.5 purchased gives grey.
        if (budget_account == 0f || purchase_account < budget_account) {
            purchase_account_tv.setTextColor(purchase_account_tv.getContext().getResources().getColor(R.color.color_999999));
            flag_iv.setImageResource(R.drawable.org_flag);
        } else {
            purchase_account_tv.setTextColor(purchase_account_tv.getContext().getResources().getColor(R.color.color_ff706c));
            flag_iv.setImageResource(R.drawable.red_flag);
        }

        if (unit == null || MaterialUnit.OTHER.equals(unit)) {
            helper.setText(R.id.purchase_account, "已采购：" + purchase_account + strUnit);
        } else {
            helper.setText(R.id.purchase_account, "已采购：" + purchase_account + unit.getName());
        }

        View budgetView = helper.getView(R.id.budget_progress);
        View budgetFillerView = helper.getView(R.id.budget_other);
        View purchaseView = helper.getView(R.id.purchase_progress);
        View purchaseFillerView = helper.getView(R.id.purchase_other);
        // Every row shares one maximum, so bar lengths can be compared across rows; the maximum is
        // recomputed from the current data on each bind.
        double maxValue = getMaxValue();
        double budget_weight = 0f;
        if (maxValue != 0f) {
            // For example, max 200, budget 50 and purchase 120 give budget weights 0.25 and 0.75
            // and purchase weights 0.6 and 0.4. A zero max, as for an all-zero list, leaves both
            // filled weights at 0 and both fillers at 1.
            budget_weight = item.getBugetAmount() / maxValue;
        }
        double purchase_weight = 0f;
        if (maxValue != 0f) {
            purchase_weight = purchase_account / maxValue;
        }

        LinearLayout.LayoutParams budgetParmars = (LinearLayout.LayoutParams) budgetView.getLayoutParams();
        // The weights are written into the views' existing LayoutParams objects.
        budgetParmars.weight = (float) budget_weight;
        LinearLayout.LayoutParams purchaseParmars = (LinearLayout.LayoutParams) purchaseView.getLayoutParams();
        purchaseParmars.weight = (float) purchase_weight;


        LinearLayout.LayoutParams budgetFillerParams = (LinearLayout.LayoutParams) budgetFillerView.getLayoutParams();
        budgetFillerParams.weight = (float) (1 - budget_weight);
        LinearLayout.LayoutParams purchaseFillerParams = (LinearLayout.LayoutParams) purchaseFillerView.getLayoutParams();
        purchaseFillerParams.weight = (float) (1 - purchase_weight);
    }


    /**
     * Returns the largest budget or purchase amount over every item in the data. Because it starts
     * at 0, the result is never negative, and negative amounts cannot raise it.
     */
    private double getMaxValue() {
        double maxValue = 0f;
        List<MaterialModelInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            MaterialModelInfo item = data.get(i);
            maxValue = Math.max(maxValue, Math.max(item.getBugetAmount(), item.getPurchaseAmount()));

        }
        return maxValue;
    }
}
