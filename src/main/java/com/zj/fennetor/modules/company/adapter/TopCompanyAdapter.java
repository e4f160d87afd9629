/*
 * Adapter for group-company user rows: it fills the address and name on the shared company row
 * layout.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;

import com.zj.fennetor.bean.ne.user.GroupCompanyUser;

import java.util.List;

public class TopCompanyAdapter extends BaseCompanyAdapter<GroupCompanyUser> {
    public TopCompanyAdapter(List<GroupCompanyUser> list, Context context, boolean isTop) {
        super(list, context, isTop);
    }

    @Override
    protected void setView(GroupCompanyUser data, VH holder) {
        // A null entry leaves the recycled row's previous text in place.
        if (data!=null) {
            holder.address.setText(data.getAddress());
            holder.name.setText(data.getName());
        }
    }
}
