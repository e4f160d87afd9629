/*
 * Binds contract income records into list rows showing pay type, submitter, apply time, price and
 * a status label. The status wording depends on the flag passed to the constructor: flag 0 uses
 * the finance-side wording and any other value uses the plain wording. Both modes give status 0, 1
 * and 2 the same colours, and both show the flag view only for status 0.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.Arrays;
import java.util.List;

public class BusinessIncomeListAdapter extends BaseQuickAdapter<DocBusinessContractIncome, BaseViewHolder> {

    List<String> pickerList = Arrays.asList("增值税专用发票", "增值税普通发票");
    /**
     * Chooses the status wording in convert; it is set once at construction.
     */
    private int flag;


    public BusinessIncomeListAdapter(final int flag) {
        super(R.layout.item_contract_income);
        this.flag = flag;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractIncome item) {
        helper.setText(R.id.single_contract_name, item.getPayTypeStr());

        // The invoice type view in this layout is hidden for income rows.
        helper.setVisible(R.id.single_invoice_type, false);

        helper.setText(R.id.submit_person, "提交人：" + item.getCreateUserName());

        int itemStatus = item.getStatus();

        // Status values other than 0, 1 and 2 set nothing here, so the status and flag views keep
        // their previous contents.
        if (this.flag == 0) {
            if (itemStatus == 0){
                helper.setGone(R.id.flag, true);
                helper.setText(R.id.status, "财务待确认");
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_ff8d49));
            } else if (itemStatus == 1){
                helper.setGone(R.id.flag, false);
                helper.setText(R.id.status, "财务已确认");
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_6ad6b4));
            } else if (itemStatus == 2){
                helper.setGone(R.id.flag, false);
                helper.setText(R.id.status, "财务驳回");
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_ff706c));
            }
        } else {
            if (itemStatus == 0){
                helper.setText(R.id.status, "待确认");
                helper.setGone(R.id.flag, true);
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_ff8d49));
            } else if (itemStatus == 1){
                helper.setText(R.id.status, "已确认");
                helper.setGone(R.id.flag, false);
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_6ad6b4));
            } else if (itemStatus == 2){
                helper.setText(R.id.status, "已驳回");
                helper.setGone(R.id.flag, false);
                helper.setTextColor(R.id.status, mContext.getColor(R.color.color_ff706c));
            }

        }


        // Apply time is formatted by the date helper using a full date-and-time pattern.
        helper.setText(R.id.single_contract_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", item.getApplyTime()));
        // The price text is the currency sign followed by the output of NumUtil.formatNum.
        helper.setText(R.id.single_contract_price, "¥" + NumUtil.formatNum(item.getPrice()));

    }
}
