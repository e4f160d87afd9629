/*
 * Builds the work home screen: it reads the stored user and project from the preference center,
 * fills a function grid from BusinessManager's list plus one fixed entry, and starts asynchronous
 * requests for banners, task markers and document-database ids. Each time the screen resumes, it
 * asks the server again for the month's attendance count, the latest work log, the approval and
 * copy badge counts, the task markers and the top-level permissions, and the response callbacks
 * update views directly. Taps on fixed buttons (onClick) and on grid cells (onItemClick) check
 * project feature flags, role fields and permission checks before opening other screens. The
 * scroll offset is saved in onPause and restored in onResume through m_currentY. The EventBus
 * registration made in onCreate is removed in onDestroy.
 */
package com.zj.fennetor.modules.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BannerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScaledImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.Constants;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.TopPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.Banner;
import com.zj.fennetor.bean.BannerType;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthorityType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.project.Project;
import com.zj.fennetor.bean.ne.project.ProjectContractType;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.user.UserProjectRoleStatus;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.WorkData;
import com.zj.fennetor.bean.ne.work.WorkLog;
import com.zj.fennetor.datareturn.ReturnNew;
import com.zj.fennetor.modules.bidding.activity.BiddingListActivity;
import com.zj.fennetor.modules.chat.activity.ChatListActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetAddActivity;
import com.zj.fennetor.modules.companybusiness.activity.BudgetManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessContractDetailActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessIncomeActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessInvoiceActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.BusinessSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.CarDiscernMainActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractOrderActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractPurchaseManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.ContractSettlementActivity;
import com.zj.fennetor.modules.companybusiness.activity.DepartManagerNewActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseContractActivity;
import com.zj.fennetor.modules.companybusiness.activity.PurchaseManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceManagerActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceReceiceListActivity;
import com.zj.fennetor.modules.companybusiness.activity.ResourceReceiveActionActivity;
import com.zj.fennetor.modules.companybusiness.activity.StaffMangerActivity;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.finance.activity.AddReimbursementActivity;
import com.zj.fennetor.modules.finance.activity.BailActivity;
import com.zj.fennetor.modules.finance.activity.GuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.OutsideManageListActivity;
import com.zj.fennetor.modules.finance.activity.PayApplyActivity;
import com.zj.fennetor.modules.finance.activity.PayHistoryListActivity;
import com.zj.fennetor.modules.finance.activity.PersonPettyCashActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashActivity;
import com.zj.fennetor.modules.finance.activity.ReimbursementRecordActivity;
import com.zj.fennetor.modules.finance.activity.SalaryApplyActivity;
import com.zj.fennetor.modules.finance.activity.SalaryPayListActivity;
import com.zj.fennetor.modules.finance.activity.TaxApplyActivity;
import com.zj.fennetor.modules.finance.activity.TaxListActivity;
import com.zj.fennetor.modules.home.manager.BusinessManager;
import com.zj.fennetor.modules.main.WebViewActivity;
import com.zj.fennetor.modules.material_inquiry.activity.InquiryRecordActivity;
import com.zj.fennetor.modules.material_warehouse.activity.MaterialWarehouseManagerActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolActivity;
import com.zj.fennetor.modules.patrol.activity.PatrolReportActivity;
import com.zj.fennetor.modules.progress.activity.ProgressManageActivity;
import com.zj.fennetor.modules.reserve_fund.PurchaseInvoiceManagerActivity;
import com.zj.fennetor.modules.reserve_fund.PurchasePaymentManagerActivity;
import com.zj.fennetor.modules.reserve_fund.ReserveFundManagerActivity;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.fennetor.modules.task.activity.TaskManageActivity;
import com.zj.fennetor.modules.work.activity.ApplyActivity;
import com.zj.fennetor.modules.work.activity.AttendReportActivity;
import com.zj.fennetor.modules.work.activity.BackActivity;
import com.zj.fennetor.modules.work.activity.ReviewActivity;
import com.zj.fennetor.modules.work.activity.SignActivity;
import com.zj.fennetor.modules.work.activity.SignGroupListActivity;
import com.zj.fennetor.modules.work.activity.SignListActivity;
import com.zj.fennetor.modules.work.activity.WageActivity;
import com.zj.fennetor.modules.work.detail.DetailActivity;
import com.zj.fennetor.modules.work_log.activity.LogListActivity;
import com.zj.fennetor.modules.work_log.activity.LogMyLogListActivity;
import com.zj.fennetor.modules.workflow.finance_other.MyWagePayActivity;
import com.zj.fennetor.modules.workflow.finance_other.ReimbursementAddActivity;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.IntentIntegratorUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * onClick dispatches purely on view id, so any view whose click reaches this listener is matched
 * by id, and ids not listed fall to the default branch and do nothing; onItemClick instead maps
 * the tapped cell's text back to a string resource id.
 */
public class WorkActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Returns mPCenter, which stays null until initView assigns it, so nothing may call this
     * before onCreate has run initView.
     */
    protected AppPreferenceCenter getCenter() {
        return mPCenter;
    }
    /**
     * Captured once in initView and not refreshed on resume, so the attendance range sent by
     * setLogOwnData stays on the month in which the activity was created; mMonth is 1-12, not
     * Calendar's 0-11.
     */
    private int mYear, mMonth, mDay;
    private User mUser;
    private Project mProject;
    /**
     * Server banner list after sorting by its sort field; null until the first successful banner
     * response, and kept unchanged when a later response has a code other than 1.
     */
    private List<Banner> m_bannerInfos;
    @BindView(R.id.work_tv_title)
    TextView m_tvTitle;
    /**
     * Vertical scroll offset saved in onPause and replayed with smoothScrollTo in onResume, so
     * returning from a launched screen keeps the user's place.
     */
    private int m_currentY;
    /**
     * icon and iconName are parallel arrays of seven entries; getData loops over icon.length and
     * reads iconName[i] with the same index, so both must keep the same length and order.
     */
    private int[] icon = {R.drawable.icon_work_item1, R.drawable.icon_work_item2,
            R.drawable.icon_work_item3, R.drawable.icon_work_item4, R.drawable.icon_work_item5,
            R.drawable.icon_work_item6, R.drawable.icon_work_item7};
    private int[] iconName = {R.string.title_work_item_1, R.string.title_work_item_2,
            R.string.title_work_item_3, R.string.title_work_item_4, R.string.title_work_item_5,
            R.string.title_work_item_6, R.string.title_work_item_7};
    /**
     * Sixteen title ids used by onItemClick to turn a tapped cell's text back into a resource id;
     * its switch cases are these ids, so a new grid entry only reacts to taps once its title id is
     * listed here and handled there.
     */
    private int[] iconName1 = {R.string.title_work_item_1, R.string.title_work_item_2,
            R.string.title_work_item_3, R.string.title_work_item_4, R.string.title_work_item_5,
            R.string.title_work_item_6, R.string.title_work_item_7, R.string.title_work_item_8,
            R.string.title_work_item_9, R.string.title_work_item_10, R.string.title_work_item_11,
            R.string.title_work_item_12, R.string.title_work_item_13, R.string.title_work_item_14,
            R.string.title_work_item_15, R.string.title_work_item_16};
    /**
     * Backing list of the grid adapter; each map holds an "image" drawable id and a "text" string,
     * the two keys the SimpleAdapter binds to the icon and label views.
     */
    private List<Map<String, Object>> dataList;
    private AppPreferenceCenter mPCenter;
    /**
     * Sign records for the current month from the latest attendance response; only their count is
     * shown.
     */
    private List<UserSignLog> mLogs = new ArrayList<UserSignLog>();

    private SimpleAdapter mAdapter;
    private BannerView mBanner;
    private ScaledImageView m_ivNoBanner;
    private ScrollView m_scrollView;
    /**
     * Badge views on the approval and task buttons, hidden in initView and shown again only by the
     * getApproveLog and getTaskLog responses.
     */
    private TextView mark_approve, mark_copy;
    private ImageView mark_task_create, mark_my_task;
    /**
     * Reassigned from the application singleton by getApproveLog and getTaskLog; the approval
     * callback reads this field when the response arrives, not a value captured at request time.
     */
    private AppPreferenceCenter center;
    /**
     * Four function panels whose visibility is set by the permission response in
     * getPermissionData.
     */
    private View ll_finance_fun, ll_bidding_fun, ll_finance_manage_fun,ll_org_fun;
    private LinearLayout work_ll_personinfo, rl_company_business, ll_purchase_old, ll_purchase_new,
            work_approval_purchase;
    private ImageView work_iv_head;
    private TextView mTvName, work_tv_status, work_month, work_attend_day, work_diary;
    private GridView work_gridView;
    /**
     * Warehouse id cached by the first successful getWarehouse response; once set, the
     * budget-manager button opens its screen without another request.
     */
    private String mWarehouseId;
    /**
     * Reloaded from the stored user role on every onClick before any warehouse or purchase branch
     * scans it.
     */
    private List<UserWorkFlowAuthority> workFlowAuthorityList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initView, since every findViewById there needs the
        // inflated layout.
        setContentView(R.layout.activity_work_new);
        // initView runs before setTitle because it assigns mPCenter and m_tvTitle, both of which
        // setTitle dereferences.
        initView();
        setTitle();
        // Fetches the personal and company document-database ids that the receive-documents button
        // later reads from the preference center.
        getDocDataBase();
        // Registers onEvent for EventBus delivery; onDestroy removes this registration so the bus
        // does not keep the finished activity.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // The stored user is dereferenced below without a null check (head URL, name, role
        // status), so a user must already be saved in preferences when this screen opens.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter()
                .getUserInfoFromSharePre();
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months run 0-11, so adding 1 gives the calendar month passed to the DateUtils
        // range helpers; in March Calendar gives 2 and mMonth becomes 3.
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;//0-11
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        m_scrollView = (ScrollView) findViewById(R.id.work_scroll_view);
        ll_finance_fun = findViewById(R.id.ll_finance_fun);
        ll_bidding_fun = findViewById(R.id.ll_bidding_fun);
        ll_finance_manage_fun = findViewById(R.id.ll_finance_manage_fun);
        ll_org_fun = findViewById(R.id.ll_org_fun);
        m_tvTitle = (TextView) findViewById(R.id.work_tv_title);
        mBanner = (BannerView) findViewById(R.id.work_slider);
        m_ivNoBanner = (ScaledImageView) findViewById(R.id.iv_work_top);
        work_ll_personinfo = (LinearLayout) findViewById(R.id.work_ll_personinfo);
        work_iv_head = (ImageView) findViewById(R.id.work_iv_head);
        mTvName = (TextView) findViewById(R.id.work_tv_name);
        work_tv_status = (TextView) findViewById(R.id.work_tv_status);
        work_gridView = (GridView) findViewById(R.id.work_gridView);
        work_month = (TextView) findViewById(R.id.work_month);
        work_attend_day = (TextView) findViewById(R.id.work_attend_day);
        work_diary = (TextView) findViewById(R.id.work_diary);
        rl_company_business = (LinearLayout) findViewById(R.id.rl_company_business);
        mark_approve = (TextView) findViewById(R.id.mark_approve);
        mark_copy = (TextView) findViewById(R.id.mark_copy);
        mark_task_create = (ImageView) findViewById(R.id.mark_task_create);
        mark_my_task = (ImageView) findViewById(R.id.mark_my_task);
        ll_purchase_old = (LinearLayout) findViewById(R.id.ll_purchase_old);
        ll_purchase_new = (LinearLayout) findViewById(R.id.ll_purchase_new);
        work_approval_purchase = (LinearLayout) findViewById(R.id.work_approval_purchase);

        // All four badges start hidden; they appear only when a server response reports a count or
        // a task point.
        mark_task_create.setVisibility(View.GONE);
        mark_my_task.setVisibility(View.GONE);
        mark_approve.setVisibility(View.GONE);
        mark_copy.setVisibility(View.GONE);

        // The company-business panel is shown only when TypeUtil classifies the stored user as a
        // company user.
        if (TypeUtil.isCompanyUser(mUser)) {
            rl_company_business.setVisibility(View.VISIBLE);
        } else {
            rl_company_business.setVisibility(View.GONE);
        }

        ImageLoader.load(this, mUser.getHeadUrl(), work_iv_head);
        mTvName.setText(mUser.getName());
        // Only the status text from setStatus sits inside the font tag, so the label before it
        // keeps the default color while the status itself is drawn in the given blue.
        work_tv_status.setText(
                Html.fromHtml("当前状态: <font color='#56A8FF'>" + setStatus() + "</font>"));
        // The attendance-month label is formatted with mMonth - 1; for example in March mMonth is
        // 3 and the label receives 2.
        work_month.setText(
                String.format(getResources().getString(R.string.title_num_attend), mMonth - 1));
        // Shows zero attended days until setLogOwnData's response replaces it with the size of the
        // month's sign list.
        work_attend_day.setText(String.format(getResources().getString(R.string.title_num_day), 0));

        dataList = new ArrayList<Map<String, Object>>();
        // For a company user both branches hide the personal-info row, whatever the
        // construction-company checks return; only a non-company user sees it.
        if (TypeUtil.isCompanyUser(mUser)) {
            if (TypeUtil.isConstructionCompanyUser(mUser) && TypeUtil.isConstructionCompanyManager(
                    mUser) && mUser.getProjectCompanyInfo().getIsMajorCompany() == 1) {
                work_ll_personinfo.setVisibility(View.GONE);
            } else {
                work_ll_personinfo.setVisibility(View.GONE);
            }
        } else {
            work_ll_personinfo.setVisibility(View.VISIBLE);
        }

        // Replaces the empty list created above with BusinessManager's list for this user, so the
        // returned list must allow add for the fixed "my wage" cell appended next.
        dataList = BusinessManager.getInstance().getData(mUser, this);
        // Appends the title_work_item_16 cell last; onItemClick maps that text to
        // MyWagePayActivity.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", R.drawable.icon_work_item17);
        map.put("text", getResources().getString(R.string.title_work_item_16));
        dataList.add(map);

        //1.创建SimpleAdapter适配器将数据绑定item显示控件上
        mAdapter = new SimpleAdapter(this, dataList, R.layout.listview_item_work,
                new String[]{"image", "text"}, new int[]{R.id.work_item_iv, R.id.work_item_tv});

        //2.实现添加的逻辑
        work_gridView.setAdapter(mAdapter);
        //作用：点击GridView条目触发的事件
        work_gridView.setOnItemClickListener(this);

        //获取banner图的数据
        getBannerData();
        //获取任务记录
        getTaskLog();

        // When the project enables both OA and material management, the new purchase row replaces
        // the old one; the approval-purchase button becomes INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                .isEnableMaterielManage()) {
            ll_purchase_old.setVisibility(View.GONE);
            work_approval_purchase.setVisibility(View.INVISIBLE);
            ll_purchase_new.setVisibility(View.VISIBLE);
        } else {
            ll_purchase_old.setVisibility(View.VISIBLE);
            ll_purchase_new.setVisibility(View.GONE);
            work_approval_purchase.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the offset saved in onPause; on the first resume m_currentY is 0, so the view
        // scrolls to the top.
        m_scrollView.smoothScrollTo(0, m_currentY);
        // Resizes the grid to fit all its rows, which keeps every cell reachable inside the outer
        // scroll view; it reads the adapter set in initView, so initView must have run.
        setGridViewHeight(work_gridView);
        // Asks the grid to redraw its cells from dataList.
        mAdapter.notifyDataSetChanged();
        // Reloads the user from preferences on each resume, so role changes saved elsewhere while
        // this screen was hidden reach setStatus-dependent checks and the grid click handlers.
        mUser = getCenter().getUserInfoFromSharePre();
        // These five requests are each started without waiting on another's result, and each
        // callback updates only its own views, so their completion order does not matter.
        setLogOwnData();
        initLogData();
        getApproveLog();
        getTaskLog();
        getPermissionData();

    }

    //得到权限管理的接口
    private void getPermissionData() {
        // Requests the role permissions for this user and project; the response body is only used
        // as a gate, since the panel visibility itself comes from PermissionUtil's top-permission
        // checks.
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s"
                        + "/rolePermission/searchByUserId" + String.format("?token=%s&projectId=%s&userId=%s",
                        mPCenter.getUserTokenFromSharePre(), mPCenter.getProjectId(),
                        mPCenter.getUserInfoFromSharePre().getId())
                , "{}", new BaseResultCallback<DataResult<DemandEntry>>(this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // When the code is not 1 or the data is null, the four panels keep
                        // whatever visibility they had before.
                        if (response.getCode() == 1) {
                            if (response.getData() != null) {
                                // Each panel is shown only if the matching top-level permission
                                // check returns true, otherwise it is removed from the layout with
                                // GONE.
                                ll_finance_fun.setVisibility(
                                        PermissionUtil.isHaveTopPermission(TopPermission.TYPE_FINANCE)
                                                ? View.VISIBLE
                                                : View.GONE);
                                ll_finance_manage_fun.setVisibility(
                                        PermissionUtil.isHaveTopPermission(
                                                TopPermission.TYPE_FINANCE_MANAGE)
                                                ? View.VISIBLE
                                                : View.GONE);
                                ll_bidding_fun.setVisibility(
                                        PermissionUtil.isHaveTopPermission(TopPermission.TYPE_BIDDING)
                                                ? View.VISIBLE
                                                : View.GONE);
                                ll_org_fun.setVisibility(
                                        PermissionUtil.isHaveTopPermission(TopPermission.TYPE_ORG)
                                                ? View.VISIBLE
                                                : View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Invoked through EventBus for each EventManager event; a logout event finishes the parent
     * activity only when this screen is hosted inside one, and otherwise does nothing.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_LOGOUT && getParent() != null) {
            getParent().finish();
        }
    }

    /**
     * Requests the current user's sign records between the start and end timestamps DateUtils
     * computes from mYear, mMonth and mDay, then shows how many came back.
     */
    private void setLogOwnData() {
        //userSignLog/searchByOwn    查询个人考勤记录token projectId beginTime endTime
        OkHttpClientManager.postAsyn(
                "https://api.service.example/lwbaoproSvc/gwn/s" + "/userSignLog/searchByOwn" + String.format(
                        "?token=%s&projectId=%s&beginTime=%d&endTime=%d",
                        AppApplication.getInstance().getCenters().getPreferenceCenter()
                                .getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                        DateUtils.getTimesMonthStart(mYear, mMonth, mDay),
                        DateUtils.getTimesMonthEnd(mYear, mMonth, mDay)), "{}",
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getUserSignLogList() != null) {
                                // Replaces the previous list instead of merging into it, so the
                                // day count always reflects the latest response alone.
                                mLogs = response.getUserSignLogList();
                                work_attend_day.setText(
                                        String.format(getResources().getString(R.string.title_num_day),
                                                mLogs.size()));
                            }
                        }
                    }
                });
    }

    /**
     * Asks for the pending-approval count (cnt) and the copied-to-me count (cnt2) and turns them
     * into the two badges on the approval buttons.
     */
    private void getApproveLog() {
        center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        long mark = center.getApproveDate();
        if (mark == 0) {
            mark = System.currentTimeMillis();
        }
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s"
                        + "/workFlow/searchOperationStatus" + String.format("?token=%s&projectId=%s",
                        center.getUserTokenFromSharePre(), center.getProjectId())
                , "{}", new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            // Stores the time of each successful response as the approve date in
                            // the preference center.
                            center.setApproveDate(System.currentTimeMillis());
                            WarehouseResult data = response.getData();
                            if (data != null) {
                                int cnt = data.getCnt();
                                // The badge is measured with UNSPECIFIED specs to get the text's
                                // natural width, then that width is used for both height and
                                // width, giving a square badge sized to its number; for example a
                                // count of 12 measured at 40 pixels becomes 40 by 40.
                                if (cnt > 0) {
                                    mark_approve.setVisibility(View.VISIBLE);
                                    mark_approve.setText(cnt + "");
                                    int w = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    int h = View.MeasureSpec.makeMeasureSpec(0,
                                            View.MeasureSpec.UNSPECIFIED);
                                    mark_approve.measure(w, h);
                                    int measuredWidthTicketNum = mark_approve.getMeasuredWidth();
                                    ViewGroup.LayoutParams ticketname_layoutParams
                                            = mark_approve.getLayoutParams();
                                    ticketname_layoutParams.height = measuredWidthTicketNum;
                                    ticketname_layoutParams.width = measuredWidthTicketNum;
                                    mark_approve.setLayoutParams(ticketname_layoutParams);
                                    mark_approve.requestLayout();
                                } else {
                                    mark_approve.setVisibility(View.GONE);
                                }
                                // The copy badge shows only copies not yet seen: the count stored
                                // per user id when "copied to me" was last opened is subtracted
                                // from cnt2; for example cnt2 = 7 and a stored count of 5 shows 2.
                                int cnt2 = data.getCnt2();
                                if (cnt2 > 0) {
                                    int copyCount = getCenter().getCopyCount(getCenter().getUserRole().getUserId());
                                    // A stored count equal to or above the server count means
                                    // nothing new, so the badge is hidden.
                                    if (copyCount >= cnt2) {
                                        mark_copy.setVisibility(View.GONE);
                                    } else {
                                        mark_copy.setVisibility(View.VISIBLE);
                                        mark_copy.setText((cnt2 - copyCount) + "");
                                        // Keeps the full server count on the view so the
                                        // copied-to-me click can save it as the new seen count.
                                        mark_copy.setTag(cnt2);
                                        int w2 = View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED);
                                        int h2 = View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED);
                                        mark_copy.measure(w2, h2);
                                        int measuredWidthTicketNum = mark_copy.getMeasuredWidth();
                                        ViewGroup.LayoutParams ticketname_layoutParams
                                                = mark_copy.getLayoutParams();
                                        ticketname_layoutParams.height = measuredWidthTicketNum;
                                        ticketname_layoutParams.width = measuredWidthTicketNum;
                                        mark_copy.setLayoutParams(ticketname_layoutParams);
                                        mark_copy.requestLayout();
                                    }
                                } else {
                                    mark_copy.setVisibility(View.GONE);
                                }
                            } else {
                                // A successful response without data hides both badges; a failed
                                // code leaves them unchanged.
                                mark_approve.setVisibility(View.GONE);
                                mark_copy.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Shows a dot on the create-task and my-task buttons according to the two flags the task-point
     * query returns.
     */
    private void getTaskLog() {
        center = AppApplication.getInstance().getCenters().getPreferenceCenter();
        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s"
                        + "/taskAdvance/taskPointQuery" + String.format("?token=%s&projectId=%s",
                        center.getUserTokenFromSharePre(), center.getProjectId())
                , "{}", new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Each flag sets its own marker, so one can be shown while the other
                            // is hidden.
                            if (response.isCreateTaskPoint()) {
                                mark_task_create.setVisibility(View.VISIBLE);
                            } else {
                                mark_task_create.setVisibility(View.GONE);
                            }
                            if (response.isExecutorTaskPoint()) {
                                mark_my_task.setVisibility(View.VISIBLE);
                            } else {
                                mark_my_task.setVisibility(View.GONE);
                            }

                        }
                    }
                });

    }

    /**
     * Loads the user's most recent work log entry for the current project and shows its content
     * under the diary row.
     */
    private void initLogData() {
        // The query asks for one record from offset 0, sorted by createTime with the given suffix,
        // while project and user ids go in the JSON body.
        OkHttpClientManager.postAsyn(
                "https://api.service.example/lwbaoproSvc/gwn/s" + "/workLog/search" + String.format(
                        "?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(),
                        0, 1), String.format("{\"projectId\":\"%s\",\"userId\":\"%s\"}",
                        getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getId()),
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            List<WorkLog> mlogs = response.getWorkLogList();
                            // An empty or missing list leaves the diary text from the layout or
                            // from the last response untouched.
                            if (mlogs != null && mlogs.size() > 0) {
                                work_diary.setText(mlogs.get(0).getContent());
                            }
                        }
                    }
                });
    }

    /**
     * Maps the user's project-role status to a display label; a null status reads as not entered,
     * the ENTER and LEAVE labels append the stored enter or leave time in yyyy.MM.dd form, and any
     * unlisted value yields an empty string.
     */
    private String setStatus() {
        String mStatus = "";
        UserProjectRoleStatus status = mUser.getUserRole().getStatus();
        // The user role itself is dereferenced before this check, so a null role is not covered
        // here, only a null status.
        if (status == null) {
            mStatus = "未进场";
            return mStatus;
        }
        switch (status) {
            case NEW:
                mStatus = "未进场";
                break;
            case ENTER_APPLY:
                mStatus = "进场申请中";
                break;
            case ENTER:
                // The enter time is treated as epoch milliseconds and formatted in the device's
                // default time zone.
                mStatus = "已进场" + new SimpleDateFormat("yyyy.MM.dd").format(
                        new Date(mUser.getUserRole().getEnterTime()));
                break;
            case FINISH:
                mStatus = "已尾款结清";
                break;
            case LEAVE:
                mStatus = "已退场" + new SimpleDateFormat("yyyy.MM.dd").format(
                        new Date(mUser.getUserRole().getLeaveTime()));
                break;
            case LEAVE_APPLY:
                mStatus = "等待退场";
                break;
            default:
                break;
        }
        return mStatus;
    }

    /*
     * 得到系统管理的数据
     * */
    private List<? extends Map<String, ?>> getData(int index) {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();

            // The switch sits inside the loop, so one index value is applied to each of the seven
            // positions; an index outside 1-3 adds nothing here.
            switch (index) {
                case 1:
                    map.put("image", icon[i]);
                    map.put("text", getResources().getString(iconName[i]));
                    dataList.add(map);
                    break;

                case 2:
                    // For index 2, position 1 takes the item9 icon and item11 text, position 0
                    // keeps its icon but takes item9 text, and position 3 takes item10 text; the
                    // rest use the base arrays.
                    if (i == 1) {
                        map.put("image", R.drawable.icon_work_item9);
                    } else {
                        map.put("image", icon[i]);
                    }
                    if (i == 0) {
                        map.put("text", getResources().getString(R.string.title_work_item_9));
                    } else if (i == 1) {
                        map.put("text", getResources().getString(R.string.title_work_item_11));
                    } else if (i == 3) {
                        map.put("text", getResources().getString(R.string.title_work_item_10));
                    } else {
                        map.put("text", getResources().getString(iconName[i]));
                    }
                    dataList.add(map);

                    break;

                case 3:
                    // Index 3 leaves out positions 0 and 3 and relabels position 1 as in index 2,
                    // so five cells are added: positions 1, 2, 4, 5 and 6.
                    if (i == 0 || i == 3) {
                        //不显示
                    } else {
                        if (i == 1) {
                            map.put("image", R.drawable.icon_work_item9);
                            map.put("text", getResources().getString(R.string.title_work_item_11));
                        } else {
                            map.put("image", icon[i]);
                            map.put("text", getResources().getString(iconName[i]));
                        }
                        dataList.add(map);
                    }
                    break;
                default:
                    break;
            }
        }

        // Removal compares the stored text with fixed literals, so a cell is removed only when its
        // resource string equals the literal exactly; Iterator.remove is used because removing
        // through the list during a for-each would throw ConcurrentModificationException.
        if (index == 3) {
            //去掉进场审核和退场审核
            for (Iterator<Map<String, Object>> iterator = dataList.iterator(); iterator.hasNext(); ) {
                Map<String, Object> map = iterator.next();
                // The literal is the receiver of equals? No: map.get("text") is the receiver, so
                // every map in dataList must carry a non-null "text" value.
                if (map.get("text").equals("进场审核") || map.get("text").equals("退场审核")) {
                    iterator.remove();
                }
            }
        }

        //公司用户，去除工资核对和生活费
        if (TypeUtil.isCompanyUser(getCenter().getUserInfoFromSharePre())) {
            for (Iterator<Map<String, Object>> iterator = dataList.iterator(); iterator.hasNext(); ) {
                Map<String, Object> map = iterator.next();
                if (map.get("text").equals("工资核对") || map.get("text").equals("生活费")) {
                    iterator.remove();
                }
            }
        }

        for (Iterator<Map<String, Object>> iterator = dataList.iterator(); iterator.hasNext(); ) {
            Map<String, Object> map = iterator.next();
            if (map.get("text").equals("工地考勤报表")) {
            }
        }

        // The three extra attendance cells are added only when a site-attendance-report cell
        // survived the filtering above.
        boolean showlabor = false;
        for (Map<String, Object> map : dataList) {
            if (map.get("text").equals("工地考勤报表")) {
                showlabor = true;
            }
        }

        // Face sign, team sign and the group sign list are appended in this order after the
        // existing cells.
        if (showlabor) {
            Map<String, Object> faceSignMap = new HashMap<String, Object>();
            Map<String, Object> teamSignMap = new HashMap<String, Object>();
            Map<String, Object> signListMap = new HashMap<String, Object>();
            faceSignMap.put("image", R.drawable.icon_work_item14);
            faceSignMap.put("text", getResources().getString(R.string.title_work_item_13));
            dataList.add(faceSignMap);
            teamSignMap.put("image", R.drawable.icon_work_item2);
            teamSignMap.put("text", getResources().getString(R.string.title_work_item_14));
            dataList.add(teamSignMap);
            signListMap.put("image", R.drawable.icon_work_item9);
            signListMap.put("text", getResources().getString(R.string.title_work_item_15));
            dataList.add(signListMap);
        }
        //班组长添加队伍考勤
        if (TypeUtil.isLaborLeader(getCenter().getUserInfoFromSharePre())
                || TypeUtil.isLaborLeaderUser(
                getCenter().getUserInfoFromSharePre())) {
            // Labor leaders, by either TypeUtil check, also get the team-attendance cell, which
            // goes at the very end of the list.
            Map<String, Object> map_teamsign = new HashMap<String, Object>();
            map_teamsign.put("image", R.drawable.icon_work_item10);
            map_teamsign.put("text", getResources().getString(R.string.title_work_item_12));
            dataList.add(map_teamsign);
        }
        return dataList;
    }

    /**
     * Uses the stored project's name as the title; when the project is null or its name is empty,
     * the title set by the layout stays.
     */
    private void setTitle() {
        mProject = mPCenter.getProjectInfo();
        String title = null;
        if (mProject != null) {
            title = mProject.getName();
        }
        // TextUtils.isEmpty covers both the null from a missing project and an empty name.
        if (!TextUtils.isEmpty(title)) {
            m_tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The role's workflow-authority list is reloaded on each click; getUserRole must be
        // non-null here, as every branch of this method assumes.
        workFlowAuthorityList = mPCenter.getUserRole().getWorkFlowAuthorityList();
        // Kept as an Integer because it may be null; the task-statistics branch checks for null
        // before comparing, which avoids an unboxing NullPointerException.
        Integer taskAuthority = getCenter().getUserRole().getTaskAuthority();
        //相关权限操作
        switch (v.getId()) {
            // Finance buttons follow one pattern: a screen opens only when the sub-permission
            // check returns true; paired ids such as bail and bail management open the same screen
            // with 0 and 1 respectively.
            case R.id.finance_ask_for_payment://个人借款
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_REIMBURSEMENT)) {
                    //报销
                    AddReimbursementActivity.launchMe(this, 0);
                }
                break;
            // Opens the reimbursement record screen with the arguments 0 and 1 when the management
            // sub-permission check passes.
            case R.id.finance_ask_for_payment_manage:// 借款管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_REIMBURSEMENT_MANAGE)) {
                    // 报销管理
                    ReimbursementRecordActivity.launchMe(this, 0, 1);
                }
                break;
            // With both OA and material management on, the contract purchase manager opens; with
            // only material management, the role's purchase flag must equal 1; with material
            // management off, nothing happens and no message is shown.
            case R.id.purchase_manager://租赁管理
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {
                    ContractPurchaseManagerActivity.launchMe(this);
                } else if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialPerchaseEnable() == 1) {//租赁管理
                        PurchaseManagerActivity.launchMe(this);//采购管理
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;

            case R.id.rl_bail_manage://保证金管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_BAIL_MANAGE)) {
                    BailActivity.launchMe(this, 1);

                }
                break;
            case R.id.rl_bail:// 保证金
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_BAIL)) {
                    BailActivity.launchMe(this, 0);
                }

                break;
            case R.id.rl_guarantee://担保
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_GUARANTEE)) {
                    GuaranteeActivity.launchMe(this, 0);
                }
                break;
            case R.id.rl_guarantee_manage: // 担保管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_GUARANTEE_MANAGE)) {
                    GuaranteeActivity.launchMe(this, 1);

                }
                break;
            case R.id.rl_outside://外调
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_OUTSIDE)) {
                    OutsideManageListActivity.launchMe(this, 0);
                }
                break;
            case R.id.rl_outside_manage://外调管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_OUTSIDE_MANAGE)) {
                    OutsideManageListActivity.launchMe(this, 1);
                }
                break;

            // Looks up the first non-rejected business-contract workflow on the server and opens
            // it; see getWorkFlow.
            case R.id.work_business_contract:
                //商务合同
                if (mPCenter.getProjectInfo().isEnableContract()) {
                    getWorkFlow(WorkFlowType.BUSINESS_CONTRACT);
                }
                break;
            // The settlement, invoice and income buttons each open their screen with a fixed
            // WorkFlowType, and only when the project enables contracts.
            case R.id.work_business_account:
                //商务评估
                if (mPCenter.getProjectInfo().isEnableContract()) {
                    BusinessSettlementActivity.launchMe(this, WorkFlowType.CONTRACT_SETTLEMENT);
                }
                break;
            case R.id.work_business_bill:
                //合同发票
                if (mPCenter.getProjectInfo().isEnableContract()) {
                    BusinessInvoiceActivity.launchMe(this, WorkFlowType.CONTRACT_INVOICE);
                }
                break;
            case R.id.work_business_collection:
                //合同收入
                if (mPCenter.getProjectInfo().isEnableContract()) {
                    BusinessIncomeActivity.launchMe(this, WorkFlowType.CONTRACT_INCOME);
                }
                break;
            // The old and new order buttons share identical branches: OA plus material management
            // opens the contract order screen, otherwise the purchase flag opens the business
            // order screen, otherwise nothing happens.
            case R.id.work_purchase_order:
                //采购管理
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    ContractOrderActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.BUSINESS_PURCHASE);
                }
                break;
            case R.id.work_purchase_order_new:
                //租赁管理
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    ContractOrderActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_ORIGINAL);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.BUSINESS_PURCHASE);
                }
                break;
            // Settlement and payment buttons use the same two-level choice as the order buttons,
            // differing only in the target screen and WorkFlowType.
            case R.id.work_purchase_account:
                //机械调拨发票结算
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    ContractSettlementActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_SETTLEMENT);
                }
                break;
            case R.id.work_purchase_account_new:
                //租赁管理发票结算
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    ContractSettlementActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_SETTLEMENT);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_SETTLEMENT);
                }
                break;
            case R.id.work_purchase_payment:
                //机械调拨合同付款
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    PurchasePaymentManagerActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_PAYMENT);
                }
                break;
            case R.id.work_purchase_payment_new:
                //租赁合同付款
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    PurchasePaymentManagerActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_PAYMENT);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_PAYMENT);
                }
                break;

            // The old invoice button checks only the purchase flag, while the new one below first
            // prefers the material-contract invoice screen when OA and material management are
            // both on.
            case R.id.work_purchase_bill_receipt:
                //采购合同发票
                if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_INVOICE);
                }
                break;
            case R.id.work_purchase_bill_receipt_new:
                //采购合同发票
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {  //租赁管理
                    PurchaseInvoiceManagerActivity.launchMe(this,
                            WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE);
                } else if (mPCenter.getProjectInfo().isEnablePurchase()) {
                    BusinessOrderActivity.launchMe(this, WorkFlowType.PURCHASE_INVOICE);
                }
                break;
            // Opens the material contract screen with no feature or permission check.
            case R.id.work_purchase_contract_new:
                //租賃合同
                PurchaseContractActivity.launchMe(this, WorkFlowType.MATERIAL_CONTRACT);
                break;

            //审批
            case R.id.work_approval_entry:
                //入库
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    // Warehouse-in requires material management, the role's warehouse flag equal
                    // to 1 and a non-null authority list; each WAREHOUSE_IN entry is counted, each
                    // enabled one opens BudgetAddActivity with 2 and each disabled one shows the
                    // no-permission toast.
                    if (mPCenter.getUserRole().getMaterialWarehouseEnable() == 1
                            && workFlowAuthorityList != null) {//入库
                        int index = 0;
                        // Entries that are null or have no authority are skipped; for example a
                        // list holding one enabled WAREHOUSE_IN entry gives index 1 and one
                        // launch.
                        for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                            if (userauth != null && userauth.getAuthority() != null
                                    && userauth.getAuthority().equals(
                                    UserWorkFlowAuthorityType.WAREHOUSE_IN)) {
                                index++;
                                if (userauth.getEnable() == 1) {
                                    BudgetAddActivity.launchMe(this, 2);
                                } else {
                                    T.showShort("没有该权限");
                                }
                            }
                        }
                        // No matching authority entry at all is treated as no permission.
                        if (index == 0) {
                            T.showShort("没有该权限");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // Same scan as warehouse-in, but for WAREHOUSE_OUT entries, and the launch passes 3.
            case R.id.work_approval_outstock:
                //出库
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialWarehouseEnable() == 1
                            && workFlowAuthorityList != null) {//出库
                        int index = 0;
                        for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                            if (userauth != null && userauth.getAuthority() != null && userauth
                                    .getAuthority()
                                    .equals(UserWorkFlowAuthorityType.WAREHOUSE_OUT)) {
                                index++;
                                if (userauth.getEnable() == 1) {
                                    BudgetAddActivity.launchMe(this, 3);
                                } else {
                                    T.showShort("没有该权限");
                                }
                            }
                        }
                        if (index == 0) {
                            T.showShort("没有该权限");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // Same scan for MATERIAL_ORDER entries, gated by the role's purchase flag instead of
            // the warehouse flag, and the launch passes 1.
            case R.id.work_approval_purchase:
                //采购
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialPerchaseEnable() == 1
                            && workFlowAuthorityList != null) {//采购
                        int index = 0;
                        for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                            if (userauth != null && userauth.getAuthority() != null
                                    && userauth.getAuthority().equals(
                                    UserWorkFlowAuthorityType.MATERIAL_ORDER)) {
                                index++;
                                if (userauth.getEnable() == 1) {
                                    BudgetAddActivity.launchMe(this, 1);
                                } else {
                                    T.showShort("没有该权限");
                                }
                            }
                        }
                        if (index == 0) {
                            T.showShort("没有该权限");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // The expenses and balance-manager buttons only show a toast and open nothing.
            case R.id.work_approval_expenses:
                T.showShort("功能暂未开通");
                break;
            // Saves the server copy count kept in the badge tag as this user's seen count, so the
            // next getApproveLog shows only copies that arrive after this visit; the tag is absent
            // when the badge was never shown, and then nothing is saved.
            case R.id.work_approval_copy_for_me:
                //抄送我的
                Object tag = mark_copy.getTag();
                // instanceof also rejects a null tag, so the cast below cannot fail.
                if (tag instanceof Integer) {
                    getCenter().setCopyCount(getCenter().getUserRole().getUserId(),
                            (Integer) tag);
                }
                WorkFlowEditActivity.launchMe(this, 2);
                break;
            // WorkFlowEditActivity takes 0, 1 or 2 from the three approval buttons: approval by
            // me, launched by me, and copied to me.
            case R.id.work_approval_launch_by_me:
                WorkFlowEditActivity.launchMe(this, 1);
                break;
            // Hides the pending badge at once; the next resume shows it again if the server still
            // reports pending items.
            case R.id.work_approval_approval_by_me:
                mark_approve.setVisibility(View.GONE);
                WorkFlowEditActivity.launchMe(this, 0);
                break;
            case R.id.work_approval_balance_manager:
                T.showShort("功能暂未开通");
                break;
            // Company users open the warehouse manager by company info id with an empty user id;
            // others pass their user id and an empty company id.
            case R.id.work_approval_manger:
                //仓库管理
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialWarehouseEnable() == 1) {
                        if (TypeUtil.isCompanyUser(mUser)) {
                            MaterialWarehouseManagerActivity.launchMe(this, "",
                                    mUser.getCompanyInfoId());
                        } else {
                            MaterialWarehouseManagerActivity.launchMe(this, mUser.getId(), "");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // Price management and inquiry records open the same screen, with the last argument 1
            // for management and 0 for records, keyed by company info id for company users and by
            // user id otherwise.
            case R.id.work_price_manage:
                //询价管理
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {
                    if (TypeUtil.isCompanyUser(mUser) || TypeUtil.isCompany(mUser)) {
                        InquiryRecordActivity.launchMe(this, mUser.getCompanyInfoId(), "", 0, 1);
                    } else {
                        InquiryRecordActivity.launchMe(this, "", mUser.getId(), 0, 1);
                    }
                }
                break;
            case R.id.work_inquiry_record://询价记录
                if (mPCenter.getProjectInfo().isEnableOA() && mPCenter.getProjectInfo()
                        .isEnableMaterielManage()) {
                    if (TypeUtil.isCompanyUser(mUser) || TypeUtil.isCompany(mUser)) {
                        InquiryRecordActivity.launchMe(this, mUser.getCompanyInfoId(), "", 0, 0);
                    } else {
                        InquiryRecordActivity.launchMe(this, "", mUser.getId(), 0, 0);
                    }
                }
                break;
            // Same authority scan as the warehouse buttons, for MATERIAL_BUDGET entries under the
            // role's budget flag; the launch passes 0.
            case R.id.work_budget_add:
                //预算
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialBudgetEnable() == 1
                            && workFlowAuthorityList != null) {//预算
                        int index = 0;
                        for (UserWorkFlowAuthority userauth : workFlowAuthorityList) {
                            if (userauth != null && userauth.getAuthority() != null
                                    && userauth.getAuthority().equals(
                                    UserWorkFlowAuthorityType.MATERIAL_BUDGET)) {
                                index++;
                                if (userauth.getEnable() == 1) {
                                    BudgetAddActivity.launchMe(this, 0);
                                } else {
                                    T.showShort("没有该权限");
                                }
                            }
                        }
                        if (index == 0) {
                            T.showShort("没有该权限");
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // Budget manager needs the warehouse id; after the first successful lookup it is
            // cached in mWarehouseId.
            case R.id.work_budget_manager:
                if (mPCenter.getProjectInfo().isEnableMaterielManage()) {
                    if (mPCenter.getUserRole().getMaterialBudgetEnable() == 1) {//预算
                        // Without a cached id, getWarehouse(2) fetches it and opens the budget
                        // manager from its response, so the first tap waits on the network.
                        if (!TextUtils.isEmpty(mWarehouseId)) {
                            BudgetManagerActivity.launchMe(this, mWarehouseId);
                        } else {
                            getWarehouse(2);
                        }
                    } else {
                        T.showShort("没有该权限");
                    }
                }

                break;
            // Despite the field name, this id opens the tax application screen under the tax
            // sub-permission; the next id opens the tax list.
            case R.id.finance_reimbursement:
                //税费申请
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_TAX)) {
                    TaxApplyActivity.launchMe(this);
                }
                break;

            case R.id.finance_reimbursement_manage: //报销管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_TAX_MANAGE)) {
                    //税费管理
                    TaxListActivity.launchMe(this);
                }
                break;

            case R.id.finance_wage_pay://工资申请
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_SALARY)) {
                    SalaryApplyActivity.launchMe(this);
                }
                break;

            case R.id.finance_wage_pay_manage: //工资管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_SALARY_MANAGE)) {
                    SalaryPayListActivity.launchMe(this);
                }
                break;
            // Progress management needs task progress enabled on the project and the role's
            // progress flag equal to 1.
            case R.id.work_progress_manage:
                //进度管理
                if (mPCenter.getProjectInfo().isEnableTaskProgress()) {
                    if (mPCenter.getUserRole().getProgressEnable() == 1) {
                        ProgressManageActivity.launchMe(this);
                    } else {
                        T.showShort("没有该权限");
                    }
                }
                break;
            // Task statistics needs task progress enabled and a task authority of exactly 1; a
            // null authority counts as no permission.
            case R.id.task_statistic:
                //任务管理
                if (mPCenter.getProjectInfo().isEnableTaskProgress()) {
                    if (taskAuthority != null && taskAuthority == 1) {//authority  1 具有权限
                        TaskManageActivity.launchMe(this);
                    } else {
                        T.showShort("没有该权限");
                    }
                }

                break;
            // Petty-cash management opens PettyCashActivity with 0, and the personal application
            // opens with two null arguments.
            case R.id.rl_petty_cash://备用金
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_PETTY_CASH_MANAGE)) {
                    PettyCashActivity.launchMe(this, 0);
                }
                break;
            case R.id.rl_petty_cash_apply://备用金申请
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_PETTY_CASH)) {
                    PersonPettyCashActivity.launchMe(this, null, null);
                }
                break;
            // The reserve-fund manager opens only when the project enables OA; the two ids below
            // use the pay sub-permissions instead of a project flag.
            case R.id.work_reserve_fund://备用金
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    ReserveFundManagerActivity.launchMe(this);
                }
                break;
            case R.id.work_reserve_fund_new://备用金申请
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_PAY)) {
                    // Opens the payment application with the fixed flags true and false, no
                    // initial object, and the authority value for 2.
                    PayApplyActivity.launchMe(this, true, null, false, UserAuthority.getValue(2));
                }
                break;
            case R.id.work_reserve_fund_new_manage://备用金管理
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_PAY_MANAGE)) {
                    PayHistoryListActivity.launchMe(this);

                }
                break;
            case R.id.work_car_discern://车牌识别
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    CarDiscernMainActivity.launchMe(this);
                }
                break;
            case R.id.work_company_department://部门
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_ORG)) {
                    DepartManagerNewActivity.launchMe(this);
                }
                break;
            case R.id.work_company_resource://公司资料库
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    ResourceManagerActivity.launchMe(this);
                }
                break;
            // Uses the company document-database id saved by getDocDataBase; if that response has
            // not arrived, whatever id the preferences already hold is passed.
            case R.id.work_company_resource_receive://收文登账
                ResourceReceiveActionActivity
                        .launchMe(this, "接收的文件", mPCenter.getCompanyDocBaseId(), "");
                break;
            case R.id.work_company_resource_send://发文登账
                ResourceReceiceListActivity.launchMe(this, 6);
                break;
            case R.id.work_company_staff://人资
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    StaffMangerActivity.launchMe(this);
                }
                break;
            // The three patrol buttons open the same screen with a type key, a title and mode 0;
            // the report button opens the report list.
            case R.id.work_patrol_safety://安全巡检
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    PatrolActivity.launchMe(this, "SECURITY", "安全巡检", 0);
                }
                break;
            case R.id.work_patrol_schedule://进度巡检
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    PatrolActivity.launchMe(this, "PROGRESS", "进度巡检", 0);
                }
                break;
            case R.id.work_patrol_ability://质量巡检
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    PatrolActivity.launchMe(this, "QUALITY", "质量巡检", 0);
                }
                break;
            case R.id.work_patrol_report://巡检报告
                if (mPCenter.getProjectInfo().isEnableOA()) {
                    PatrolReportActivity.launchMe(this);
                }
                break;

            case R.id.work_ll_diary:
                LogListActivity.launchMe(this);
                break;
            // The four bidding buttons open the same list with modes 0 to 3, each behind its own
            // sub-permission check.
            case R.id.work_bidding:
                //进行招投标
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_BIDDING)) {
                    BiddingListActivity.launchMe(this, 0, 0);
                }
                break;
            case R.id.work_bid://中标
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_TENDER)) {
                    BiddingListActivity.launchMe(this, 0, 1);
                }
                break;
            case R.id.work_bid_evaluation://投标评估
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_EVALUATION)) {
                    BiddingListActivity.launchMe(this, 0, 2);
                }
                break;
            case R.id.work_calibrate://工程量
                if (PermissionUtil.isHaveSubPermissionToast(SubPermission.TYPE_SCALING)) {
                    BiddingListActivity.launchMe(this, 0, 3);
                }
                break;
            // My-task and create-task open the same screen, told apart by the title and the
            // boolean.
            case R.id.work_my_task:
                MyTaskActivity.launchMe(this, "我的任务", false);
                break;
            case R.id.work_task_create:
                MyTaskActivity.launchMe(this, "创建任务", true);
                break;
            default:
                break;
        }
    }

    //获取合同的类表
    private void getWorkFlow(final WorkFlowType workFlowType) {
        // The body filters workflows by the requested type and by status CONFIRM; the token and
        // newest-first sort key travel in the query string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", workFlowType.toString());
        jsonObject.addProperty("status", "CONFIRM");

        String param = String.format("?token=%s&sort=createTime-",
                getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s"
                + "/workFlow/search" + param, jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // A failed code shows nothing; a successful one either opens a contract
                        // and returns, or falls through to the no-contract toast.
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();

                                // Missing data or a missing list falls through to the toast, the
                                // same as a list in which every entry is rejected.
                                if (workFlowList != null) {
                                    for (int i = 0; i < workFlowList.size(); i++) {
                                        WorkFlow workFlow = workFlowList.get(i);
                                        // equals is called on the REJECT constant, so a workflow
                                        // with a null status counts as not rejected and is opened.
                                        if (!WorkFlowStatus.REJECT.equals(workFlow.getStatus())) {
                                            BusinessContractDetailActivity
                                                    .launchMe(WorkActivity.this, workFlowList.get(i),
                                                            workFlowType.getValue(),
                                                            UserAuthority.getValue(2));
                                            // Returning here opens only the first non-rejected
                                            // workflow and skips the toast below.
                                            return;
                                        }
                                    }
                                }
                            }
                            T.showShort("尚无商务合约合同，请于PC端进行添加操作");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the offset while the view still exists, for onResume to restore.
        m_currentY = m_scrollView.getScrollY();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass tears down the activity, so no event reaches a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up the user's warehouse, caches its id and then acts on index: 0 and 1 both open the
     * reimbursement form for that warehouse, 2 opens the budget manager, and any other value only
     * caches the id.
     */
    private void getWarehouse(final int index) {
        String api;

        /*
         * 公司用户走companyId传参，否则走userId传参
         */
        if (TypeUtil.isCompanyUser(getCenter().getUserRole())
                || TypeUtil.isCompany(getCenter().getUserInfoFromSharePre())) {
            // A company role or company user is identified by companyId, anyone else by userId,
            // with the token and project id always included.
            api = String.format("?token=%s&projectId=%s&companyId=%s",
                    getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                    getCenter().getUserRole().getCompanyId());
        } else {
            api = String.format("?token=%s&projectId=%s&userId=%s",
                    getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                    getCenter().getUserRole().getUserId());
        }

        OkHttpClientManager.postAsyn("https://api.service.example/lwbaoproSvc/gwn/s"
                        + "/warehouse/getByUserAndCategory" + api,
                new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The id is cached before the switch, so later budget-manager taps
                            // skip this request whatever index was passed.
                            mWarehouseId = response.getWarehouse().getId();
                            switch (index) {
                                case 0://借款逻辑
                                    ReimbursementAddActivity.launchMe(WorkActivity.this,
                                            WorkFlowType.REIMBURSEMENT, mWarehouseId);
                                    break;
                                case 1:
                                    ReimbursementAddActivity.launchMe(WorkActivity.this,
                                            WorkFlowType.REIMBURSEMENT, mWarehouseId);
                                    break;
                                case 2:
                                    BudgetManagerActivity.launchMe(WorkActivity.this, mWarehouseId);
                                    break;
                                default:
                                    break;
                            }

                        }
                    }
                });

    }

    /*
     *GridView中item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Scans all sixteen titles and keeps the last one whose string equals the tapped cell's
        // text; for example the appended "my wage" cell matches title_work_item_16 at index 15.
        int index = -1;
        for (int i = 0; i < iconName1.length; i++) {
            if (dataList.get(position).get("text").equals(getResources().getString(iconName1[i]))) {
                index = i;
            }
        }
        // A cell whose text matches none of the titles leaves index at -1, and the tap is ignored.
        if (index != -1) {
            // The switch is on the resource id rather than the index, so ids that share a handler
            // can fall through to one branch.
            switch (iconName1[index]) {
                case R.string.title_work_item_1:
                    //进场申请(审核可用)
                case R.string.title_work_item_9:
                    // Role checks run in this order, so a construction-company manager always gets
                    // the review screen in mode 1 even if a later check would also match.
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        //施工单位主管
                        ReviewActivity.launchMe(this, null, 1);
                    } else if (TypeUtil.isConstructionCompany(mUser)//施工单位
                            || TypeUtil.isConstructionCompanyOther(mUser)) {//建设单位其他人员
                        // Construction-company users open the detail screen with the construction
                        // titles and no organization id, only the company stored in the WorkData.
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        DetailActivity.launchMe(this, null, 0, null, true,
                                workData, BaseFragment.TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(),
                                false, "进场申请");
                    } else if (TypeUtil.isOtherConstructionCompany(mUser)//其他单位
                            || TypeUtil.isLaborCompany(mUser)//劳务公司
                            || TypeUtil.isLaborCompanyUser(mUser)) {//劳务人员
                        // Other companies and labor users pass the company's own id, so
                        // getCompanyInfo must be non-null for them.
                        WorkData workData = new WorkData();
                        Organization org = mUser.getCompanyInfo();
                        workData.setOrganization(org);
                        DetailActivity.launchMe(this, null, 0, org.getId(),
                                true, workData, BaseFragment.TITLES_LABOR,
                                ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");

                    } else {    //劳务队长/施工单位其他人员/工人
                        // Anyone not matched above files a personal entry application with their
                        // project role.
                        ApplyActivity
                                .launchMe(this, null, mUser.getUserRole());
                    }
                    break;

                // Exit handling: a construction-company manager reviews exits in mode 2; anyone
                // else with a role may apply only after entering, otherwise showDontEnterToast
                // explains why; a null role does nothing.
                case R.string.title_work_item_4://退场申请(审核可用)
                case R.string.title_work_item_10://退场申请(审核可用)
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        //施工单位主管
                        ReviewActivity.launchMe(this, null, 2);
                    } else if (mUser.getUserRole() != null) {
                        if (TypeUtil.hasEnter(mUser)) {
                            BackActivity
                                    .launchMe(this, null, mUser.getUserRole());
                        } else {
                            showDontEnterToast(mUser);
                        }
                    }

                    break;
                case R.string.title_work_item_8://聊天室
                    ChatListActivity.launchMe(this);
                    break;

                // Only construction-company managers open the attendance report in mode 1; all
                // other users see a not-yet-available toast.
                case R.string.title_work_item_11://添加考勤报表(审核可用)
                    if (TypeUtil.isConstructionCompanyManager(mUser)) {
                        //施工单位主管
                        AttendReportActivity.launchMe(this, 1);
                    } else {
                        T.showShort("该功能暂未开通");
                    }

                    break;

                // Personal sign-in requires the project's attendance system; company,
                // construction-company and labor-company users get a toast instead, and the
                // remaining users must have entered the site.
                case R.string.title_work_item_2://开始打卡

                    if (mProject != null && mProject.isEnableAttendanceSys()) {

                        if (!(TypeUtil.isCompany(mUser)//劳务公司
                                || TypeUtil.isConstructionCompanyUser(mUser)//施工单位人员
                                || TypeUtil.isLaborCompanyUser(mUser))) {//劳务单位人员
                            if (TypeUtil.hasEnter(mUser)) {
                                SignActivity.launchMe(this, null, 102,
                                        null);
                            } else {
                                showDontEnterToast(mUser);
                            }
                        } else {
                            T.showShort("该功能暂未开通");
                        }
                    }
                    break;

                // Company users see the wage overview; construction and labor company users are
                // told the function is unavailable; other users open their current-month wage
                // detail only after entering the site.
                case R.string.title_work_item_3://工资核对(审核可用)
                    if (TypeUtil.isCompany(mUser)) {
                        WageActivity.launchMe(this, null, true);
                    } else if (TypeUtil.isConstructionCompanyUser(mUser)
                            || TypeUtil.isLaborCompanyUser(mUser)) {
                        T.showShort("暂无该功能");
                    } else {
                        if (TypeUtil.hasEnter(mUser)) {
                            WorkData workData = new WorkData();
                            workData.setUserProjectRole(mUser.getUserRole());
                            DetailActivity.launchMe(this, null, 0, mUser.getId(),
                                    true, workData, DateUtils.getCurrentYear(),
                                    DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false,
                                    "工资核对");
                        } else {
                            showDontEnterToast(mUser);
                        }
                    }

                    break;
                case R.string.title_work_item_5://工作日志
                    LogMyLogListActivity.launchMe(this, 1);
                    break;
                case R.string.title_work_item_6://二维码扫描

                    IntentIntegratorUtil.initiateScan(this);
                    break;
                case R.string.title_work_item_7://生活费

                    // Living expenses opens the same detail screen as the wage check but with mode
                    // 1 instead of 0, for the current year and month.
                    if (TypeUtil.hasEnter(mUser)) {
                        WorkData workData = new WorkData();
                        workData.setUserProjectRole(mUser.getUserRole());
                        DetailActivity.launchMe(this, null, 1, mUser.getId(),
                                true, workData, DateUtils.getCurrentYear(),
                                DateUtils.getCurrentMonth(), Constants.TITLES_FOR_MONEY, null, false, "生活费");
                    } else {
                        showDontEnterToast(mUser);
                    }

                    break;

                // Face attendance needs a non-zero face-search flag on the project, and labor
                // users are refused even then; with no project loaded, the tap does nothing.
                case R.string.title_work_item_13://人脸考勤
                    if (mProject != null) {
                        if (mProject.getEnableSearchPersonByFace() != 0) {//0未开通
                            if (TypeUtil.isLabor(mPCenter.getUserInfoFromSharePre())) {
                                T.showShort("没有该权限");
                            } else {
                                PreviewActivity.launchMe(this, 1);
                            }
                        } else {
                            T.showShort("暂未开通该功能");
                        }
                    }

                    break;
                // Team sign-in opens the same sign screen and code 102 as personal sign-in, but
                // with no role or entry checks beyond the attendance system.
                case R.string.title_work_item_14://班组长打卡(队伍打卡)
                    if (mProject != null && mProject.isEnableAttendanceSys()) {
                        SignActivity.launchMe(this, null, 102, null);

                    }
                    break;
                // The site-attendance list and the group sign list open directly; only the former
                // needs the attendance system enabled.
                case R.string.title_work_item_12:
                    //查看工地考勤
                    if (mProject != null && mProject.isEnableAttendanceSys()) {
                        SignListActivity.launchMe(this);
                    }

                    break;

                case R.string.title_work_item_15:
                    //班组打卡列表
                    SignGroupListActivity.launchMe(this);
                    break;

                case R.string.title_work_item_16:
                    //我的工资
                    MyWagePayActivity.launchMe(this);
                    break;
                default:
                    break;
            }
        }
    }

    /*获取资料库数据*/
    private void getDocDataBase() {
        // Fetches the user's personal and company document databases and stores their ids in the
        // preference center for other screens to read.
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // A plain ResultCallback with an empty onError, so a failed request leaves the stored ids
        // as they were and shows nothing.
        OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(
                this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Each id is stored only when its database object is present, so a missing one
                // keeps the earlier value.
                if (response.getCode() == 1) {
                    if (response.getData().getPersonDocDatabase() != null) {
                        mPCenter.setPersonDocBaseId(
                                response.getData().getPersonDocDatabase().getId());  //个人资料库
                    }

                    if (response.getData().getCompanyDocDatabase() != null) {
                        mPCenter.setCompanyDocBaseId(
                                response.getData().getCompanyDocDatabase().getId());  //公司资料库
                    }
                }
            }
        };
        // Token, project id and user id all travel in the query string; this call sends no JSON
        // body.
        String param = String.format("?token=%s&projectId=%s&userId=%s",
                mPCenter.getUserTokenFromSharePre(), mPCenter.getProjectId(),
                mPCenter.getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(
                "https://api.service.example/lwbaoproSvc/gwn/s/docDatabase/get" + param, callback);

    }

    /*获取banner图数据*/
    private void getBannerData() {
        // Loads the project's banners: a request error shows the banners cached from the last
        // success, and any response, even one with a failed code, goes through setOnlineBanner.
        OkHttpClientManager.ResultCallback callback = new OkHttpClientManager.ResultCallback<ReturnNew>(
                this) {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("Banner", request.toString());
                // 下载失败，设置离线缓存
                setOfflineBanner();
            }

            @Override
            public void onResponse(ReturnNew response) {
                // On a failed code m_bannerInfos is not touched, so setOnlineBanner saves and
                // shows the previous list, or an empty one on the first load.
                if (response.getCode() == 1) {
                    m_bannerInfos = response.getData().getBannerList();
                    // Sorts in place by ascending sort value; for example sort values 3, 1, 2 come
                    // out as 1, 2, 3.
                    Collections.sort(m_bannerInfos, new Comparator<Banner>() {
                        @Override
                        public int compare(Banner lhs, Banner rhs) {
                            return lhs.getSort() - rhs.getSort();
                        }
                    });
                }
                // Called outside the code check so the banner area is always updated after a
                // response.
                setOnlineBanner();
            }
        };

        // The project id is the only query parameter, sent with an empty JSON body.
        String requestApi = "https://api.service.example/lwbaoproSvc/gwn/banner/searchByProject"
                + String.format("?id=%s", mPCenter.getProjectId());

        OkHttpClientManager.postAsyn(requestApi, "{}", callback);
    }

    /*
     * 离线状态下设置Banner图
     * */
    protected void setOfflineBanner() {
        // Shows whatever banner list the preferences hold; setBannerDisplay handles a null or
        // empty list with the placeholder image.
        List<Banner> bannerInfos = mPCenter.getBannerInfoFromSharePre();
        setBannerDisplay(bannerInfos);  //设置banner显示的图
    }

    /*
     * 在线状态下设置banner图片
     * */
    protected void setOnlineBanner() {
        // Copies the current list into a new one, which is then both persisted and shown, so the
        // offline cache mirrors exactly what is displayed.
        List<Banner> bannerInfos = new ArrayList<Banner>();
        if (m_bannerInfos != null) {
            for (Banner banner : m_bannerInfos) {
                bannerInfos.add(banner);
            }
        }
        mPCenter.setBannerInfoToSharePre(bannerInfos);  //banner图显示的数据本地化
        setBannerDisplay(bannerInfos);  //设置banner显示的图
    }

    /**
     * Shows a placeholder image when there are no banners; otherwise feeds the image URLs, in list
     * order, to the banner view and opens a bulletin or link on tap.
     */
    private void setBannerDisplay(List<Banner> bannerInfos) {
        // The placeholder's click listener is cleared so tapping the empty banner does nothing.
        if (bannerInfos == null || bannerInfos.size() == 0) {
            m_ivNoBanner.setVisibility(View.VISIBLE);
            m_ivNoBanner.setImageResource(R.drawable.no_banner);
            m_ivNoBanner.setOnClickListener(null);
            mBanner.setVisibility(View.GONE);
        } else {
            m_ivNoBanner.setVisibility(View.GONE);
            // URLs keep the list order, so a tap position from the banner view indexes the same
            // banner in bannerInfos.
            List<String> urls = new ArrayList<String>();

            for (Banner banner : bannerInfos) {
                urls.add(banner.getImageUrl());
            }
            mBanner.setVisibility(View.VISIBLE);
            mBanner.setUrls(urls);
            mBanner.mBannerAdapter.notifyDataSetChanged();

            // The listener captures this call's list, so taps resolve against the banners shown by
            // this call.
            mBanner.setOnBannerItemClickListener(new BannerView.OnBannerItemClickListener() {
                @Override
                public void itemClick(int position) {
                    // Bulletins open the web view by bulletin id with mode 0, links open by URL
                    // with -1, and banners with a null or other type ignore taps.
                    if (bannerInfos.get(position).getType() != null) {
                        if (bannerInfos.get(position).getType().equals(BannerType.Bulletin)) {    //公告
                            WebViewActivity.launchMe(WorkActivity.this, null,
                                    bannerInfos.get(position).getBulletin().getId(), null, 0);
                        } else if (bannerInfos.get(position).getType().equals(BannerType.Link)) {
                            WebViewActivity.launchMe(WorkActivity.this, null, null,
                                    bannerInfos.get(position).getLink(), -1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the reason for refusing a site function: a role status step below 2 means the user has
     * not entered yet; anything else, including a missing role or status, is reported as having
     * left the site.
     */
    private void showDontEnterToast(User user) {
        // For example a status whose step is 1 gets the apply-for-entry message, while one with
        // step 3 gets the already-left message.
        if (user.getUserRole() != null && user.getUserRole().getStatus() != null
                && user.getUserRole().getStatus().getStep() < 2) {
            T.showShort("请先申请进场方可使用该功能");
        } else {
            T.showShort("您已退场 无法使用该功能");
        }
    }

    /**
     * Sets the grid's height to fit every row, so the grid inside the scroll view shows all cells
     * instead of scrolling itself.
     */
    public void setGridViewHeight(GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        // Without an adapter the layout height is left unchanged.
        if (listAdapter != null) {
            // 设置列数
            int numColumns = 3;
            // Only the first cell of each row is measured, and its height stands for the whole
            // row; with 3 columns, 17 cells give rows starting at 0, 3, 6, 9, 12 and 15, six
            // heights in all.
            int totalHeight = 0;
            // 计算行数
            for (int i = 0; i < listAdapter.getCount(); i += numColumns) {
                // 获取gridview的每一个item
                View listItem = listAdapter.getView(i, null, gridview);
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
                // natural size.
                listItem.measure(0, 0);
                // 获取item的高度和
                totalHeight += listItem.getMeasuredHeight();
            }
            // 获取gridview的布局参数
            ViewGroup.LayoutParams params = gridview.getLayoutParams();
            // Writes the sum into the existing layout params; setLayoutParams then requests a new
            // layout pass.
            params.height = totalHeight;
            // 设置gridview的参数
            gridview.setLayoutParams(params);
        }
    }
}
