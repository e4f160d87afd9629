/*
 * Fills one draft row per work flow from the contract order in the flow's first document item:
 * name, purchase type, creation time, total price and an emptied state field. Every link in the
 * chain from flow to first doc item, doc info and contract order is checked for null, and the item
 * list is also checked for emptiness. If any link is missing, nothing on the row is set.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.util.DateUtils;

import java.util.List;

public class DraftAdapter extends BaseQuickAdapter<WorkFlow, BaseViewHolder> {


    public DraftAdapter() {
        super(R.layout.item_contract_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkFlow item) {
        if (item != null) {
            List<WorkFlowDocItem> docInfoList = item.getDocInfoList();
            if (docInfoList != null&&docInfoList.size()>0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
                        if (docMaterialContractOrder != null) {
                            String name = docMaterialContractOrder.getName();
                            helper.setText(R.id.single_contract_name, TextUtils.isEmpty(name) ? "--" : name);
                            // Codes 0 to 4 each pick one of five purchase type labels; for
                            // example, 4 gives 物资采购. Any other code keeps "--".
                            int orderType = docMaterialContractOrder.getOrderType();
                            String typeName ="--";
                            if (orderType==0){
                                typeName ="劳务采购";
                            }else if (orderType==1){
                                typeName ="措施采购";
                            }else if (orderType==2){
                                typeName ="办公采购";
                            }else if (orderType==3){
                                typeName ="其他采购";
                            }else if (orderType==4){
                                typeName ="物资采购";
                            }
                            helper.setText(R.id.single_contract_num, typeName);
                            long createTime = item.getCreateTime();
                            // A create time of 0 counts as unset and shows "--"; any other value
                            // is formatted down to the second.
                            if (createTime == 0) {
                                helper.setText(R.id.single_contract_date, Html.fromHtml("--"));
                            } else {
                                helper.setText(R.id.single_contract_date, Html.fromHtml(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss ", createTime)));
                            }
                            // The total price is joined to the currency sign as returned, with no
                            // number formatting.
                            helper.setText(R.id.single_contract_price, "¥" + docMaterialContractOrder.getTotalPrice());
                            // The state field is always cleared for these rows.
                            helper.setText(R.id.single_contract_state,"");
                        }
                    }
                }
            }
        }
    }
}
