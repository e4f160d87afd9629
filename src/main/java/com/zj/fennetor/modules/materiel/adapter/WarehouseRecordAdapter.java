/*
 * Binds one warehousing document to each item_warehouse_record row. Each row shows the material
 * name, a coloured approval status, the document number prefixed by the operation name, the
 * operation type, the creation time and the submitter. BaseQuickAdapter calls convert for every
 * row it shows and reuses holders, so convert sets every field each time, including the status
 * colour.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.util.DateUtils;

public class WarehouseRecordAdapter extends BaseQuickAdapter<DocWarehousing, BaseViewHolder> {

    public WarehouseRecordAdapter() {
        super(R.layout.item_warehouse_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocWarehousing item) {
        helper.setText(R.id.warehouse_name, item.getMaterialName());
        WorkFlowStatus status = item.getWorkStaus();
        // Three outcomes: REJECT and CONFIRM each get their own label and colour, and any other
        // value, including a null status, falls to the in-progress label. Calling equals on the
        // constant keeps a null status from throwing.
        if (WorkFlowStatus.REJECT.equals(status)) { // 拒绝
            helper.setText(R.id.warehouse_status, "审批不通过");
            helper.setTextColor(R.id.warehouse_status, mContext.getResources().getColor(R.color.color_ff706c));
        } else if (WorkFlowStatus.CONFIRM.equals(status)) { // 审批通过
            helper.setText(R.id.warehouse_status, "审批通过");
            helper.setTextColor(R.id.warehouse_status, mContext.getResources().getColor(R.color.color_6ad6b4));
        } else {
            helper.setText(R.id.warehouse_status, "审批中");
            helper.setTextColor(R.id.warehouse_status, mContext.getResources().getColor(R.color.color_ff8d49));
        }
        // The operation name comes from the item's own operation type. The same name is the prefix
        // of the document number here and the value of the operation-type line below.
        helper.setText(R.id.order_count, item.getOperateName(item.getOperationType()) + "单号：" + item.getWarehousingCode());
        helper.setText(R.id.warehouse_count, "操作类型：" + item.getOperateName(item.getOperationType()));
        // Formats the creation time down to the second with the pattern given here.
        helper.setText(R.id.warehouse_count_turnover, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.warehouse_count_real, item.getSubmitUserName());
    }
}
