/*
 * Renders share-history entries as change records: the sharer's name with a distribution suffix,
 * the share time and the destination folder path.
 */
package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.DocFileShareHistory;
import com.zj.fennetor.util.DateUtils;

public class ChangeRecordAdapter extends BaseQuickAdapter<DocFileShareHistory, BaseViewHolder> {

    public ChangeRecordAdapter() {
        super(R.layout.item_change_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocFileShareHistory shareHistory) {
        helper.setText(R.id.tv_name, shareHistory.getShareUserName() + "-分发");
        // The share time is formatted by DateUtils as year-month-day with 24-hour time to the
        // second.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", shareHistory.getShareTime()));
        helper.setText(R.id.tv_path, "路径:" + shareHistory.getDstFolderNamePath());
    }
}
