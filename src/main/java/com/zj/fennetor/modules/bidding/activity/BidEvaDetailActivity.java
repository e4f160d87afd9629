/*
 * Shows one bid-evaluation workflow, either passed in directly or looked up from a tender, and
 * lets the current user approve, reject or withdraw it. The workflow-plus-authority launch goes
 * through setWorkFlowView, which embeds a single BidEvaFragment and decides which approval buttons
 * are visible. The tender launch calls getData, which then shows either the user's own evaluation
 * in that fragment or all evaluations as ViewPager tabs. Approve and withdraw are confirmed
 * through a dialog, rejection arrives as an EventBus event carrying the reason, and all three go
 * through approval_pass, which posts to the server and finishes the screen on success. The
 * workFlow field is shared by these paths and must be set before approval_pass or the detail link
 * can act on it.
 */
package com.zj.fennetor.modules.bidding.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TitleView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBidEvaluation;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocTender;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBid;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.bidding.adapter.BidEvaPageAdapter;
import com.zj.fennetor.modules.bidding.fragment.BidEvaFragment;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BidEvaDetailActivity extends SimpleActivity implements View.OnClickListener {

    TabLayout tab_layout;

    TitleView title_view;

    ViewPager view_pager;

    FrameLayout fl_container;

    TextView tv_detail;

    /**
     * True when the screen was opened to show the current user's own evaluation; read only on the
     * tender launch path.
     */
    boolean isMe;

    /**
     * Tender passed by the first launchMe overload; null on the workflow path, so only getData and
     * the title on the tender path may read it.
     */
    DocTender item;

    BidEvaPageAdapter pageAdapter;

    // 审批流程状态按钮
    LinearLayout approval_menu;

    TextView btn_approval_pass, btn_approval_cancel, btn_approval_no_pass;

    /**
     * Number of confirm entries in WAIT state, reset to zero and recounted on each setWorkFlowView
     * call.
     */
    int confirm_wait;

    /**
     * Number of confirm entries in CONFIRM state, recounted together with confirm_wait.
     */
    int confirm_confirm;

    /**
     * Number of confirm entries in REJECT state, recounted together with confirm_wait.
     */
    int confirm_reject;

    // 审批流程
    WorkFlow workFlow;

    /**
     * Authority of the current user over the workflow, from the "authority" extra; when null,
     * setWorkFlowView leaves the approval menu visibility untouched.
     */
    UserAuthority userAuthority;

    /**
     * 确认对话框
     */
    CommomDialog commomDialog;

    /**
     * 驳回理由
     */
    String turnbackReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bid_eva_detail;
    }

    @Override
    protected void initEventAndData() {
        // Pairs with the unregister in onDestroy; onEvent receives the rejection reason only while
        // registered.
        EventBus.getDefault().register(this);
        isMe = getIntent().getBooleanExtra("isMe", false);
        item = (DocTender) getIntent().getSerializableExtra("item");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        tab_layout = findViewById(R.id.tab_layout);
        title_view = findViewById(R.id.title_view);
        view_pager = findViewById(R.id.view_pager);
        fl_container = findViewById(R.id.fl_container);
        tv_detail = findViewById(R.id.tv_detail);
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);

        // A workflow extra takes precedence, and then the item extra is never read; without it,
        // item must be present because its context text becomes the title.
        if (workFlow != null){
            setWorkFlowView(workFlow);
            title_view.setText("评标详情");
        }else {
            if (isMe) {
                tv_detail.setVisibility(View.VISIBLE);
            }else {
                tv_detail.setVisibility(View.GONE);
            }
            title_view.setText(item.getContext());
            getData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for BID_EVALUATION workflows of the tender's project, company and tender id,
     * then branches on isMe. For isMe it picks the workflow whose first document holds an
     * evaluation created by the logged-in user and shows only that; otherwise it builds one tab
     * per workflow.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", item.getProjectId());
        jsonObject.addProperty("companyId", item.getCompanyId());
        jsonObject.addProperty("tenderId", item.getId());
        jsonObject.addProperty("type", "BID_EVALUATION");
        // The callback reads this local copy, fixed when the request is made, rather than the
        // field.
        boolean isMe = this.isMe;
        OkHttpClientManager.postAsyn(String.format("https://www.service.example/lwbaoproSvc/gwn/s/workFlow/search?token=%s", getCenter().getUserTokenFromSharePre()),
                jsonObject.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only code 1 with a data body counts as success; any other response shows
                        // a server-error toast, while a null or empty workflow list shows nothing.
                        if (response.getCode() == 1 && response.getData() != null) {
                            List<WorkFlow> workFlowList = response.getData().getWorkFlowList();
                            if (workFlowList != null && workFlowList.size() > 0) {
                                if (isMe) {
                                    // The break ends only the inner scan, so the outer loop keeps
                                    // going and a later matching workflow replaces an earlier one;
                                    // if none match, workFlow keeps its prior value (null on this
                                    // path) and setSelfView receives that.
                                    for (final WorkFlow item : workFlowList) {
                                        // Expects every workflow to have a first doc info with a
                                        // bid document and an evaluation list, since each step of
                                        // the chain is dereferenced directly.
                                        List<DocBidEvaluation> docBidEvaluationList = item.getDocInfoList().get(0).getDocInfo()
                                                .getDocWorkflowBid().getDocBidEvaluationList();
                                        for (DocBidEvaluation bidEvaluation : docBidEvaluationList) {
                                            // Null evaluations are skipped, but a non-null one
                                            // needs a non-null creator id for this comparison.
                                            if (bidEvaluation != null && bidEvaluation.getCreateUserId()
                                                    .equals(getCenter().getUserInfoFromSharePre().getId())) {
                                                workFlow = item;
                                                break;
                                            }
                                        }
                                    }
                                    setSelfView(workFlow);
                                } else {
                                    setWatchView(workFlowList);
                                }
                            }
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * 发起流程样式
     */
    private void setWorkFlowView(WorkFlow workFlow) {
        // Embeds the fragment before any state checks, so the evaluation content shows regardless
        // of authority; the rest of the method only toggles the approval menu and buttons.
        setSelfView(workFlow);

        // Empty defaults keep the later getUserId and getId checks from dereferencing null when no
        // creator authority or waiting entry is found.
        WorkFlowUserAuthority createAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo lastConfirmInfo = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority auth : workFlow.getAuthorityList()) {
                    // Ends with the last authority entry whose user id matches the creator id of
                    // the first document.
                    if (auth.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createAuthority = auth;
                    }
                }
            }

            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Scans confirm entries from last to first, clearing each isWait flag and tallying
                // statuses; because the scan runs backwards, lastConfirmInfo ends as the earliest
                // WAIT entry in list order. Example: statuses [CONFIRM, WAIT, WAIT] give
                // confirm_confirm 1, confirm_wait 2 and lastConfirmInfo at index 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm += 1;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        lastConfirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait += 1;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject += 1;
                    }
                }
            }

            // VIEW hides the menu; EDIT shows it with every button hidden; CONFIRM on a SUBMIT
            // workflow shows pass and reject only when the earliest waiting entry belongs to the
            // logged-in user; ARCHIVE on a CONFIRM workflow shows the menu with all buttons
            // hidden.
            if (userAuthority != null) {
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (createAuthority.getUserId() != null && createAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) &&
                            confirm_confirm == 0 ) {
                    }
                }
                // Calls equals on the workflow status, so the status must be non-null here, unlike
                // the constant-first check for ARCHIVE below.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    // A non-null id tells a real WAIT entry apart from the empty default created
                    // above.
                    if (lastConfirmInfo != null && lastConfirmInfo.getId() != null
                            && lastConfirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())
                            && lastConfirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides tabs and pager, shows the detail link and frame container, and adds a BidEvaFragment
     * for the given workflow with the true flag; each launch path reaches this once.
     */
    private void setSelfView(WorkFlow workFlow) {
        tab_layout.setVisibility(View.GONE);
        tv_detail.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.GONE);
        fl_container.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, BidEvaFragment.newInstance(true, workFlow), BidEvaFragment.class.getName())
                .commit();
    }

    /**
     * Keeps only workflows whose first document carries a bid document, removes the others from
     * the passed list itself, then gives that list to BidEvaPageAdapter and links the tabs to the
     * pager. Example: of three workflows where the second has no doc info list, the adapter gets
     * the first and third.
     */
    private void setWatchView(List<WorkFlow> workFlowList) {
        tab_layout.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        fl_container.setVisibility(View.GONE);
        tv_detail.setVisibility(View.GONE);
        List<TabEntity> strings = new ArrayList<>();
        List<WorkFlow> list = new ArrayList<>();
        // Workflows lacking a first document, doc info or bid document fall through to list; the
        // others add a TabEntity labelled with the evaluator names and skip ahead via continue.
        for (WorkFlow item : workFlowList) {
            if (item != null && item.getDocInfoList() != null && item.getDocInfoList().size() > 0 && item.getDocInfoList().get(0) != null) {
                DocInfo docInfo = item.getDocInfoList().get(0).getDocInfo();
                if (docInfo != null && docInfo.getDocWorkflowBid() != null) {
                    DocWorkFlowBid docWorkFlowBid = docInfo.getDocWorkflowBid();
                    strings.add(new TabEntity(docWorkFlowBid.getEvaluationUserNames(), 0, 0));
                    continue;
                }
            }
            list.add(item);
        }
        // Mutates the response's own list in place; the adapter receives that same filtered list.
        workFlowList.removeAll(list);
        pageAdapter = new BidEvaPageAdapter(getSupportFragmentManager(), workFlowList);
        view_pager.setAdapter(pageAdapter);
        tab_layout.setupWithViewPager(view_pager);
    }

    /**
     * Tender-based launch: leaves the workFlow and authority extras absent, so initEventAndData
     * takes the getData path.
     */
    public static void launchMe(Activity activity, boolean isMe, DocTender item) {
        Intent intent = new Intent(activity, BidEvaDetailActivity.class);
        intent.putExtra("isMe", isMe);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }

    /**
     * Workflow-based launch: isMe defaults to false and item stays null; the authority decides
     * which buttons appear.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, BidEvaDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        activity.startActivity(intent);
    }

    /**
     * Approve and withdraw ask for confirmation first and run approval_pass with mark 0 or 2 only
     * when confirmed; reject opens CreatFolderDialog, and the rejection request itself is sent
     * from onEvent; the detail link opens ApprovalDetailActivity only once a workflow is known.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 审批流程
            case R.id.btn_approval_pass:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;

            // 审批流程
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;

            // 审批流程
            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.tv_detail:
                if (workFlow != null) {
                    ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only material-approve-refuse events with a non-empty reason trigger the rejection; the
     * reason is stored first because approval_pass reads turnbackReason.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(eventManager.getRefuseReason())) {
            // 驳回审批流程
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * mark selects the request: 0 confirms with status CONFIRM, 1 cancels with the stored reason,
     * 2 deletes by workflow id with an empty JSON body. workFlow must be non-null for every mark.
     */
    private void approval_pass(final int mark) {
        String url = "";
        String data = "{}";
        switch (mark) {
            case 0:
                // 审批
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/confirm"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(),
                                workFlow.getId());
                data = "{\"status\":\"CONFIRM\"}";
                break;

            case 1:
                // 驳回
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/cancel"
                        + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(),
                        workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                // Spaces are stripped before sending, so "not ok" goes out as "notok";
                // turnbackReason must already be set, as onEvent does.
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                data = reasonObject.toString();
                break;

            case 2:
                // 撤销
                url = "https://www.service.example/lwbaoproSvc/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),
                        workFlow.getId());
                break;
            default:
                break;
        }
        // Codes 1 and -96 hide the menu and finish the activity, code 1 also toasting per mark;
        // -53 and 0 only show a toast; other codes and a null response do nothing.
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<DataResult<WarehouseResult>>(BidEvaDetailActivity.this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        // 待后续人员审批
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:
                                    T.showShort("审核通过");
                                    break;
                                case 1:
                                    T.showShort("审核不通过");
                                    break;
                                case 2:
                                    T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;
                        // 0 审批流程失败
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }

        });
    }

}
