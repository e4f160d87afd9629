/*
 * Renders rows of any item type T with one shared layout. The adapter holds the list, binds the
 * common views, and hands each item to the subclass's setView to fill in the texts.
 * onBindViewHolder resets the icon and manager views first, then lets setView override them, and
 * finally wires the row click to the optional listener.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;

import java.util.List;

/**
 * 公司、项目列表共用的行：图标、名称、地址和负责人。isTop 为顶层列表时显示图标。子类在 setView 里填一行。
 */
public abstract class BaseCompanyAdapter<T> extends RecyclerView.Adapter<BaseCompanyAdapter.VH> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected List<T> list;
    protected Context context;
    protected boolean isTop;
    private OnItemClickListener onItemClickListener;

    public BaseCompanyAdapter(List<T> list, Context context, boolean isTop) {
        this.list = list;
        this.context = context;
        this.isTop = isTop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract void setView(T data, VH holder);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_base_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // Holders are recycled, so visibility is reset on each bind. The manager line starts
        // hidden and only appears if setView shows it.
        holder.icon.setVisibility(isTop ? View.VISIBLE : View.GONE);
        holder.manager.setVisibility(View.GONE);
        setView(list.get(position), holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured from the bound
                    // position, so the reported index follows later inserts or removals. It is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the four views, looked up once per inflated row, so binding needs no repeated
     * findViewById.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView address;
        public TextView manager;

        public VH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_company_icon);
            name = (TextView) itemView.findViewById(R.id.tv_company_name);
            address = (TextView) itemView.findViewById(R.id.tv_company_address);
            manager = (TextView) itemView.findViewById(R.id.tv_company_manager);
        }
    }
}
