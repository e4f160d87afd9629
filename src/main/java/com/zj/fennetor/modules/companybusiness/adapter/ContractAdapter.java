/*
 * Binds MaterialContract items to item_contract_order rows through BaseQuickAdapter, showing name,
 * code, creation date as yyyy-MM-dd, a label for whether the contract falls inside a business
 * contract and, for type 1, the material type and category.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialContract;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.DateUtils;

public class ContractAdapter extends BaseQuickAdapter<MaterialContract, BaseViewHolder> {

    public ContractAdapter() {
        super(R.layout.item_contract_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialContract item) {
        // A null item leaves the row as it was.
        if (item == null)
            return;
        helper.setText(R.id.single_contract_name, item.getName());
        helper.setText(R.id.single_contract_num, item.getCode());
        helper.setText(R.id.single_contract_date, DateUtils.getDateFormat("yyyy-MM-dd", item.getCreateTime()));
        // contractType 0 shows 商务合同内; any other value shows 商务合同外.
        if(item.getContractType()==0)
            helper.setText(R.id.single_contract_state, "商务合同内");
        else
            helper.setText(R.id.single_contract_state, "商务合同外");
        // For type 1, material type "A" and category "B" show "A-B"; a missing material type shows
        // "". Every other type clears the field so recycled rows keep no old text.
        if(item.getType()==1) {
            String categoryName = item.getMaterialCategory();
            MaterialType materialType = item.getMaterialType();
            helper.setText(R.id.single_contract_price, materialType == null ? "" : materialType.getName()+"-"+categoryName);
        }else {
            helper.setText(R.id.single_contract_price, "");
        }
    }
}
