/*
 * Lists labor groups (labor leaders) from a search narrowed by getFilter, showing each group's
 * name, labor company and head counts. initView builds the list adapter. initData posts the search
 * with the stored token and project id and fills the list from the reply. A row tap wraps the
 * chosen leader in a new WorkData and opens LaborDetailActivity. intent() writes the extras and
 * this class reads them back under the same ConsCompanyDetailActivity key names; subclasses change
 * only the filter.
 */
package com.zj.fennetor.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.project.ProjectLaborLeader;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * The labor groups (labor leaders) working for one project company, with their head counts. A tap
 * opens the group's detail tabs.
 */
public class ProjectLaborCompanyActivity extends BaseActivity {

    /**
     * Filled by initData's reply; a row tap reads the leader back from it by position.
     */
    private BaseQuickAdapter<ProjectLaborLeader, BaseViewHolder> mAdapter;
    private TextView mTvNoData;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_unit_list;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The screen title is the top title extra that intent() stored.
        return getIntent().getStringExtra(ConsCompanyDetailActivity.INTENT_TOP_TITLE);
    }

    protected WorkData getData() {
        return (WorkData) getIntent().getSerializableExtra(ConsCompanyDetailActivity.INTENT_DATA);
    }

    @Override
    protected void initView() {
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ProjectLaborLeader, BaseViewHolder>(R.layout.item_detail_row) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectLaborLeader item) {
                helper.setText(R.id.tv_title, getName(item));
                // The sub line is empty when the group has no labor company.
                helper.setText(R.id.tv_sub, item.getLaborCompany() == null ? "" : item.getLaborCompany().getName());
                // Head counts read as entered / total: a group with 3 entered out of 10 shows 进场3人
                // / 共10人.
                helper.setText(R.id.tv_right, String.format("进场%d人 / 共%d人", item.getEnterLaborCnt(), item.getLaborCnt()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectLaborLeader leader = mAdapter.getItem(position);
                // The next screen gets a fresh WorkData holding only the tapped leader, and the
                // leader's name becomes its title. Position, isUser and titles pass through
                // unchanged from this screen's extras.
                WorkData data = new WorkData();
                data.setProjectLaborLeader(leader);
                LaborDetailActivity.launchMe(getActivity(), null,
                        getIntent().getIntExtra(ConsCompanyDetailActivity.INTENT_POSITION, 0), data,
                        getIntent().getBooleanExtra(ConsCompanyDetailActivity.INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(ConsCompanyDetailActivity.INTENT_TITLES), getName(leader));
            }
        });
        rvList.setAdapter(mAdapter);
    }

    static String getName(ProjectLaborLeader leader) {
        // Falls back to "--" when the row has no labor leader.
        return leader.getLaborLeader() == null ? "--" : leader.getLaborLeader().getName();
    }

    /** The query that picks the groups: those of the project company. */
    protected String getFilter() {
        // Selects by the data extra's project company id, e.g. projectCompanyId=12 appended to the
        // query; LaborLeaderDetailActivity swaps it for a laborCompanyId filter.
        return "projectCompanyId=" + getData().getProjectCompany().getId();
    }

    @Override
    protected void initData() {
        // The filter follows token and projectId as one more query parameter; the body is an empty
        // JSON object.
        OkHttpClientManager.postAsyn("https://api.builder.example/proSvc/gwn/s/projectLaborLeader/search"
                        + String.format("?token=%s&projectId=%s&%s", getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(), getFilter()),
                "{}", new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only a reply with code 1 replaces the rows; any other reply leaves the
                        // list as it was. After a success, the no-data text shows exactly when the
                        // list is empty.
                        if (response.getCode() == 1) {
                            mAdapter.setNewData(response.getProjectLaborLeaderList());
                            mTvNoData.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds the launch Intent for this class or for a subclass given as target, so its extras
     * match what getData, getDynTitle and the tap handler read.
     */
    static Intent intent(Activity fromActivity, Class<?> target, int position, WorkData data, boolean isUser,
                         String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, target);
        intent.putExtra(ConsCompanyDetailActivity.INTENT_POSITION, position);
        intent.putExtra(ConsCompanyDetailActivity.INTENT_DATA, data);
        intent.putExtra(ConsCompanyDetailActivity.INTENT_IS_USER, isUser);
        intent.putExtra(ConsCompanyDetailActivity.INTENT_TITLES, titles);
        intent.putExtra(ConsCompanyDetailActivity.INTENT_TOP_TITLE, topTitle);
        return intent;
    }

    /**
     * data holds the project company whose groups are listed.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data, boolean isUser,
                                String[] titles, String topTitle) {
        // A null requestCode falls back to the fixed default code.
        fromActivity.startActivityForResult(intent(fromActivity, ProjectLaborCompanyActivity.class, position, data,
                isUser, titles, topTitle), requestCode == null ? 33605 : requestCode);
    }
}
