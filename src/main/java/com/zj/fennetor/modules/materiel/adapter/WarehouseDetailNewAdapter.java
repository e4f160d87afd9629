/*
 * Lists the warehousing documents for one material. Each row is labelled with the operation name
 * derived from the document's data type. The row shows the document code, the quantity formatted
 * with the adapter's unit, the creation time to the second, and the submitter's name.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class WarehouseDetailNewAdapter extends BaseQuickAdapter<DocWarehousing,BaseViewHolder> {
    /**
     * Passed to NumUtil.getWholeNum for every row's quantity; it is fixed for the adapter's
     * lifetime.
     */
    private final String unit;

    public WarehouseDetailNewAdapter(String unit) {
        super(R.layout.item_warehouse_detail_new);
        this.unit=unit;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocWarehousing item) {
        int dataType=item.getDataType();
        String operateName=item.getOperateName(dataType);
        String count="";
        // Types 1 and 4 get one prefix and types 2 and 5 another. Any other type keeps the empty
        // prefix, so its order label is just the operation name.
        if(dataType==1||dataType==4){
            count="新物资";
        }else if(dataType==2||dataType==5){
            count="换货物资";
        }
        helper.setText(R.id.warehouse_name,operateName+"单号："+item.getWarehousingCode());
        helper.setText(R.id.order_count,count+operateName);
        helper.setText(R.id.warehouse_count,operateName+"数量："+NumUtil.getWholeNum(item.getCount(item.getDataType()), unit));
        // Both branches set the quantity line's visibility, so a recycled row cannot keep the
        // hidden state from this single material name.
        if("其他辅材".equals(item.getMaterialName())) {
            helper.setGone(R.id.warehouse_count, false);
        }else{
            helper.setGone(R.id.warehouse_count, true);
        }
        helper.setText(R.id.warehouse_count_turnover,  DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        helper.setText(R.id.warehouse_count_real,item.getSubmitUserName());
    }
}
