/*
 * A RecyclerView adapter that shows one row per WorkFlowTemplateUserAuthority, with the user's
 * name and head picture taken from its user project role. Each PersonViewHolder records the
 * position of its last bind. Its row's click and long-click handlers pass that position to the
 * listener set through setOnRecyclerViewListener, when one is set.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTemplateUserAuthority;
import com.zj.fennetor.bean.ne.resource.Pic;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

public class AuthorityAdapter extends RecyclerView.Adapter{
    private List<WorkFlowTemplateUserAuthority> mList;
    private Context mContext;
    private OnRecyclerViewListener onRecyclerViewListener;

    public AuthorityAdapter(Context context, List<WorkFlowTemplateUserAuthority> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listview_item_authority_info, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PersonViewHolder viewHolder = (PersonViewHolder)holder;
        WorkFlowTemplateUserAuthority bean = mList.get(position);
        ((PersonViewHolder) holder).position = position;
        // Recycled holders keep the previous row's image, so it is cleared first. It stays empty
        // when no URL is found.
        viewHolder.iv_head.setImageDrawable(null);
        if (bean.getUserProjectRole() != null){
            viewHolder.tv_name.setText(bean.getUserProjectRole().getUserName());
            Pic pic = bean.getUserProjectRole().getUserHead();
            if (pic != null){
                // getNativeUrl wins over getQiniuUrl. When both are empty, nothing is loaded.
                String url = "";
                if (!TextUtils.isEmpty(pic.getNativeUrl())){
                    url = pic.getNativeUrl();
                }else if (!TextUtils.isEmpty(pic.getQiniuUrl())){
                    url = pic.getQiniuUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.load(mContext, url, viewHolder.iv_head);
                }
            }
        }else {
            // Without a user project role, the row shows '--' and no picture.
            viewHolder.tv_name.setText("--");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Overwritten on each bind, so a click reports the position the row was last bound at.
         */
        public int position;
        public TextView tv_name;
        public ImageView iv_head;

        public RelativeLayout rootView;

        PersonViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_head = itemView.findViewById(R.id.iv_head);
            rootView = itemView.findViewById(R.id.list_ll_authority_item);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a click does nothing.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                // The listener's return value decides whether the long press is consumed; with no
                // listener it is not consumed.
                return onRecyclerViewListener.onItemLongClick(position);
            }
            return false;
        }
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        boolean onItemLongClick(int position);
    }
}
