/*
 * Shows each function item as an icon and a line made of its name followed by its current value in
 * the item's own text color, rendered from HTML.
 */
package com.zj.fennetor.modules.watch.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.VillageFuncItem;
import com.zj.fennetor.util.ImageLoader;

public class WatchAdapter extends BaseQuickAdapter<VillageFuncItem, BaseViewHolder> {

    private boolean showValue;

    public WatchAdapter(boolean showValue) {
        super(R.layout.recyclerview_item_watch, null);
        this.showValue = showValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, VillageFuncItem item) {
        ImageLoader.load(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.iv_icon));
        // For name "Water", color "#ff0000" and value "12", this shows "Water" followed by "12" in
        // red.
        helper.setText(R.id.tv_value, Html.fromHtml(String.format("%s<font color='%s'>%s</font>",
                item.getName(), item.getTextColor(), item.getCurrentValueStr(showValue))));
    }

    @Override
    public int getItemCount() {
        // With showValue set, the list always reports six rows; otherwise it reports the data
        // size.
        return showValue ? 6 : super.getItemCount();
    }
}
