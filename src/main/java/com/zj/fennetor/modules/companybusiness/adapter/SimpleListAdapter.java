/*
 * Holds either a category list or a material list, depending on which constructor runs. type
 * decides which one each bind and count reads: 1 reads the materials and any other value reads the
 * categories. Each row shows one name, and clicks go to the listener with the position saved at
 * bind time.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialCategory;
import com.zj.fennetor.bean.ne.warehouse.Material;

import java.util.List;

/**
 * One-line list of names: material categories (type 0) or materials (type 1). The lists are kept
 * as given, so the caller filters them in place and calls notifyDataSetChanged.
 */
public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.NameViewHolder> {
    private Context mContext;
    private List<MaterialCategory> mList;
    private List<Material> mMaterialList;
    /**
     * Must agree with the constructor used. The category constructor with type 1 would read a
     * material list that was never set.
     */
    private int type;
    private OnRecyclerViewListener onRecyclerViewListener;

    public SimpleListAdapter(Context mContext, List<MaterialCategory> list, int type) {
        this.mContext = mContext;
        this.mList = list;
        this.type = type;
    }

    /**
     * The last argument only tells this overload apart from the category one.
     */
    public SimpleListAdapter(Context mContext, List<Material> list, int type, int unused) {
        this.mContext = mContext;
        this.mMaterialList = list;
        this.type = type;
    }

    public List<MaterialCategory> getmList() {
        return mList;
    }

    /**
     * The argument is ignored; it only selects the material overload.
     */
    public List<Material> getmList(int unused) {
        return mMaterialList;
    }

    @Override
    public NameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_list, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NameViewHolder holder, int position) {
        // Saved so the click handler can report the position of the last bind.
        holder.position = position;
        // Any type other than 1, including 0, reads the category list.
        if (type == 1) {
            holder.tv_name.setText(mMaterialList.get(position).getName());
        } else {
            holder.tv_name.setText(mList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        List<?> list = type == 1 ? mMaterialList : mList;
        // The list not chosen by type stays null, so this guard also covers a list that was passed
        // in as null.
        return list == null ? 0 : list.size();
    }

    class NameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv_name;
        int position;

        NameViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(v, ViewName.ITEM, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemLongClick(v);
            }
            // Returning false leaves the long press unconsumed, so the view's default long-click
            // handling still runs.
            return false;
        }
    }

    public enum ViewName {
        ITEM
    }

    public interface OnRecyclerViewListener {
        void onItemClick(View view, ViewName viewName, int position);

        void onItemLongClick(View view);
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
