/*
 * Binds contract settlement records into rows showing the name, the creation time and the reported
 * budget price formatted by NumUtil.formatNum.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BusinessSettlementlListAdapter extends BaseQuickAdapter<DocBusinessContractSettlement, BaseViewHolder> {


    public BusinessSettlementlListAdapter() {
        super(R.layout.listview_item_contract_complex_son);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, DocBusinessContractSettlement item) {

        helper.setText(R.id.single_contract_name, item.getName());

        long date = item.getCreateTime();

        // Creation time is in milliseconds and is shown to the second, using the device's default
        // locale and time zone.
        helper.setText(R.id.single_contract_date, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(date)));
        helper.setText(R.id.single_contract_price, "¥" + NumUtil.formatNum(item.getReportBudgetPrice()));

    }
}
