/*
 * Binds inquiry cards from companies. Each card shows its contact fields with a "--" fallback, a
 * create time, and a read-only picture strip that opens a photo screen on tap. One card can be
 * highlighted: the caller sets clickIndex, and convert compares it with the item's position in the
 * data list. Clicks on the call button and on the card root are routed to the adapter's child
 * click listener.
 */
package com.zj.fennetor.modules.material_inquiry.adapter;

import android.app.Activity;
import android.widget.PicSelectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.videogo.util.DateTimeUtil;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.modules.main.PhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class InquiryCompanyAdapter extends BaseQuickAdapter<MaterialInquiry, BaseViewHolder> {

    /**
     * -1 matches no row, so no card is highlighted.
     */
    private int clickIndex = -1;

    public InquiryCompanyAdapter() {
        super(R.layout.item_inquiry_company);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MaterialInquiry item) {
        // indexOf scans the data list using equals, so for equal items it finds the first match.
        if (clickIndex == getData().indexOf(item)) {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_fff7f3_corner7dp_boder_ffaa78);
        } else {
            baseViewHolder.itemView.setBackgroundResource(R.drawable.shape_ffffff_corner7dp);
        }
        baseViewHolder.setText(R.id.item_inquiry_company_name, item.getCompanyName());
        // Only null becomes "--"; an empty string is shown as empty after the label.
        baseViewHolder.setText(R.id.contact_name, "联系人：" + (item.getLinkMenName() == null ? "--" : item.getLinkMenName()));
        baseViewHolder.setText(R.id.contact_phone, "联系电话：" + (item.getLinkMenMobile() == null ? "--" : item.getLinkMenMobile()));
        baseViewHolder.setText(R.id.inquiry_name, "询价人：" + (item.getUserName() == null ? "--" : item.getUserName()));
        long createTime = item.getCreateTime();
        // A create time of 0 is treated as absent and shown as "--".
        if (createTime == 0) {
            baseViewHolder.setText(R.id.date, "--");
        } else {
            baseViewHolder.setText(R.id.date, DateTimeUtil.formatTimeToString(createTime, "yyyy-MM-dd HH:mm:ss"));
        }
        PicSelectView picSelectView = baseViewHolder.getView(R.id.pic_annex);
        picSelectView.needAdd(false);
        // Built from each resource's qiniu URL; a null picture list gives an empty strip.
        List<String> strings = new ArrayList<>();
        List<Resource> picList = item.getPicList();
        if (picList != null) {
            for (Resource resource : picList) {
                strings.add(resource.getQiniuUrl());
            }
        }
        picSelectView.setPhotoPaths(strings);
        picSelectView.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Casts the view's context to Activity and opens the path at the tapped position
                // from the view's own stored list.
                PhotoActivity.launchMe((Activity) picSelectView.getContext(),0, picSelectView.getPhotoPaths().get(position));
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        baseViewHolder.addOnClickListener(R.id.item_inquiry_call);

        // Root clicks are how the caller learns which card to select through setClickIndex.
        baseViewHolder.addOnClickListener(R.id.root);
    }

    /**
     * Only stores the index; the highlight changes once the caller refreshes the rows.
     */
    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;

    }

    public int getClickIndex() {
        return clickIndex;
    }
}
