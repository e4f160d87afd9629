/*
 * Lists NomalBeanMap entries in a RecyclerView, each row showing only the entry's name from the
 * listview_item_car_search layout. onCreateViewHolder inflates the row, and PersonViewHolder finds
 * the name view and registers click and long-click on the row's root layout. onBindViewHolder
 * fills the name and records the position. Taps are sent to the optional OnRecyclerViewListener
 * with that stored position.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.business.NomalBeanMap;

import java.util.List;

public class CarSearchAdapter extends RecyclerView.Adapter {
    private int                     mark;

    private List<NomalBeanMap>      mList;
    private Context                 mContext;
    private OnRecyclerViewListener  onRecyclerViewListener;

    public CarSearchAdapter(Context mContext, List<NomalBeanMap> mList) {
        this.mContext = mContext;
        // The list is held by reference, so changes to it appear only after the caller notifies
        // the adapter.
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the following lines give the row full width and wrap-content
        // height explicitly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listview_item_car_search, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        return new PersonViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderPerson, int position) {
        // Safe to cast since onCreateViewHolder only creates PersonViewHolder.
        PersonViewHolder holder = (PersonViewHolder) holderPerson;
        NomalBeanMap    map     = mList.get(position);
        // Stored so the click handlers can report which row was pressed.
        holder.position = position;
        if (map != null) {
            // The name is set only when it is non-empty; a null map or empty name leaves the
            // recycled row's previous text in place.
            if (!TextUtils.isEmpty(map.getName()))
                holder.car_name.setText(map.getName());
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing rather than failing.
        return mList == null ? 0 : mList.size();
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;
        public RelativeLayout rootView;
        public TextView car_name;

        public PersonViewHolder(View itemView) {
            super(itemView);
            car_name                 = (TextView) itemView.findViewById(R.id.car_name);
            // Clicks attach to the list_ll_car_item layout, which must exist as a RelativeLayout
            // in the row layout.
            rootView                 = (RelativeLayout) itemView.findViewById(R.id.list_ll_car_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener a tap does nothing.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position, v);
            }
            // Returning false without a listener lets the long press pass on unconsumed.
            return false;
        }
    }

    /**
     * Receives the stored row position and the pressed view; onItemLongClick returns whether the
     * long press was consumed.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View view);
    }
}
