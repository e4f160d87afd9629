/*
 * Binds a caller-supplied list of VillageFuncItem objects to the item_watch layout. Each row shows
 * the item's name and its icon, which Glide loads from a URL.
 */
package com.zj.fennetor.modules.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.VillageFuncItem;

public class WatchAdapter extends BaseQuickAdapter<VillageFuncItem, BaseViewHolder> {
    public WatchAdapter() {
        super(R.layout.item_watch);
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageFuncItem item) {
        // Glide shows logo72 until the URL's image loads, then displays the image without a
        // transition animation.
        Glide.with(mContext)
                .load(item.getIconUrl())
                .dontAnimate()
                .placeholder(R.drawable.logo72)
                .into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_value, item.getName());
    }
}
