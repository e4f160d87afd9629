/*
 * Binds each Material into an item_budget row: its name, budget quantity, required-plan quantity,
 * estimated unit price and estimated total. All numbers are formatted through NumUtil, and the
 * budget unit is attached to the quantity and the unit price.
 */
package com.zj.fennetor.modules.material_budget.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.Material;
import com.zj.fennetor.util.qiniu.NumUtil;

public class BudgetManageAdapter extends BaseQuickAdapter<Material,BaseViewHolder>{
    public BudgetManageAdapter() {
        super(R.layout.item_budget);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {
        helper.setText(R.id.tv_name,item.getName());

        helper.setText(R.id.tv_count,"预算数量:"+NumUtil.getWholeNum(item.getMaterialBudgetNumber(), item.getYsUnit()));

        //需用计划量，未关联时标红提示
        Double purchCountingUnitValueNumber = item.getAssPurchUnitValueNumber();
        // A null planned quantity means the row is shown as not linked. The else branch writes
        // HTML so that only the "未关联" part gets the highlight color, while the prefix keeps the
        // view's normal style.
        if (purchCountingUnitValueNumber!=null){
            helper.setText(R.id.tv_count_all,"需用计划量:"+ NumUtil.getWholeNum(purchCountingUnitValueNumber));
        }else {
            TextView tv = (TextView) helper.getView(R.id.tv_count_all);
            tv.setText(Html.fromHtml("需用计划量:<font color=\"#ff706c\">未关联</font>"));
        }

        // The price label ends with "元/" plus the same budget unit used for the quantity, so a
        // unit of 吨 yields "元/吨".
        helper.setText(R.id.unit_price,String.format("预估单价:%s",NumUtil.formatNum(item.getEstimatePrice())+"元/"+item.getYsUnit()));
        helper.setText(R.id.total_price,String.format("预估总价:%s",NumUtil.formatNum(item.getEstimateTotalPrice())+"元"));
    }
}
