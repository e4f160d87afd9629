/*
 * Lists the legend rows of a pie chart in a RecyclerView. Each NomalBean becomes a row with a
 * colour swatch, a category label with its percentage, and an amount. The adapter keeps its own
 * copy of the beans. Each holder records the position it was last bound to, so click and
 * long-click can report that position to an optional ItemListener.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PieChartAdapter extends RecyclerView.Adapter<PieChartAdapter.ViewHolder> {

    /**
     * Adapter-owned list; the constructor and addAll copy element references into it, so later
     * changes to the caller's list do not affect it.
     */
    private List<NomalBean> data = new ArrayList<>();
    private ItemListener itemListener;

    public PieChartAdapter(List<NomalBean> feedBacks) {
        if (feedBacks != null) {
            data.addAll(feedBacks);
        }
    }

    public interface ItemListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_pie_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Saves the bound position so the holder's click handlers can report which row was tapped.
        holder.setPosition(position);
        NomalBean project = data.get(position);

        if (project != null) {
            String type;
            // Maps id "0", "1" and "2" to labour, measures and office supplies spending; any other
            // id is labelled as other spending.
            switch (project.getId()) {
                case "0":
                    type = "劳务支出";
                    break;
                case "1":
                    type = "措施支出";
                    break;
                case "2":
                    type = "办公用品支出";
                    break;
                default:
                    type = "其他支出";
                    break;
            }

            holder.pie_color.setBackground(ImageUtil.getRoundRectDrawable(4, project.getColor(), true, 0));

            // For example, id "1" with scale 25 gives "措施支出: 25%".
            holder.pie_name.setText(type + ": " + project.getScale() + "%");

            // Amount is shown with two decimals, so a value of 1234.5 prints as "金额: 1234.50元".
            holder.pie_hour.setText(String.format("金额: %.2f元", project.getValue()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Neither addAll nor clear notifies the adapter, so the caller must call a notify method for
     * the list to redraw.
     */
    public void addAll(List<NomalBean> list) {
        if (data != null && list != null) {
            data.addAll(list);
        }

    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Returns null rather than throwing when the position is at or past the end of the list.
     */
    public NomalBean getItem(int position) {
        if (data == null || data.size() <= position) {
            return null;
        } else {
            return data.get(position);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView pie_color;
        private TextView pie_name, pie_hour;
        private int position;

        public ViewHolder(View v) {
            super(v);
            pie_color = (ImageView) v.findViewById(R.id.pie_color);
            pie_name = (TextView) v.findViewById(R.id.pie_name);
            pie_hour = (TextView) v.findViewById(R.id.pie_hour);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v, position);
            }
            return true;
        }
    }
}
