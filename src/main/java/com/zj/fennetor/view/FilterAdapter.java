/*
 * Binds each FilterList to a FlexFilterView row in a RecyclerView list, and resets every group's
 * selection when asked.
 */
package com.zj.fennetor.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

/**
 * 筛选用的 Adapter
 */

public class FilterAdapter extends BaseQuickAdapter<FilterList, BaseViewHolder> {

    public FilterAdapter() {
        super(R.layout.item_filter_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterList item) {
        FlexFilterView flex = helper.getView(R.id.flex);
        flex.setData(item);
    }

    /**
     * getViewByPosition returns null for rows that have no bound view, so those rows skip the view
     * reset. Their model index is still set to -1, the "all" value, for every item.
     */
    public void clear(){
        for(int i = 0;i < getItemCount();i++){
            FlexFilterView flex = (FlexFilterView) getViewByPosition(i,R.id.flex);
            if(flex != null){
                flex.setCheckedAll();
            }
            getItem(i).setSelectIndex(-1);
        }
    }
}
