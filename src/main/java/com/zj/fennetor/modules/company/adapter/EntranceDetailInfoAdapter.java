/*
 * Shows each HourDetail's user name in its own list row. getView reuses a recycled row when one is
 * passed in and otherwise inflates the row layout; positions serve as item ids.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.HourDetail;

import java.util.List;

/**
 * 当天入场的人员，每人一行。列表按引用保存，改动后需 notifyDataSetChanged。
 */
public class EntranceDetailInfoAdapter extends BaseAdapter {
    private List<HourDetail> mList;
    private Context mContext;

    public EntranceDetailInfoAdapter(List<HourDetail> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id only means something until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent because the ListView attaches the row itself.
            convertView = View.inflate(mContext, R.layout.listview_item_entrance_detail, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_entrance_person)).setText(mList.get(position).getUserName());
        return convertView;
    }
}
