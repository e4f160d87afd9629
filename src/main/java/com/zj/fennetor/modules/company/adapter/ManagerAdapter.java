/*
 * Adapter for project rows in the same company-style layout: it hides the address, shows a fixed
 * project icon and the project name, and reveals the manager line.
 */
package com.zj.fennetor.modules.company.adapter;

import android.content.Context;
import android.view.View;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.Project;

import java.util.List;

public class ManagerAdapter extends BaseCompanyAdapter<Project> {
    public ManagerAdapter(List<Project> list, Context context, boolean isTop) {
        super(list, context, isTop);
    }

    @Override
    protected void setView(Project data, VH holder) {
        // Rows are recycled, so the visibility of address and manager is set on every bind.
        holder.address.setVisibility(View.GONE);
        holder.icon.setImageResource(R.drawable.companyal_project);
        holder.name.setText(data.getName());
        holder.manager.setVisibility(View.VISIBLE);
        // The label reads "project manager:" and is followed by the person in charge.
        holder.manager.setText("项目经理："+data.getChargePeopleName());

    }
}
