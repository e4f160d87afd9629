/*
 * Loads today's attendance for the signed-in leader's group, groups the rows by role type into an
 * expandable list, and shows a summary line. mTypes and mInfos are handed to SignListAdapter once
 * in initView, and show then refills them in place, so the adapter always reads the current data.
 * The adapter's two buttons call back into onSignBtnClick and onRestBtnClick. These post a work or
 * rest mark through mark, which reloads through initData on success.
 */
package com.zj.fennetor.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.user.UserProjectRoleType;
import com.zj.fennetor.bean.ne.work.UserSignExtInfo;
import com.zj.fennetor.bean.ne.work.UserSignLogType;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.watch.adapter.SignListAdapter;
import com.zj.fennetor.modules.work.fragment.SignFragment;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 队伍考勤: today's attendance of the leader's group, by role; the leader marks each member as
 * working or resting.
 */
public class SignListActivity extends BaseActivity implements SignListAdapter.OnListBtnClickListener {

    /**
     * Group order for the expandable list: index i here is group i in the adapter.
     */
    private final List<UserProjectRoleType> mTypes = new ArrayList<>();
    /**
     * Rows per role type; LinkedHashMap keeps insertion order in step with mTypes. Both fields are
     * final because the adapter keeps these exact instances.
     */
    private final LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> mInfos = new LinkedHashMap<>();
    private SignListAdapter mAdapter;
    private ExpandableListView mElvSign;
    private TextView mTvSummary;
    private TextView mTvNoData;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_list;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "队伍考勤";
    }

    @Override
    protected void initView() {
        mTvSummary = (TextView) findViewById(R.id.tv_summary);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mElvSign = (ExpandableListView) findViewById(R.id.elv_sign);
        // The adapter receives the live collections, not copies, so the clear-and-fill done in
        // show reaches it once notifyDataSetChanged is called.
        mAdapter = new SignListAdapter(mTypes, mInfos, this, getProgressDialog());
        mAdapter.isEdittextEanble(0);
        mAdapter.setOnListBtnClickListener(this);
        mElvSign.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        WorkData data = new WorkData();
        // The WorkData is filled with the user's role only so that laborLeaderId can be derived
        // from it below.
        data.setUserProjectRole(getCenter().getUserInfoFromSharePre().getUserRole());
        JsonObject json = new JsonObject();
        json.addProperty("laborLeaderId", data.getLaborDetailId());
        // Year, month and day all come from the current date, so the list is always today's.
        json.addProperty("year", DateUtils.getCurrentYear());
        json.addProperty("month", DateUtils.getCurrentMonth());
        json.addProperty("day", DateUtils.getCurrentDay());
        OkHttpClientManager.postAsyn("https://api.builder.example/proSvc/gwn/s/userSign/searchByGroup"
                        + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId()),
                json.toString(), new BaseResultCallback<HttpResult>(this) {
                    // Unlike the request in mark, this callback is built without the progress
                    // dialog argument.
                    @Override
                    public void onResponse(HttpResult response) {
                        // A failing code or a null list leaves the previous groups, summary and
                        // empty hint in place.
                        if (response.getCode() == 1 && response.getUserSignExtInfoList() != null) {
                            // show keeps the order of this role-sorted list when it builds the
                            // groups.
                            show(response.getUserSignExtInfoListSortByRoleType());
                        }
                    }
                });
    }

    /** Groups the rows by role type, in the order the types first appear. */
    private void show(List<UserSignExtInfo> list) {
        mTypes.clear();
        mInfos.clear();
        for (UserSignExtInfo info : list) {
            // The first sight of a role type opens a new group. For example, roles A, B, A give
            // mTypes [A, B], with group A holding rows 1 and 3 and group B holding row 2.
            if (!mInfos.containsKey(info.getRoleType())) {
                mTypes.add(info.getRoleType());
                mInfos.put(info.getRoleType(), new ArrayList<UserSignExtInfo>());
            }
            mInfos.get(info.getRoleType()).add(info);
        }
        // The adapter is notified before expanding, so it knows the new group count when
        // expandGroup runs.
        mAdapter.notifyDataSetChanged();
        // Every group is expanded after each load, so collapsed groups open again on every
        // refresh.
        for (int i = 0; i < mTypes.size(); i++) {
            mElvSign.expandGroup(i);
        }
        mTvSummary.setText(SignFragment.summary(list));
        // An empty reply clears all groups and shows the no-data text.
        mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSignBtnClick(String id, int pos, int posChild) {
        // The sign button records a working day for the member with this id.
        mark(id, UserSignLogType.WORK);
    }

    @Override
    public void onRestBtnClick(String id, int pos, int posChild) {
        // The rest button records a rest day for the member with this id.
        mark(id, UserSignLogType.REST);
    }

    /** Records the member's day as worked or rested, then reloads the list. */
    private void mark(String userId, UserSignLogType type) {
        // Everything travels in the query string with an empty JSON body. signTime is the current
        // time in milliseconds, so the mark carries the moment of the tap.
        OkHttpClientManager.postAsyn("https://www.app.example/proSvc/gwn/s/userSignLog/rest"
                        + String.format("?token=%s&projectId=%s&type=%s&userId=%s&signTime=%d",
                        getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), type.toString(), userId,
                        System.currentTimeMillis()),
                "{}", new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showShort("保存成功");
                            // The group is refetched so the row shows its new state.
                            initData();
                        } else {
                            T.showShort(response.getErrMsg());
                        }
                    }
                });
    }

    public static void launchMe(Activity fromActivity) {
        fromActivity.startActivity(new Intent(fromActivity, SignListActivity.class));
    }
}
