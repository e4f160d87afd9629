/*
 * Renders the day cells of a calendar grid. One cell can be highlighted: the one whose adapter
 * position equals a stored click position. Each real day up to today is labelled by whether a log
 * exists for it. setClickPosition stores the selection and rebinds every cell, and getClickItem
 * reads back the entry at that position.
 */
package com.zj.fennetor.modules.construction.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.modules.construction.ConstructionLogActivity;

public class CalendarAdapter extends BaseQuickAdapter<ConstructionLogActivity.Entry,BaseViewHolder>{
    public CalendarAdapter(){
        super(R.layout.item_calendar_day);
    }

    /**
     * -1 matches no adapter position, so no cell is highlighted until setClickPosition is called.
     */
    private int clickPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, ConstructionLogActivity.Entry item) {
        // Both branches set the background because row views are recycled; without the else, a
        // reused cell would keep an earlier highlight.
        if (clickPosition==helper.getPosition()){
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_E7F3FF));
        }else {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        }
        // Non-real entries get both texts blanked, so a recycled cell cannot show a leftover day
        // number or label.
        if (item.isReal()){
            // Days after today get an empty label. Today and earlier days are labelled from
            // logFlag.
            if (!item.isTodayLater()){
                // A logFlag of 1 gives "查看日志" in grey. Any other value, such as 0, gives "未写日志" in
                // red.
                if (item.getLogFlag()==1){
                    helper.setText(R.id.log,"查看日志");
                    helper.setTextColor(R.id.log,mContext.getResources().getColor(R.color.color_999999));
                }else {
                    helper.setText(R.id.log,"未写日志");
                    helper.setTextColor(R.id.log,mContext.getResources().getColor(R.color.color_ff706c));
                }

            }else {
                helper.setText(R.id.log,"");
            }
            helper.setText(R.id.day,String.valueOf(item.getDay()));
        }else {
            helper.setText(R.id.log,"");
            helper.setText(R.id.day,"");
        }
    }
    public ConstructionLogActivity.Entry getClickItem(){
        return getItem(clickPosition);
    }
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;

        // Rebinds every cell, not just the new one, so the previously highlighted cell also loses
        // its colour in convert.
        notifyDataSetChanged();
    }

}
