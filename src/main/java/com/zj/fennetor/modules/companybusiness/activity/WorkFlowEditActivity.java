/*
 * Shows the current user's approval workflows as a paged list and opens the matching detail screen
 * when a row is tapped. The integer extra "type" (0, 1 or 2) picks the list mode, the title and
 * the adapter's mode, and the optional "flowType" extra narrows the list to one workflow type and
 * hides the filter button. getWorkFlowList posts a JSON search to searchByUser, 20 rows per page,
 * and the shared offset `from` is reset by pull-to-refresh, resume and filter events and advanced
 * after each full page. getWorkFlowTypeList builds the filter popup, whose choices come back as an
 * EventBus event handled by onEvent.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowTypeObj;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.bidding.activity.BidEvaDetailActivity;
import com.zj.fennetor.modules.bidding.activity.ViewCalibrateActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementDetailActivity;
import com.zj.fennetor.modules.business_settlement.activity.SettlementFinalActivity;
import com.zj.fennetor.modules.companybusiness.adapter.WorkFlowNewAdapter;
import com.zj.fennetor.modules.documentation.activity.BatchWorkFlowActivity;
import com.zj.fennetor.modules.finance.activity.ApplyPersonGuaranteeActivity;
import com.zj.fennetor.modules.finance.activity.BailPersonActivity;
import com.zj.fennetor.modules.finance.activity.PayApplyActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashApplyActivity;
import com.zj.fennetor.modules.finance.activity.PettyCashReturnActivity;
import com.zj.fennetor.modules.finance.activity.ReimbursementDetailActivity;
import com.zj.fennetor.modules.finance.activity.SalaryDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.BudgetDetailNewActivity;
import com.zj.fennetor.modules.material_budget.activity.demand.DemandOrderDetailActivity;
import com.zj.fennetor.modules.material_budget.activity.plan.PlanDetailActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ProgramDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePayDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleFinalDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettleLabourDetailActivity;
import com.zj.fennetor.modules.materiel.activity.WarehouseInDetailActivity;
import com.zj.fennetor.modules.reserve_fund.ContractOrderPaymentWorkFlowDetailActivity;
import com.zj.fennetor.modules.seal.activity.WorkflowSealActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceInvoiceWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceReceiptWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.WagePayWorkFlowDetailActivity;
import com.zj.fennetor.modules.workflow.finance_other.WageReportActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批
 */

public class WorkFlowEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Status filter taken from the filter event; 0 means the search carries no status key.
     */
    private int checkId;
    /**
     * Workflow types chosen in the filter popup; entries named "全部" are skipped when the typeStr
     * value is built.
     */
    private List<WorkFlowTypeObj> selects = new ArrayList<>();
    private AppPreferenceCenter mPCenter;
    private RecyclerView list_flow_view;
    private SmartRefreshLayout refreshLayout;
    private WorkFlowNewAdapter mAdapter;
    private static final int PAGE_SIZE = 20;
    /**
     * Paging offset sent as the from query parameter; set back to 0 on refresh, resume and filter
     * events, and moved forward only after a response returns a full page.
     */
    int from = 0;
    private TextView mTvButton;
    /**
     * Stays null until getAllType answers with code 1, so tapping the filter button before then
     * does nothing.
     */
    private WorkFlowScreenPopwindow pw;
    /**
     * When non-null, hides the filter button, adds a typeStr key to every search, and for type 1
     * changes the title.
     */
    private WorkFlowType flowType;
    private RelativeLayout rl_wf_list;
    private TextView title;
    /**
     * invoice and docMaterialContractOrderInvoice are set only while a value-19 item is dispatched
     * in onItemClick.
     */
    private MaterialContractOrderInvoice invoice;
    private DocMaterialContractOrderInvoice docMaterialContractOrderInvoice;
    /**
     * List mode from the intent, -1 when the extra is absent; a value outside 0 to 2 keeps the
     * default title and adds no type key to the search.
     */
    private int type;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_flow_edit;
    }

    /**
     * Supplies a plain layout info; the customised title and right button come from
     * createPatternLayoutInfo.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        // Returns an anonymous layout info whose title and right button depend on the intent
        // extras.
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout frameLayout) {
                // This is the only place type is assigned, so initView's adapter and every search
                // use whatever value it holds once this has run.
                flowType = (WorkFlowType) getIntent().getSerializableExtra("flowType");
                type = getIntent().getIntExtra("type", -1);
                String titleText = "我审批的";
                // Worked example: type 1 with a flowType of value 22 gives "申请记录", value 21 gives
                // "报销记录", and any other value keeps the default "我审批的"; type 1 without flowType
                // gives "我发起的".
                switch (type) {
                    case 0:
                        titleText = "我审批的";
                        break;
                    case 1:
                        if (flowType != null) {
                            if (flowType.getValue() == 22) {
                                titleText = "申请记录";
                            } else if (flowType.getValue() == 21) {
                                titleText = "报销记录";
                            }
                        } else {
                            titleText = "我发起的";
                        }
                        break;
                    case 2:
                        titleText = "抄送我的";
                        break;
                }

                title = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null);
                title.setText(titleText);
                title.setTextColor(getResources().getColor(R.color.color_333333));
                return title;
            }

            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                // flowType is read again here, so this button does not depend on createTitle
                // having run first.
                flowType = (WorkFlowType) getIntent().getSerializableExtra("flowType");
                mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("筛选");
                // A screen opened for one workflow type gets no filter button.
                if (flowType != null) {
                    mTvButton.setVisibility(View.GONE);
                }
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pw is still null until the type list has loaded, and the tap is then
                        // ignored.
                        if (pw != null) {
                            pw.showPopupWindow(mTvButton);
                            mTvButton.setText("收起");
                        }
                    }
                });
                return mTvButton;
            }
        };
    }

    @Override
    protected void initView() {
        // Registers for onEvent; doInDestroy unregisters, so the two calls stay paired over the
        // activity's life.
        EventBus.getDefault().register(this);
        mPCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        list_flow_view = findViewById(R.id.list_flow_view);
        rl_wf_list = findViewById(R.id.rl_wf_list);
        refreshLayout = findViewById(R.id.refresh_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list_flow_view.setLayoutManager(layoutManager);
        // The adapter receives the mode in type as it stands at this point.
        mAdapter = new WorkFlowNewAdapter(type);
        mAdapter.bindToRecyclerView(list_flow_view);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setEmptyView(R.layout.empty_view_spray);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the phone icon in a row is handled; other child clicks are ignored.
                if (view.getId() == R.id.im_call_phone) {
                    WorkFlow wf = mAdapter.getItem(position);
                    if (wf == null) return;
                    WorkFlowConfirmInfo waitingConfirmer = null;
                    if (wf.getConfirmInfoList() != null && wf.getConfirmInfoList().size() > 0) {
                        // The loop walks backwards and overwrites waitingConfirmer on every WAIT
                        // entry. When it ends, waitingConfirmer holds the WAIT entry with the
                        // lowest index, which is the first pending confirmer in list order.
                        for (int i = wf.getConfirmInfoList().size() - 1; i >= 0; i--) {
                            if (wf.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT))
                                waitingConfirmer = wf.getConfirmInfoList().get(i);
                        }
                    }
                    // Dials only when a waiting confirmer exists and has a non-empty mobile
                    // number.
                    if (waitingConfirmer != null && !TextUtils.isEmpty(waitingConfirmer.getMobile())) {
                        call(waitingConfirmer.getMobile());
                    }

                }
            }
        });
        // Load-more asks for the next page at the current from; from has already been advanced by
        // the previous full page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getWorkFlowList();
            }
        }, list_flow_view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging so the first response replaces the list rather
                // than appending.
                WorkFlowEditActivity.this.from = 0;
                getWorkFlowList();
            }
        });
        // autoRefresh fires the refresh listener above, which loads page one; the filter types are
        // requested independently right after.
        refreshLayout.autoRefresh();
        getWorkFlowTypeList();
    }

    private void getWorkFlowTypeList() {
        // Posts an empty JSON body with the user token in the query; on code 1 it builds the
        // filter popup from the returned type list, and any other code leaves pw null.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlowType/getAllType"
                        + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                "{}", new BaseResultCallback<DataResult<DemandEntry>>() {
                    @Override
                    public void onResponse(DataResult<DemandEntry> result) {
                        if (result.getCode() == 1) {
                            pw = new WorkFlowScreenPopwindow(getActivity(), result.getData().getWorkFlowTypeList());
                            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Returns the button label to the filter text once the popup
                                    // is no longer showing, undoing the "收起" label set when it was
                                    // opened.
                                    if (pw.isShowing()) {
                                        mTvButton.setText("收起");
                                    } else {
                                        mTvButton.setText("筛选 ");
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * EventBus of this package delivers events to methods named onEvent; only the workflow-select
     * type is handled, and it replaces both filters and reloads from the first page.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_WORK_FLOW_SELECT) {
            checkId = event.getCheckId();
            selects = event.getSelects();
            from = 0;
            getWorkFlowList();
        }
    }

    /**
     * Builds the JSON body by string concatenation, with each value's closing quote written by the
     * start of the next segment. Worked example: type 0, checkId 0, no selects, no flowType and
     * project P give {"type":"<CONFIRM>","projectId":"P"}, where <CONFIRM> is the string form of
     * UserAuthority.CONFIRM.
     */
    private void getWorkFlowList() {
        String search = "{";
        switch (type) {
            case 0:
                search += "\"type\":" + "\"" + UserAuthority.CONFIRM;
                break;
            case 1:
                search += "\"type\":" + "\"" + UserAuthority.EDIT;
                break;
            case 2:
                search += "\"type\":" + "\"" + UserAuthority.VIEW;
                break;
        }


        if (checkId != 0) {
            // Adds the status string that WorkFlowStatus maps checkId to.
            search += "\",\"status\":" + "\"" + WorkFlowStatus.getState(checkId);
        }
        if (selects != null && selects.size() > 0) {
            // Each selected type is added with a leading "|"; substring(1) then removes the first
            // bar, e.g. selects a, 全部, b give "|a|b" and then "a|b".
            String types = "";
            for (WorkFlowTypeObj obj : selects) {
                if (!"全部".equals(obj.getName())) {
                    types = types + "|" + obj.getType();
                }
            }
            // If every selection is "全部", types stays empty and no typeStr key is sent.
            if (!TextUtils.isEmpty(types)) {
                search += "\",\"typeStr\":" + "\"" + types.substring(1);
            }
        }

        if (flowType != null) {
            // Adds flowType's string form as a typeStr value after any typeStr built from selects.
            search += "\",\"typeStr\":" + "\"" + flowType.toString();
        }

        search += "\",\"projectId\":" + "\"" + mPCenter.getProjectId();
        search += "\"}";
        // Captures the offset this request was sent with, so the response is handled against it
        // even if from changes while the call is in flight.
        final int requestFrom = from;
        // Token, offset and page size go in the query string; the filters travel in the body.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/searchByUser"
                        + String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", mPCenter.getUserTokenFromSharePre(), from, PAGE_SIZE)
                , search, new BaseResultCallback<DataResult<WarehouseResult>>(refreshLayout, from, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result != null)
                            switch (result.getCode()) {
                                case 1:
                                    // A first-page response clears the list before adding rows, so
                                    // overlapping first-page loads, such as autoRefresh together
                                    // with resume, leave only one copy of the rows.
                                    if (requestFrom == 0) mAdapter.setNewData(new ArrayList<WorkFlow>());
                                    List<WorkFlow> list = result.getData().getWorkFlowList();
                                    // Worked example: from 0 returns 20 rows, so from becomes 20
                                    // and more can load; the next call returns 7 rows, which are
                                    // added, loading ends and from stays 20.
                                    if (list.size() < PAGE_SIZE) {
                                        mAdapter.addData(list);
                                        // true makes the adapter hide its end-of-list footer.
                                        mAdapter.loadMoreEnd(true);
                                    } else {
                                        mAdapter.addData(list);
                                        WorkFlowEditActivity.this.from = requestFrom + PAGE_SIZE;
                                        mAdapter.loadMoreComplete();
                                    }
                                    break;
                                // Code -53 means the token has expired and 0 means the fetch
                                // failed; other codes change nothing.
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                            }

                    }
                });

    }


    @Override
    protected void doInResume() {
        super.doInResume();
        // Each resume, including a return from a detail screen, restarts paging at 0 and reloads
        // the first page.
        from = 0;
        getWorkFlowList();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 跳转到某个具体页面(抄送过来的我的审批)
     * type 0:我审批的 1:我发起的 2:抄送我的
     */
    public static void launchMe(Activity activity, int type) {
        // Opens the list without flowType, so the title follows type alone and the filter button
        // is shown.
        Intent intent = new Intent(activity, WorkFlowEditActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    /**
     * 跳转到某个具体页面(按审批类型筛选)
     */
    public static void launchMe(Activity activity, int type, WorkFlowType flowType) {
        // Also passes flowType as a Serializable extra, which hides the filter button and limits
        // every search to that type.
        Intent intent = new Intent(activity, WorkFlowEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("flowType", flowType);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The workflow's type value picks the detail screen, and UserAuthority.getValue(type)
        // passes this list's mode on to that screen.
        WorkFlow wf = mAdapter.getItem(position);
        if (wf == null) return;
        WorkFlowType mType = wf.getType();
        // A workflow without a type cannot be opened here, so the user is told to approve it on
        // the PC client.
        if (mType == null) {
            T.showShort("请在PC端进行审批");
            return;
        }
        // Values with no case open nothing. Several values share one screen and differ only in an
        // argument, e.g. 29 and 30 open BailPersonActivity with 5 and 6, and 39 and 40 open
        // SettlementDetailActivity with 1 and 0.
        switch (mType.getValue()) {
            case 0:
                PlanDetailActivity.launchMe(this, wf, UserAuthority.getValue(type));
                break;
            case 1:
            case 2:
            case 3:
                BWareHousePurchaseDetailActivity.launchMe(this, wf, mType.getValue(), UserAuthority.getValue(type));
                break;
            case 4:
            case 9:
            case 10:
            case 11:
            case 12:
                ResWorkFlowDetailActivity.launchMe(this, wf, mType.getValue(), UserAuthority.getValue(type));
                break;
            case 5:
                BusinessContractDetailActivity.launchMe(this, wf, mType.getValue(), UserAuthority.getValue(type));
                break;
            case 6:
                BusinessInvoiceWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType);
                break;
            case 7:
                BusinessReceiveDetailActivity.launchMe(this, wf, mType.getValue(), UserAuthority.getValue(type));
                break;
            case 8:
                BusinessSettlementAttachActivity.launchMe(this, wf, mType.getValue(), UserAuthority.getValue(type), 0);
                break;
            case 13:
                // Uses only the first document item; an empty list opens nothing, and a null item,
                // doc info or order ends the click handling.
                List<WorkFlowDocItem> items = wf.getDocInfoList();
                if (items == null || items.size() <= 0)
                    break;
                WorkFlowDocItem item = items.get(0);
                if (item == null) return;
                DocInfo docInfo = item.getDocInfo();
                if (docInfo == null) return;
                DocMaterialContractOrder docMaterialContractOrder = docInfo.getDocMaterialContractOrder();
                if (docMaterialContractOrder == null) return;
                // orderType 1, 2 or 3 opens the other-order screen, 0 the labour screen and 4 the
                // material screen; any other value opens nothing.
                int orderType = docMaterialContractOrder.getOrderType();
                if (orderType == 1 || orderType == 2 || orderType == 3) {      //其他
                    OtherOrderDetailActivity.launchMe(this, wf, UserAuthority.getValue(type));
                } else if (orderType == 0) {                                //人工  具体分包
                    LabourOrderDetailActivity.launchMe(this,wf,UserAuthority.getValue(type));
                } else if (orderType == 4) {                                //材料  具体供应
                    MaterialOrderDetailActivity.launchMe(this,wf,UserAuthority.getValue(type));
                }
                break;
            case 14:
                SettleDetailActivity.launchMe(this, wf, UserAuthority.getValue(type));
                break;
            case 15:
                ProgramDetailActivity.launchMe(getActivity(), wf, UserAuthority.getValue(type));
                break;
            case 16:
                PettyCashApplyActivity.launchMe(getActivity(), wf, UserAuthority.getValue(type),2);
                break;
            case 17:
                PettyCashReturnActivity.launchMe(getActivity(), wf, UserAuthority.getValue(type),2);
                break;
            case 18:
                ContractOrderPaymentWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType);
                break;
            case 19:
                docMaterialContractOrderInvoice = wf.getDocInfoList().get(0).getDocInfo().getDocMaterialContractOrderInvoice();
                // Clearing invoice keeps the previous click's invoice from choosing the screen for
                // this item.
                invoice = null;
                if (docMaterialContractOrderInvoice != null && docMaterialContractOrderInvoice.getInvoiceList() != null && docMaterialContractOrderInvoice.getInvoiceList().size() > 0) {
                    invoice = docMaterialContractOrderInvoice.getInvoiceList().get(0);
                }
                // The first invoice's type picks the screen: 0 opens the invoice detail and 1 the
                // receipt detail; no invoice or any other type opens nothing.
                if (invoice != null && invoice.getType() == 0) {
                    InvoiceInvoiceWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType);
                }
                if (invoice != null && invoice.getType() == 1) {
                    InvoiceReceiptWorkFlowDetailActivity.launchMe(this, wf, UserAuthority.getValue(type), mType);
                }
                break;
            case 20:
                WagePayWorkFlowDetailActivity.launchMe(this,wf,UserAuthority.getValue(type),mType);
                break;
            case 21:
                ReimbursementDetailActivity.launchMe(this,0,0,wf,UserAuthority.getValue(type));
                break;
            case 22:
                // Value 36 below opens this same screen with the same arguments.
                PayApplyActivity.launchMe(getActivity(), false, wf, false, UserAuthority.getValue(type));
                break;
            case 23:
                com.zj.fennetor.modules.material_purchase.activity.ContractDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 24:
                BusinessInvoiceDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 25:
                BidEvaDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 26:
                // Only value 26 reaches this screen, and it always passes 0 as the second
                // argument.
                ViewCalibrateActivity.launchMe(getActivity(),0,wf,UserAuthority.getValue(type));

                break;
            case 27:
                SalaryDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 28:
                com.zj.fennetor.modules.finance.activity.TaxDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 29: //缴纳保证金
                BailPersonActivity.launchMe(getActivity(), 5,wf,UserAuthority.getValue(type));
                break;
            case 30: //退回保证金
                BailPersonActivity.launchMe(getActivity(), 6,wf,UserAuthority.getValue(type));
                break;
            case 31: //申请个人担保记录
                // Values 31 and 32 share this screen with the same mode 3 and differ only in the
                // title string.
                ApplyPersonGuaranteeActivity.launchMe(getActivity(),0,"申请详情",3,wf,UserAuthority.getValue(type));
                break;
            case 32: //领取个人担保记录
                ApplyPersonGuaranteeActivity.launchMe(getActivity(),0,"退回详情",3,wf,UserAuthority.getValue(type));
                break;
            case 33://批量审批记录
                // Values 33 and 34 share BatchWorkFlowActivity and pass 2 and 1 respectively.
                BatchWorkFlowActivity.launchMe(getActivity(), 2,wf,UserAuthority.getValue(type));

                break;
            case 34: //解绑批量审批模板
                BatchWorkFlowActivity.launchMe(getActivity(), 1,wf,UserAuthority.getValue(type));

                break;
            case 35:
                BusinessInvoiceDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 36:
                PayApplyActivity.launchMe(getActivity(), false, wf, false, UserAuthority.getValue(type));
                break;
            case 37:
                PurchasePayDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 38:
                SettlementFinalActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 39:
                // Values 39 and 40 share this screen and differ only in the last argument, 1 or 0.
                SettlementDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type),1);
                break;
            case 40:
                SettlementDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type),0);
                break;
            case 41:
            case 42:
                SettleLabourDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 43:
                SettleFinalDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 44:
                SettleDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 45:
                PurchasePayDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 46:
                BudgetDetailNewActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 47:
                DemandOrderDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 48:
                DemandOrderDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 49:
                DemandOrderDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 50:
                // Values 50 to 56 all open WarehouseInDetailActivity and differ only in the title
                // string passed to it.
                WarehouseInDetailActivity.launchMe(this,"入库详情",wf,UserAuthority.getValue(type));
                break;
            case 51:
                WarehouseInDetailActivity.launchMe(this,"进场详情",wf,UserAuthority.getValue(type));
                break;
            case 52:
                SettleDetailActivity.launchMe(getActivity(),wf,UserAuthority.getValue(type));
                break;
            case 53:
                WarehouseInDetailActivity.launchMe(this,"退货详情",wf,UserAuthority.getValue(type));
                break;
            case 54:
                WarehouseInDetailActivity.launchMe(this,"退场详情",wf,UserAuthority.getValue(type));
                break;
            case 55:
                WarehouseInDetailActivity.launchMe(this,"换货详情",wf,UserAuthority.getValue(type));
                break;
            case 56:
                WarehouseInDetailActivity.launchMe(this,"变更详情",wf,UserAuthority.getValue(type));
                break;
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
                // All seven values from 57 to 63 open the same screen with the same title.
                WarehouseInDetailActivity.launchMe(this,"删除详情",wf,UserAuthority.getValue(type));
                break;
            case 64 :
                // Value 64 opens the seal confirmation screen.
                WorkflowSealActivity.launchMe(this,"确认盖章",wf,UserAuthority.getValue(type));
                break;
            case 65:
                // Values 65 to 67 share WageReportActivity and differ only in the title string.
                WageReportActivity.launchMe(this,"工资报表申请详情",wf,UserAuthority.getValue(type));
                break;
            case 66:
                WageReportActivity.launchMe(this,"工资报表修改详情",wf,UserAuthority.getValue(type));
                break;
            case 67:
                WageReportActivity.launchMe(this,"工资报表删除详情",wf,UserAuthority.getValue(type));
                break;
        }
    }

}
