/*
 * Binds each MaterialBudgetHistory entry to a budget summary, a contract-type label, the submit
 * time and the submitter.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudgetHistory;
import com.zj.fennetor.util.DateUtils;

public class BudgetMaterialListAdapter extends BaseQuickAdapter<MaterialBudgetHistory, BaseViewHolder> {

    public BudgetMaterialListAdapter() {
        super(R.layout.item_budget_material_list);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder holder, MaterialBudgetHistory item) {
        // Category 辅材 shows a model count from getMaterialCnt instead of an amount. The literal is
        // on the left, so a null category takes the other branch.
        if ("辅材".equals(item.getMaterialCategory())) {
            holder.setText(R.id.tv_name, "预算: " + item.getMaterialCnt() + "个型号");
        } else {
            String dw = "";
            // Unlike BudgetMaterialAdapter, a null unit type also falls back to the free-text
            // unit.
            if (item.getUnitType() != null && item.getUnitType() != MaterialUnit.OTHER) {
                dw = item.getUnitType().getName();
            } else {
                dw = item.getMaterialUnit();
            }
            // A unit text of 'null' is blanked as well, so amount 5 shows '预算: 5' rather than '预算:
            // 5null'.
            if (TextUtils.isEmpty(dw) || dw.equals("null")) {
                dw = "";
            }
            holder.setText(R.id.tv_name, "预算: " + item.getAmount() + dw);
        }
        // Only contract type 1 gets the first label; every other value, including 0, gets the
        // second.
        if (item.getContractType() == 1) {
            holder.setText(R.id.tv_type, "合同内");
        } else {
            holder.setText(R.id.tv_type, "合同外");
        }
        // createTime is passed to DateUtils with a year-to-seconds pattern.
        holder.setText(R.id.tv_submit_date, "提交时间: " + DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        holder.setText(R.id.tv_submit_person, "提交人: " + item.getCreater());
    }
}
