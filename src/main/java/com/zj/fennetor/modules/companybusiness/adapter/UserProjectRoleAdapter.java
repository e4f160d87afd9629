/*
 * Lists department members with name and avatar, shows one role label set through setRole on every
 * row, and registers the phone icon as a child-click view for the adapter's item-child click
 * listener.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.ImageLoader;

/**
 * 部门信息详情成员列表类
 */
public class UserProjectRoleAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {
    public UserProjectRoleAdapter() {
        super(R.layout.item_user_project_role);
    }

    /**
     * One role shared by all rows; rows already bound keep the old label until they are bound
     * again.
     */
    private String role;

    @Override
    protected void convert(BaseViewHolder holder, UserProjectRole item) {
        holder.setText(R.id.tv_name, item.getUserName());
        // The role view is hidden when the role is null or empty, but its text is still set, so it
        // holds "角色：null" while hidden.
        holder.setVisible(R.id.tv_role, !TextUtils.isEmpty(role));
        holder.setText(R.id.tv_role, "角色：" + role);
        ImageLoader.load(mContext, item.getUserHeadUrl(), (ImageView) holder.getView(R.id.iv_head));
        holder.addOnClickListener(R.id.iv_phone);
    }


    public void setRole(String roleName) {
        this.role = roleName;
    }


}
