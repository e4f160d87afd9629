/*
 * Binds each MaterialBudget row to a name and a budget line built from the amount and a unit
 * suffix.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;

public class BudgetMaterialAdapter extends BaseQuickAdapter<MaterialBudget, BaseViewHolder> {


    public BudgetMaterialAdapter() {
        super(R.layout.item_budget_material);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder holder, MaterialBudget item) {
        // The unit suffix is the unit's own name, or the free-text getMaterialUnit when the type
        // is OTHER. It is empty when there is no unit type or the text is empty.
        String dw = "";
        holder.setText(R.id.tv_name, item.getMaterialCategory());

        if (item.getUnitType() != null) {
            MaterialUnit unit = item.getUnitType();
            if (unit != MaterialUnit.OTHER) {
                dw = unit.getName();
            } else {
                dw = item.getMaterialUnit();
            }
            if (TextUtils.isEmpty(dw)) {
                dw = "";
            }
        }
        // getMaterialCategory must be non-null here. Rows of category 辅材 show no budget; others
        // read, for example, '预算：12m' for amount 12 and suffix 'm'.
        if (!item.getMaterialCategory().equals("辅材")) {
            holder.setText(R.id.tv_budget, "预算：" + item.getAmount() + dw);
        } else {
            holder.setText(R.id.tv_budget, "");
        }
    }
}
