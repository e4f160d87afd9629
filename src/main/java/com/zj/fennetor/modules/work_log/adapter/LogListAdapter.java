/*
 * Fills one list row per work log with the author's name plus a daily-report suffix, the log
 * content and the creation time, using BaseQuickAdapter's single-layout binding.
 */
package com.zj.fennetor.modules.work_log.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;

public class LogListAdapter extends BaseQuickAdapter<WorkLog, BaseViewHolder> {
    
    public LogListAdapter() {
        super(R.layout.recyclerview_item_log_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkLog item) {
        helper.setText(R.id.person_name, item.getUserName()+" 的日报");
        helper.setText(R.id.tv_content, item.getContent());
        // The creation time is rendered as year.month.day followed by 24-hour time with seconds.
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy.MM.dd HH:mm:ss", item.getCreateTime()));

        // Taps on the head and on the whole row are routed to BaseQuickAdapter's item-child click
        // listener rather than handled here.
        helper.addOnClickListener(R.id.person_head);
        helper.addOnClickListener(R.id.root);
    }
    private void setPicToImageView(ImageView imageView, String portraitUrl) {
        if (!TextUtils.isEmpty(portraitUrl)) {
            ImageLoader.loadNormal(mContext, portraitUrl, imageView);
        }
    }
}
