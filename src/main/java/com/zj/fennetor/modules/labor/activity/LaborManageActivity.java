/*
 * Builds a labor-management screen with headcount, contract, attendance and wage totals, an
 * attendance bar chart and a grid of feature tiles, then sends taps to other screens based on the
 * logged-in user's role. initView reads the project and user from the preference center and builds
 * the tile list. It then starts two asynchronous requests: sign statistics for the chart,
 * requested only for construction-company users, and summary counts for every user, which fill the
 * text views and are cached under a per-user, per-project key. onClick sends the summary panels
 * through launchActivity, which picks a detail screen by role. onItemClick maps the tapped tile's
 * label back to a string resource and switches on it. mUser and mProject are captured once in
 * initView and reused by the tile handler, while onClick's search button and launchActivity read
 * the user from preferences again on each call.
 */
package com.zj.fennetor.modules.labor.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.project.ProjectLaborCompany;
import com.zj.fennetor.bean.ne.project.SignAnalysisData;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.data.SharePreferencesChcahe;
import com.zj.fennetor.modules.chat.activity.ChatListActivity;
import com.zj.fennetor.modules.company.activity.EntranceStaticInfoActivity;
import com.zj.fennetor.modules.home.manager.BusinessManager;
import com.zj.fennetor.modules.watch.chart.AttendanceAnalysisDataBarChart;
import com.zj.fennetor.modules.work.activity.ApplyActivity;
import com.zj.fennetor.modules.work.activity.AttendReportActivity;
import com.zj.fennetor.modules.work.activity.BackActivity;
import com.zj.fennetor.modules.work.activity.PersonActivity;
import com.zj.fennetor.modules.work.activity.ReviewActivity;
import com.zj.fennetor.modules.work.activity.SignActivity;
import com.zj.fennetor.modules.work.activity.SignGroupListActivity;
import com.zj.fennetor.modules.work.activity.SignListActivity;
import com.zj.fennetor.modules.work.activity.WageActivity;
import com.zj.fennetor.modules.work.detail.ConsCompanyDetailActivity;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work.detail.LaborDetailActivity;
import com.zj.fennetor.modules.work.detail.LaborLeaderDetailActivity;
import com.zj.fennetor.modules.work.detail.ProjectLaborCompanyActivity;
import com.zj.fennetor.modules.work_log.activity.LogMyLogListActivity;
import com.zj.fennetor.modules.workflow.finance_other.MyWagePayActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.IntentIntegratorUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles grid tile taps itself through onItemClick, and panel and button taps through the onClick
 * override.
 */
public class LaborManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Fields marked with BindView are assigned by LaborManageActivity_ViewBinding's constructor
     * and set back to null by its unbind.
     */
    @BindView(R.id.bar_chart)
    BarChart mChart;
    @BindView(R.id.tv_person)
    TextView mTvPerson;
    @BindView(R.id.tv_sign_count)
    TextView mTvSignCnt;
    @BindView(R.id.tv_contract)
    TextView mTvContract;
    @BindView(R.id.tv_get_in_count)
    TextView mTvGetInCnt;
    @BindView(R.id.tv_wage)
    TextView mTvWage;
    @BindView(R.id.tt_luf)
    TextView tt_luf;
    /**
     * Wraps mChart; it is created in initView before any sign data arrives, so
     * getAnalysisSignData's callback can feed it directly.
     */
    private AttendanceAnalysisDataBarChart mBarChart;
    private SimpleAdapter mAdapter;
    @BindView(R.id.work_gridView)
    GridView work_gridView;
    /**
     * One row per tile, each a map with an "image" drawable id and a "text" label; onItemClick
     * identifies a tile by its "text" value, not by its position.
     */
    private List<Map<String, Object>> dataList;
    private Project mProject;
    private AppPreferenceCenter mPCenter;
    private User mUser;
    private SharePreferencesChcahe sharedPreferencesHelper;


    /**
     * Label resources that onItemClick compares tile texts against; the matched resource id, not
     * the array index, drives the switch, so the order here does not affect which screen opens.
     */
    private int[] iconName1 = new int[]{
            R.string.title_work_item_1,
            R.string.title_work_item_2,
            R.string.title_work_item_3,
            R.string.title_work_item_4,
            R.string.title_work_item_5,
            R.string.title_work_item_6,
            R.string.title_work_item_7,
            R.string.title_work_item_8,
            R.string.title_work_item_9,
            R.string.title_work_item_10,
            R.string.title_work_item_11,
            R.string.title_work_item_12,
            R.string.title_work_item_13,
            R.string.title_work_item_14,
            R.string.title_work_item_15,
            R.string.title_work_item_16
    };

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_manage;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "劳动力管理";
    }

    @Override
    protected void initView() {
        // Cache that initStaticInfo writes the summary response into.
        sharedPreferencesHelper = new SharePreferencesChcahe(this, "anhua");
        mBarChart = new AttendanceAnalysisDataBarChart(mChart);
        mPCenter = getCenter();
        mProject = mPCenter.getProjectInfo();
        mUser = getCenter().getUserInfoFromSharePre();
        // The role-dependent tile list; the wage-pay tile added next is appended after it, so it
        // always appears last in the grid.
        dataList = BusinessManager.getInstance().getData(mUser, this);
        Map<String, Object> map = new HashMap<>();
        map.put("image", R.drawable.icon_work_item17);
        // Its label is title_work_item_16, which onItemClick matches to MyWagePayActivity.
        map.put("text", getResources().getString(R.string.title_work_item_16));
        dataList.add(map);
        // Binds each row's "image" value to work_item_iv and its "text" value to work_item_tv in
        // listview_item_work.
        mAdapter = new SimpleAdapter(this, dataList, R.layout.listview_item_work, new String[]{"image", "text"}, new int[]{R.id.work_item_iv, R.id.work_item_tv});
        //为选项卡设置适配器
        work_gridView.setAdapter(mAdapter);
        //为选项卡设置监听事件;
        work_gridView.setOnItemClickListener(this);
        // Only construction-company accounts and their users request chart data; for every other
        // role the chart gets no data from this screen.
        if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
            getAnalysisSignData();
        }
        // The summary counts are requested for every role, using the token stored in preferences.
        initStaticInfo(getCenter().getUserTokenFromSharePre());
    }

    /**
     * Fetches per-project sign statistics with a GET request and, when the list has an even
     * length, reorders it in pairs and hands it to the bar chart.
     */
    private void getAnalysisSignData() {
        String url = "https://www.service.example/appSvc/gwn/analysis/signStatic"
                + String.format("?projectId=%s", getCenter().getProjectId());
        // onError is empty, so a failed request leaves the chart as it was.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<List<SignAnalysisData>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<SignAnalysisData> response) {
                List<SignAnalysisData> sort = new ArrayList<>();
                // Only a non-null list of even length is charted; an odd length skips the chart
                // entirely. An even length keeps i - 1 at zero or above, so the pair reads stay in
                // range.
                if (response != null && response.size() % 2 != 1) {
                    // Walks the list from the end two items at a time, which reverses the order of
                    // the pairs but keeps each pair's own order. For example, [a, b, c, d] is read
                    // at i = 3 and then i = 1 and becomes [c, d, a, b]. An empty list skips the
                    // loop and passes an empty list on.
                    for (int i = response.size() - 1; i >= 0; i = i - 2) {
                        sort.add(response.get(i - 1));
                        sort.add(response.get(i));
                    }
                    // The chart is configured first and then given data, both from the same
                    // reordered list.
                    mBarChart.initBarChart(sort);
                    mBarChart.initBarChartData(sort);
                }
            }
        });
    }

    /**
     * Posts an empty JSON object, with the token and project id in the query, to get the project's
     * summary counts.
     */
    private void initStaticInfo(String token) {
        String url = "https://www.service.example/appSvc/gwn/s/project/getStaticInfo"
                + String.format("?token=%s&projectId=%s", token, getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success; on any other code the views keep their current
                // text and nothing is cached.
                if (response.getCode() == 1) {
                    putStaticInfo(response);
                    User us = getCenter().getUserInfoFromSharePre();
                    // The cache key joins user id, project id and a fixed suffix: user 7 on
                    // project 3 gives "7_3_getStaticInfo". The user is read again from preferences
                    // here rather than taken from mUser.
                    String keyStaticInfo = us.getId() + "_" + getCenter().getProjectId() + "_" + "getStaticInfo";
                    sharedPreferencesHelper.putBean(keyStaticInfo, response);

                }
            }
        });
    }

    /**
     * Writes the summary counts into the six bound text views. Every placeholder is %d, so each
     * getter must return an integral value or String.format throws.
     */
    private void putStaticInfo(HttpResult response) {
        // The total-entered figure is derived rather than read: 40 present plus 5 who left shows
        // 45.
        mTvPerson.setText(String.format("在场：%d人\n总进场：%d人\n退场：%d人", response.getPeopleCnt(), response.getPeopleCnt() + response.getPeopleLeaveCnt(), response.getPeopleLeaveCnt()));
        tt_luf.setText(String.format("上月\n应支付：%d人\n已支付：%d人", response.getPayCnt(), response.getHasPayCnt()));
        mTvWage.setText(String.format("在场合同：%d人\n总合同：%d人", response.getEnterContractCnt(), response.getContractCnt()));
        mTvContract.setText(String.format("已入场：%d人\n现场：%d人", response.getEntranceCnt(), response.getActiveCnt()));
        mTvSignCnt.setText(String.format("工作：%d人\n休息：%d人\n今日考勤：%d人", response.getSignWorkCnt(), response.getSignRestCnt(), response.getSignCnt()));
        mTvGetInCnt.setText(String.format("上月\n已付: %d元", response.getTotalSalary()));
    }

    /**
     * The summary panels all go through launchActivity with a tab position into
     * Constants.TITLES_FOR_MANAGE. Note that rl_wage_a uses 3, rl_wage_e uses 4 and rl_wage uses
     * 5.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_person_d://人员入场分析
                EntranceStaticInfoActivity.launchMe(this);
                break;
            case R.id.rl_person: //总包单位管理在场
                launchActivity(0, Constants.TITLES_FOR_MANAGE, "劳动力管理");
                break;
            case R.id.rl_contract:// 总包单位管理合同
                launchActivity(1, Constants.TITLES_FOR_MANAGE, "劳动力管理");
                break;
            case R.id.rl_wage_a: //总包单位管理应支付工资
                launchActivity(3, Constants.TITLES_FOR_MANAGE, "劳动力管理");
                break;
            case R.id.rl_wage: //总包单位 管理劳务 实发工资
                launchActivity(5, Constants.TITLES_FOR_MANAGE, "劳动力管理");
                break;
            case R.id.rl_wage_e: //总包单位管理已发工资
                launchActivity(4, Constants.TITLES_FOR_MANAGE, "劳动力管理");
                break;
            case R.id.btn_search:
                // This local variable shadows the mUser field and rereads the user, so the check
                // uses the current stored role; labor-role users get no response from this button.
                User mUser = getCenter().getUserInfoFromSharePre();
                if (!TypeUtil.isLabor(mUser)) {
                    PersonActivity.launchMe(this);
                }
                break;
            case R.id.tv_char_more: //分析统计数据 管理员查看更多
                AttendReportActivity.launchMe(this, 1);
                break;
            default:
                break;

        }
    }

    /**
     * Opens a role-specific detail screen at the given tab position. The roles are tested in this
     * order and the first matching branch wins; a user who matches none opens nothing. The three
     * leader and labor branches also require hasEnter and otherwise show showDontEnterToast.
     */
    private void launchActivity(int position, String[] titles, String topTitle) {
        User mUser = getCenter().getUserInfoFromSharePre();
        if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser)) {
            ConsCompanyDetailActivity.launchMe(getActivity(), null, position, titles, topTitle);
        } else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isOtherConstructionCompanyManager(mUser) || TypeUtil.isOtherConstructionCompanyUser(mUser)) {
            // Other construction companies get a WorkData that carries only their project-company
            // info.
            WorkData workData = new WorkData();
            workData.setProjectCompany(mUser.getProjectCompanyInfo());
            ProjectLaborCompanyActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
        } else if (TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
            // Labor-company accounts get a ProjectLaborCompany built from the user's labor-leader
            // info, so that info and its labor company must be non-null here.
            WorkData workData = new WorkData();
            ProjectLaborCompany company = new ProjectLaborCompany();
            company.setLaborLeader(mUser.getProjectLaborLeaderInfo());
            company.setLaborCompany(mUser.getProjectLaborLeaderInfo().getLaborCompany());
            company.setLaborCompanyId(mUser.getProjectLaborLeaderInfo().getLaborCompany().getId());
            workData.setProjectLaborCompany(company);
            LaborLeaderDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
        } else if (TypeUtil.isLaborLeader(mUser)) {
            if (TypeUtil.hasEnter(mUser)) {
                WorkData workData = new WorkData();
                workData.setUserProjectRole(mUser.getUserRole());
                LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
            } else {
                showDontEnterToast(mUser);
            }
        } else if (TypeUtil.isLaborLeaderUser(mUser)) {
            if (TypeUtil.hasEnter(mUser)) {
                WorkData workData = new WorkData();
                // A leader's sub-user with no cached leader info has the leader fetched by id
                // first, so the screen opens later, from getParentUser's callback.
                if (mUser.getProjectLaborLeaderInfo() != null) {
                    workData.setProjectLaborLeader(mUser.getProjectLaborLeaderInfo());
                    LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
                }else {
                    getParentUser(mUser.getUserRole().getLaborLeaderId(),position,workData,titles,topTitle);
                }
            } else {
                showDontEnterToast(mUser);
            }
        } else if (TypeUtil.isLabor(mUser)) {
            if (TypeUtil.hasEnter(mUser)) {
                WorkData workData = new WorkData();
                workData.setUserProjectRole(mUser.getUserRole());
                // Labor users open the personal DetailActivity keyed by their own user id, with
                // the LABORLEADER_LABOR contract type.
                DetailActivity.launchMe(getActivity(), null, position, mUser.getId(), true, workData, titles, ProjectContractType.LABORLEADER_LABOR.toString(), true, topTitle);
            }  else {
                showDontEnterToast(mUser);
            }
        }
    }

   /**
    * Looks up a user by id and, on code 1, copies that user's role into the caller's workData and
    * opens LaborDetailActivity at the given tab. Any other code opens nothing. The passed workData
    * object is changed in place.
    */
   public  void getParentUser(String id, int position, WorkData workData, String[] titles, String topTitle){
        String url = "https://www.service.example/appSvc/gwn/s/user/getById"
                + String.format("?token=%s&id=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), id, getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(this) {
            @Override

            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    User user = response.getUser();
                    workData.setUserProjectRole(user.getUserRole());
                    LaborDetailActivity.launchMe(getActivity(), null, position, workData, true, titles, topTitle);
                }
            }
        });
    }

    /**
     * A role status step below 2 gets the apply-for-entry message. Any other step, and also a
     * missing role or status, gets the already-left message. For example, step 1 shows the first
     * message, while step 3 or a null status shows the second.
     */
    private void showDontEnterToast(User user) {
        if (user.getUserRole() != null && user.getUserRole().getStatus() != null && user.getUserRole().getStatus().getStep() < 2) {
            com.zj.fennetor.util.T.showShort("请先申请进场方可使用该功能");
        } else {
            com.zj.fennetor.util.T.showShort("您已退场 无法使用该功能");
        }
    }


    /**
     * Finds the tapped tile's label among iconName1 by comparing resolved strings and then
     * switches on that resource id. If no label matches, nothing happens. If several resolve to
     * the same text, the last one wins.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = -1;
        for (int i = 0; i < iconName1.length; i++) {
            // position indexes dataList directly because the adapter was built from that same
            // list.
            if (dataList.get(position).get("text").equals(getResources().getString(iconName1[i]))) {
                index = i;
            }
        }
        if (index != -1) {
            switch (iconName1[index]) {
                // Tiles 9 and 1 share a branch. Managers open ReviewActivity in mode 1.
                // Construction companies open DetailActivity with their organization and no id.
                // Other construction and labor companies pass the organization id, so
                // getCompanyInfo must be non-null for them. Everyone else opens ApplyActivity with
                // their role.
                case R.string.title_work_item_9:
                case R.string.title_work_item_1:
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        ReviewActivity.launchMe(this, null, 1);
                    } else if (TypeUtil.isConstructionCompany(mUser) || TypeUtil.isConstructionCompanyOther(mUser)) {
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        DetailActivity.launchMe(this, null, 0, null, true, workData, BaseFragment.TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    } else if (TypeUtil.isOtherConstructionCompany(mUser) || TypeUtil.isLaborCompany(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        DetailActivity.launchMe(this, null, 0, org.getId(), true, workData, BaseFragment.TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    } else {
                        ApplyActivity.launchMe(this, null, mUser.getUserRole());
                    }
                    break;
                case R.string.title_work_item_2:
                    // Does nothing unless the project has attendance enabled. Company-type
                    // accounts are told the feature is not open, and other users must have entered
                    // the site.
                    if (mProject != null && mProject.isEnableAttendanceSys()) {
                        //单位账户不提供考勤签到
                        if (TypeUtil.isCompany(mUser) || TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
                            com.zj.fennetor.util.T.showShort("该功能暂未开通");
                        } else {
                            if (TypeUtil.hasEnter(mUser)) {
                                SignActivity.launchMe(this, null, 102, null);
                            } else {
                                showDontEnterToast(mUser);
                            }
                        }
                    }
                    break;
                // Needs only the project's attendance flag; no role or entry check is made.
                case R.string.title_work_item_12: //核对考勤
                    if (mProject != null && mProject.isEnableAttendanceSys()) {
                        SignListActivity.launchMe(this);
                    }
                    break;
                // Companies open WageActivity, while construction and labor company users get a
                // toast. Entered users open DetailActivity at tab 0 for the current year and month
                // under TITLES_FOR_MONEY.
                case R.string.title_work_item_3:
                    if (TypeUtil.isCompany(mUser)) {
                        WageActivity.launchMe(this, null, true);
                    } else if (TypeUtil.isConstructionCompanyUser(mUser) || TypeUtil.isLaborCompanyUser(mUser)) {
                        com.zj.fennetor.util.T.showShort("暂无该功能");
                    } else if (TypeUtil.hasEnter(mUser)) {
                        WorkData workData = new WorkData();
                        workData.setUserProjectRole(mUser.getUserRole());
                        DetailActivity.launchMe(this, null, 0, mUser.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "工资核对");
                    } else {
                        showDontEnterToast(mUser);
                    }
                    break;
                // A face-search flag of 0 means the feature is off, and labor-role users are
                // refused. A null project makes the tap do nothing.
                case R.string.title_work_item_13: //根据照片搜索人员
                    if (mProject != null) {
                        if (mProject.getEnableSearchPersonByFace() == 0) {
                            com.zj.fennetor.util.T.showShort("暂未开通该功能");
                        } else {
                            if (TypeUtil.isLabor(mPCenter.getUserInfoFromSharePre())) {
                                com.zj.fennetor.util.T.showShort("没有该权限");
                            } else {
                                PreviewActivity.launchMe(this, 1);
                            }
                        }
                    }
                    break;
                case R.string.title_work_item_5: //工作日志
                    LogMyLogListActivity.launchMe(this, 1);
                    break;
                case R.string.title_work_item_6: //扫一扫
                    IntentIntegratorUtil.initiateScan(this);
                    break;
                // Same screen as the wage check but at tab 1, with its own title.
                case R.string.title_work_item_7: //生活费核对
                    if (TypeUtil.hasEnter(mUser)) {
                        WorkData workData = new WorkData();
                        workData.setUserProjectRole(mUser.getUserRole());
                        DetailActivity.launchMe(this, null, 1, mUser.getId(), true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "生活费");
                    } else {
                        showDontEnterToast(mUser);
                    }
                    break;
                case R.string.title_work_item_8: //即时通讯
                    ChatListActivity.launchMe(this);
                    break;
                // Tiles 4 and 10 run identical logic: managers review in mode 2, entered users
                // open BackActivity with their role, and a user with no role gets no response.
                case R.string.title_work_item_4: //退场申请
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        ReviewActivity.launchMe(this, null, 2);
                    } else if (mUser.getUserRole() != null) {
                        if (TypeUtil.hasEnter(mUser)) {
                            BackActivity.launchMe(this, null, mUser.getUserRole());
                        } else {
                            showDontEnterToast(mUser);
                        }
                    }
                    break;
                case R.string.title_work_item_10: //退场审核
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        ReviewActivity.launchMe(this, null, 2);
                    } else if (mUser.getUserRole() != null) {
                        if (TypeUtil.hasEnter(mUser)) {
                            BackActivity.launchMe(this, null, mUser.getUserRole());
                        } else {
                            showDontEnterToast(mUser);
                        }
                    }
                    break;
                // Only construction-company managers reach the report; every other role gets a
                // toast.
                case R.string.title_work_item_11: //分析统计
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        AttendReportActivity.launchMe(this, 1);
                    } else {
                        com.zj.fennetor.util.T.showShort("该功能暂未开通");
                    }
                    break;
                // Unlike tile 2, this sign-in entry checks only the attendance flag, with no role
                // or entry test.
                case R.string.title_work_item_14:
                    //签到
                    if (mProject != null && mProject.isEnableAttendanceSys()) {
                        SignActivity.launchMe(this, null, 102, null);
                    }
                    break;
                case R.string.title_work_item_15:
                    //签到群列表
                    SignGroupListActivity.launchMe(this);
                    break;
                // This is the tile that initView appends to every user's list.
                case R.string.title_work_item_16:
                    MyWagePayActivity.launchMe(this);
                    break;
            }
        }
    }

}
