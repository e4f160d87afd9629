/*
 * Binds a list of staff roles to department staff rows, each showing an avatar, the user's name
 * and a position label, plus either a transfer button or a call icon chosen by an edit flag. The
 * flag is set in the constructor and can be changed with setEdit, but it only affects rows bound
 * afterwards, so the caller must refresh the list. A tap on the transfer button opens
 * TransferDialog for that row's user in the adapter's group. Taps on the row or the call icon, and
 * long presses on the row, go to an optional OnRecyclerViewListener with the position the holder
 * stored at bind time.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.modules.companybusiness.activity.TransferDialog;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

/**
 * 功能描述:公司详情，部门模块员工管理界面的recycle
 */
public class DepartStaffAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UserProjectRole> mList;
    /**
     * The value 1 selects edit mode, with the transfer button shown and the call icon hidden; any
     * other value selects view mode.
     */
    private int isEdit;
    private String mGroupId;
    private TransferDialog mDialog;
    private View dialogView;


    /**
     * The list is kept by reference, so changes the caller makes to it show after a notify call.
     */
    public DepartStaffAdapter(Context context, List<UserProjectRole> appStaffList, String groupId, int isEdit) {
        this.mContext = context;
        mList = appStaffList;
        this.isEdit = isEdit;
        mGroupId = groupId;
    }

    /**
     * Rows are not refreshed here; already bound rows switch buttons only after the caller
     * notifies the adapter.
     */
    public void setEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_depart_staff, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexed by workPostLevel, so that level must be 0 to 3; for example, level 2 shows 部门主管.
        String[] positionNames = new String[]{"普通员工", "组长", "部门主管", "项目经理"};
        PersonViewHolder personHolder = (PersonViewHolder) holder;
        final UserProjectRole userProjectRole = mList.get(position);
        if (null != userProjectRole.getUserHead()) {

            //使用七牛缩略图参数,头像显示
            String userHookUrl = userProjectRole.getUserHead().getQiniuUrl();
            // Because the test is indexOf > 0, the marker must appear after the first character;
            // URLs without it are loaded unchanged.
            if (userHookUrl.indexOf("resource.media-cdn.example/") > 0) {
                userHookUrl = userHookUrl + "?imageView2/1/w/48/h/48";
            }
            ImageLoader.load(mContext, userHookUrl, personHolder.iv_de_pic_head);
        } else {
            // With no head object, an empty URL is passed and ImageLoader decides what to draw.
            ImageLoader.load(mContext, "", personHolder.iv_de_pic_head);
        }
        //该holder在list中的位置索引
        personHolder.position = position;
        personHolder.tv_de_name.setText(userProjectRole.getUserName());
        // The group name and the level must both be present; otherwise the row falls back to the
        // ordinary-staff label.
        if (userProjectRole.getOfficeGroupName() != null && userProjectRole.getWorkPostLevel() != null) {
            personHolder.tv_de_depart.setText("职位:" + positionNames[userProjectRole.getWorkPostLevel().intValue()]);
        } else {
            personHolder.tv_de_depart.setText("职位:普通员工");
        }
        if (isEdit == 1) {
            personHolder.item_de_staff_posting.setVisibility(View.VISIBLE);
            personHolder.item_de_staff_call.setVisibility(View.GONE);
        } else {
            personHolder.item_de_staff_posting.setVisibility(View.GONE);
            personHolder.item_de_staff_call.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled holder opens the dialog for its
        // current row. mContext must be an Activity for the cast to succeed.
        personHolder.item_de_staff_posting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferDialog.launchMe((Activity) mContext, mGroupId, mList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //点击事件监听器
    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position);
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    /**
     * Caches the row's views and sends taps on the call icon and the root layout, plus long
     * presses on the root, to the adapter's listener.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public int position;

        public ImageView iv_de_pic_head, item_de_staff_call;
        public TextView tv_de_name, tv_de_depart;
        public TextView item_de_staff_posting;

        public LinearLayout rootView;

        public PersonViewHolder(View itemView) {
            super(itemView);


            iv_de_pic_head = (ImageView) itemView.findViewById(R.id.iv_de_pic_head);
            item_de_staff_call = (ImageView) itemView.findViewById(R.id.item_de_staff_call);
            tv_de_name = (TextView) itemView.findViewById(R.id.tv_de_name);
            tv_de_depart = (TextView) itemView.findViewById(R.id.tv_de_depart);
            item_de_staff_posting = (TextView) itemView.findViewById(R.id.item_de_staff_posting);

            rootView = (LinearLayout) itemView.findViewById(R.id.list_ll_de_item);

            item_de_staff_call.setOnClickListener(this);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position, v);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener's result says whether the long press was consumed; with no listener it
            // returns false so normal handling continues.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position);
            }

            return false;
        }
    }


}
