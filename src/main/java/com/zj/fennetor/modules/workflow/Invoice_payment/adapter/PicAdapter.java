/*
 * Binds each image URL to one item_invoice_pic cell by passing it to ImageLoader.loadNormal with
 * the adapter's context; BaseQuickAdapter holds the list and the view holders.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.util.ImageLoader;

/**
 * Grid of invoice pictures, one image URL a cell.
 */
public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PicAdapter() {
        super(R.layout.item_invoice_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.loadNormal(mContext, item, (ImageView) helper.getView(R.id.iv_pic));
    }
}
