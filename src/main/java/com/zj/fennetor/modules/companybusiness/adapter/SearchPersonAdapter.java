package com.zj.fennetor.modules.companybusiness.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.util.ImageLoader;

/**
 * Staff found by a search: head, name and department. The row and the phone icon go to the
 * child-click listener.
 */
public class SearchPersonAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {
    public SearchPersonAdapter() {
        super(R.layout.item_search_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProjectRole item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_depart, item.getOfficeGroupName());
        ImageLoader.load(mContext, item.getUserHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
        helper.addOnClickListener(R.id.root, R.id.iv_tel);
    }
}
