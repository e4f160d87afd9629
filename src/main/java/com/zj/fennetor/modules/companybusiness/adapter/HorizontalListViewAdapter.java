/*
 * Feeds a horizontal path bar from a two-row string table, where row 0 holds ids and row 1 the
 * matching names, one column per entry. The count comes from the id row. The last entry is drawn
 * in black and marked selected, earlier entries use the tab colour, and every entry after the
 * first gets left padding. setmTitles swaps the table without notifying, so the caller must
 * refresh the view.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;

/**
 * 功能描述:公司详情，部门模块的重要水平滚动条的adapter
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row 1 must be at least as long as row 0, because getView reads both rows at the same index.
     */
    private String[][] mTitles;

    public HorizontalListViewAdapter(Context context, String[][] titles ) {
        super();
        this.mContext = context;
        this.mTitles = titles;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null table gives zero items; a non-null table must have a row 0.
        if (mTitles==null){
            return 0;
        }else
        return mTitles[0].length;
    }
    public void setmTitles(String[][] mTitles) {
        this.mTitles = mTitles;

    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the table entry.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its text views are cached in the tag; a reused row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(
                    R.layout.listview_item_group_path, null);
            holder.mId = (TextView) convertView
                    .findViewById(R.id.tv_path_id);
            holder.mTitle = (TextView) convertView
                    .findViewById(R.id.tv_path_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Marks the final entry as current; with three entries, only position 2 is black and
        // selected.
        if (position==mTitles[0].length-1){
            holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_black));
            convertView.setSelected(true);
        }else {
            holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.orange_tabs));
            convertView.setSelected(false);
        }
        if (position!=0){
            // setPadding takes raw pixels, so the 18 is not scaled for screen density.
            convertView.setPadding(18,0,0,0);
        }
        holder.mId.setText(mTitles[0][position]);
        holder.mTitle.setText(mTitles[1][position]);
        return convertView;
    }

    private static class ViewHolder {
        private TextView mId;
        private TextView mTitle;
    }
}
