/*
 * Renders received share-history entries with their source user, received time and distribution
 * status. The status text, its colour and the record_flag view all follow shareFlag.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DistributeAdapter extends BaseQuickAdapter<DocFileShareHistory, BaseViewHolder> {

    public DistributeAdapter() {
        super(R.layout.item_distribute_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFileShareHistory history) {
        helper.setText(R.id.distribute_from, "来源：" + history.getShareUserName() + " " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(history.getReceivedTime())));
        // shareFlag 1 shows the distributed text in green and hides record_flag. 0 and any other
        // value share the pending text in red and show record_flag. For example, a flag of 2
        // renders exactly like 0.
        switch (history.getShareFlag()) {
            case 0:
                helper.setText(R.id.record_status, "待分发");
                helper.setTextColor(R.id.record_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
                helper.setGone(R.id.record_flag, true);
                break;
            case 1:
                helper.setText(R.id.record_status, "已分发");
                helper.setTextColor(R.id.record_status, helper.itemView.getResources().getColor(R.color.color_6ad6b4));
                helper.setGone(R.id.record_flag, false);
                break;
            default:
                helper.setText(R.id.record_status, "待分发");
                helper.setTextColor(R.id.record_status, helper.itemView.getResources().getColor(R.color.color_ff706c));
                helper.setGone(R.id.record_flag, true);
                break;
        }
    }
}
