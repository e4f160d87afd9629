/*
 * Binds finance-side payment rows, each showing contract type and name, amount, submitter, and a
 * pending or paid state with the matching timestamp. View ids do not match their content here:
 * date holds the submitter, price holds a time, and person holds the status.
 */
package com.zj.fennetor.modules.material_purchase.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

public class PayFinanceAdapter extends BaseQuickAdapter<CostPayment,BaseViewHolder> {

    public PayFinanceAdapter() {
        super(R.layout.item_pay_finance);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CostPayment item) {
        // Type name and contract name are joined with an ASCII colon, for example "type:name".
        helper.setText(R.id.contract_name,String.format("%s:%s",item.getContractTypeName(),item.getContractName()));
       helper.setText(R.id.contract_num,"付款金额："+ NumUtil.formatNum(item.getThisPayment())+"元");
        helper.setText(R.id.date,"提交人："+item.getSubmitUserName());
        // dataStaus 1 means awaiting payment, shown in orange with the submit date. Every other
        // value is treated as paid, shown in green with getConfirmDate. Each branch sets both
        // colour and text, so recycled rows are fully overwritten.
        if(item.getDataStaus()==1){
            helper.setTextColor(R.id.person,mContext.getResources().getColor(R.color.color_ff8d49));
            helper.setText(R.id.person,"待付款");
            helper.setText(R.id.price,"申请时间："+ DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getSubmitDate()));
        }else{
            helper.setTextColor(R.id.person,mContext.getResources().getColor(R.color.color_6ad6b4));
            helper.setText(R.id.person,"已付款");
            helper.setText(R.id.price,"付款时间："+DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",item.getConfirmDate()));
        }
    }
}
