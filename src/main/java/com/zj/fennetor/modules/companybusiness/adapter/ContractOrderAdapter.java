/*
 * Fills one item_contract_order row per MaterialContractOrder through BaseQuickAdapter's convert.
 * Each row gets a prefixed name, the code, the creation time with an archive marker, the raw
 * price, and a settled or unsettled label. Nothing is set for a null item.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.ContractStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.modules.companybusiness.activity.AddOrderActivity;
import com.zj.fennetor.util.DateUtils;

public class ContractOrderAdapter extends BaseQuickAdapter<MaterialContractOrder, BaseViewHolder> {
    public ContractOrderAdapter() {
        super(R.layout.item_contract_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialContractOrder item) {
        if (item!=null){
            try {
                // Type 0 gets the contract prefix. Any other type takes its prefix from
                // AddOrderActivity.type, indexed by getOrderType(). A failure there, such as an
                // index out of range, is only printed, and the name view keeps its previous text.
                helper.setText(R.id.single_contract_name,(item.getType()==0?"合同：":AddOrderActivity.type[item.getOrderType()]+"：")+item.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            helper.setText(R.id.single_contract_num,item.getCode());
            long time = item.getCreateTime();
            int isArchive = item.getIsArchive();
            // A time of 0 prints "--" instead of a date. Unarchived rows (isArchive 0) add the
            // label in orange through an HTML font tag, and archived rows add it in the default
            // colour.
            if (time==0){
                if (isArchive==0){
                    helper.setText(R.id.single_contract_date,Html.fromHtml("-- <font color='#ff8d49'>未归档</font>"));
                }else {
                    helper.setText(R.id.single_contract_date,Html.fromHtml("-- "+"已归档"));
                }
            }else {
                if (isArchive==0){
                    helper.setText(R.id.single_contract_date,Html.fromHtml(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",time)+("<font color='#ff8d49'>未归档</font>")));
                }else {
                    helper.setText(R.id.single_contract_date,Html.fromHtml(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss ",time)+"已归档"));
                }
            }
            helper.setText(R.id.single_contract_price,"¥"+item.getPrice());
            ContractStatus status = item.getStatus();
            // Calling equals on the constant makes a null status fall into the unsettled branch.
            if (ContractStatus.SETTLE.equals(status)){
                helper.setText(R.id.single_contract_state,"已结清");
                helper.setTextColor(R.id.single_contract_state,helper.itemView.getResources().getColor(R.color.color_6ad6b4));
            }else {
                helper.setText(R.id.single_contract_state,"未结清");
                helper.setTextColor(R.id.single_contract_state,helper.itemView.getResources().getColor(R.color.color_ff706c));
            }
        }
    }
}
