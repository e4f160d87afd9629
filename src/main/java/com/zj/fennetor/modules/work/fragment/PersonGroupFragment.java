/*
 * Fills a detail tab with the labourers a LaborDetailActivity host already holds instead of asking
 * the server: load and the public initPersonData both copy the host's getLabors list into the tab
 * and put the count in the summary. Each row shows the member's name, role type with group name,
 * and status. A tap on a member whose user type is LABOR opens DetailActivity for that user, with
 * a WorkData wrapping the role.
 */
package com.zj.fennetor.modules.work.fragment;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.user.UserProjectRole;
import com.zj.fennetor.bean.ne.user.UserType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;

import java.util.ArrayList;

/**
 * 人员: the members of a labor leader's group, as LaborDetailActivity loaded them. A tap on a
 * labourer opens that person's detail.
 */
public class PersonGroupFragment extends DetailTabFragment<UserProjectRole> {

    /**
     * Builds the tab from the shared argument bundle only; it takes no extra arguments.
     */
    public static PersonGroupFragment newInstance(String id, UserType type, WorkData data, boolean isUser,
                                                  String[] titles, String topTitle) {
        PersonGroupFragment fragment = new PersonGroupFragment();
        fragment.setArguments(args(id, type, data, isUser, titles, topTitle));
        return fragment;
    }

    @Override
    protected void load() {
        initPersonData();
    }

    /**
     * Shows the host's member list again; the host calls it after reloading the list.
     */
    public void initPersonData() {
        // Does nothing before the adapter exists or when the host is another activity. The list is
        // copied, so later changes to the host's list reach the tab only through another call.
        if (mAdapter != null && getActivity() instanceof LaborDetailActivity) {
            show(new ArrayList<>(((LaborDetailActivity) getActivity()).getLabors()));
            mTvSummary.setText(String.format("共%d人", mAdapter.getData().size()));
        }
    }

    @Override
    protected void bind(BaseViewHolder helper, UserProjectRole item) {
        helper.setText(R.id.tv_title, item.getUserName());
        String type = item.getType().getName();
        // With no group name the subtitle is the type alone; otherwise type and group are joined
        // by one space.
        helper.setText(R.id.tv_sub, TextUtils.isEmpty(item.getGroupName()) ? type : String.format("%s %s", type, item.getGroupName()));
        helper.setText(R.id.tv_right, item.getStatus() == null ? "" : item.getStatus().getName());
    }

    @Override
    protected void onItemClicked(UserProjectRole item) {
        // Only labourers open a detail; taps on other user types do nothing.
        if (UserType.LABOR.equals(item.getUserType())) {
            WorkData data = new WorkData();
            data.setUserProjectRole(item);
            DetailActivity.launchMe(mActivity, null, 0, item.getUserId(), false, data, Constants.TITLES_FOR_MANAGE,
                    ProjectContractType.LABORLEADER_LABOR.toString(), true, item.getUserName());
        }
    }
}
