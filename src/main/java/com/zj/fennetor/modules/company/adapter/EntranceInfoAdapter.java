/*
 * Fills one list row per EntranceStaticInfo with its name and head count. A recycled convertView
 * is reused when ListView hands one back, a new row is inflated otherwise, and positions serve as
 * ids.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.EntranceStaticInfo;

import java.util.List;

/**
 * 进场统计：每个班组或单位一行，名称和入场人数。列表按引用保存，改动后需 notifyDataSetChanged。
 */
public class EntranceInfoAdapter extends BaseAdapter {
    private List<EntranceStaticInfo> mList;
    private Context mContext;

    public EntranceInfoAdapter(List<EntranceStaticInfo> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent because the ListView adds the row itself.
            convertView = View.inflate(mContext, R.layout.listview_item_entrance_info, null);
        }
        // The count gets the 人 suffix, so a count of 12 shows as "12人".
        EntranceStaticInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_entrance_name)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.tv_entrance_cnt)).setText(info.getCnt() + "人");
        return convertView;
    }
}
