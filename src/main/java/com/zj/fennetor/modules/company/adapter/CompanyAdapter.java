/*
 * Adapter for organization rows: it fills each row's address and name text from an Organization,
 * and the parent BaseCompanyAdapter supplies the holder and the rest of the row.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;

import com.zj.fennetor.bean.ne.organization.Organization;

import java.util.List;

public class CompanyAdapter extends BaseCompanyAdapter<Organization> {
    public CompanyAdapter(List<Organization> list, Context context, boolean isTop) {
        super(list, context, isTop);
    }

    @Override
    protected void setView(Organization data, VH holder) {
        holder.address.setText(data.getAddress());
        holder.name.setText(data.getName());
    }
}
