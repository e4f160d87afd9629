/*
 * Shows a document inside a shared approval screen and lets the current user approve, return or
 * withdraw its workflow. initView inflates the subclass content, asks the subclass for the
 * workflow and the user's authority, and passes the extracted document to setApprovalView. It then
 * tallies the workflow's confirm records to decide which approval buttons are visible. Approve and
 * withdraw clicks open confirmation dialogs that call approval_pass with a mark, and a return
 * reason arriving through EventBus calls the same method with mark 1. approval_pass posts to the
 * endpoint that matches the mark and, on success, hides the menu and finishes the activity.
 */
package com.zj.fennetor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * D is the document type that the subclass extracts from the workflow in getDocData and renders in
 * setApprovalView.
 */
public abstract class BaseApprovalActivity<D> extends BaseActivity {
    public TextView tv_title;
    private FrameLayout fl_container;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass,btn_approval_cancel,btn_approval_no_pass;
    private TextView tv_detail;
    private String turnbackReason;
    /**
     * Counts of WAIT, REJECT and CONFIRM records in the current workflow, reset to zero each time
     * initView has a non-null authority.
     */
    private int confirm_wait,confirm_reject,confirm_confirm;
    /**
     * Holds the most recent confirmation dialog so that onAfter can dismiss it once the request
     * completes.
     */
    private CommomDialog commomDialog;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Builds the header from a custom title view and a right-hand button that opens the
        // approval detail for the loaded workflow.
        return new AppPatternLayoutInfo() {


            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                tv_detail = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv_detail.setText("审批详情");
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // Clicks made before any workflow is set do nothing.
                        if (workFlow != null){
                            ApprovalDetailActivity.launchMe(getActivity(),0,workFlow);
                        }
                    }
                });

                // Initial visibility comes from the subclass; a successful getWorkFlow(String)
                // response makes the button visible later.
                tv_detail.setVisibility(isShowRightTopBtn()?View.VISIBLE:View.GONE);
                return tv_detail;
            }

            @Override
            public View createTitle(FrameLayout frameLayout) {
                // Kept in a public field so subclasses can set the title text.
                tv_title = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, frameLayout, false);
                return tv_title;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_base_approval;
    }

    /**
     * EventBus handler. It acts only on type 32 with a non-empty refuse reason: it stores the
     * reason and sends the return request with mark 1, which needs workFlow to be set.
     */
    public void onEvent(EventManager eventManager) {
        if (32 == eventManager.getType() && !TextUtils.isEmpty(eventManager.getRefuseReason())){
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    @Override
    protected void initView() {

        // Registered here and unregistered in doInDestroy, so onEvent receives events only between
        // those two points.
        EventBus.getDefault().register(this);
        fl_container = findViewById(R.id.fl_container);
        // The subclass layout is inflated into the container before initContentView runs, so its
        // views exist when they are looked up.
        fl_container.addView(View.inflate(getActivity(), setContentView(), null));
        initContentView();
        workFlow = getWorkFlow();
        // Without a workflow, setup stops here: the buttons are not looked up and setApprovalView
        // is not called.
        if (workFlow == null) return;
        userAuthority = getUserAuthority();
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_pass = findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = findViewById(R.id.btn_approval_no_pass);

        setApprovalView(getDocData(workFlow));
        // Empty defaults used when no matching authority or waiting record is found; the later
        // null checks on their ids then skip the button logic.
        WorkFlowUserAuthority authority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        if (userAuthority != null) {// 权限
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0){
                for (WorkFlowUserAuthority info : workFlow.getAuthorityList()){
                    // Picks the authority entry whose user is the creator of the first document.
                    // The document list must not be empty, and if several entries match, the last
                    // one wins.
                    if (info.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())){ //  流程所有人用户的权限
                        authority = info ;
                    }
                }
            }

            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size()>0){
                // Walks the confirm records from last to first, clearing each wait flag and
                // tallying statuses. Because of the reverse order, confirmInfo ends up as the
                // earliest WAIT record. Example: statuses CONFIRM, WAIT, WAIT give confirm_confirm
                // 1, confirm_wait 2 and confirmInfo set to the record at index 1.
                for (int i = workFlow.getConfirmInfoList().size() -1;i>=0;i--){

                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)){ // 同意的次数
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){ // 待确认
                        confirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)){ // 拒绝的次数
                        confirm_reject++;
                    }
                }
            }
            if (userAuthority != null) {
                // VIEW hides the menu; EDIT shows the menu but hides all three buttons.
                if (userAuthority.equals(UserAuthority.VIEW)) { // 查看
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)){ // 编辑
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (authority.getUserId() != null && authority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm==0){ // 仅允许最初编辑者
                        if (confirm_reject >0){
                        }
                    }
                }
                // Approve and return appear only while the workflow is SUBMIT, the user has
                // CONFIRM authority, and the earliest waiting record names this user as confirmer.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)){
                    if (confirmInfo != null && confirmInfo.getId() != null){
                        if (confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)){
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_approval_cancel.setVisibility(View.GONE);
                        }
                    }
                }
                // ARCHIVE authority on a confirmed workflow shows the menu with every button
                // hidden.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)){
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }
    }

    private UserAuthority userAuthority;
    /**
     * Layout resource that initView inflates into the container.
     */
    abstract protected int setContentView();

    abstract protected D getDocData(WorkFlow wf);

    abstract protected void initContentView();

    protected abstract void setApprovalView(D t);

    protected abstract boolean isShowRightTopBtn();

    /**
     * Called once from initView; a null return skips all approval setup.
     */
    abstract protected WorkFlow getWorkFlow(); // 获取流程

    abstract protected UserAuthority getUserAuthority(); // 获取权限

    private WorkFlow workFlow;

    @SuppressLint("WrongConstant")
    protected void getWorkFlow(String workFlowId) {
        if (workFlowId == null) return;
        JsonObject json = new JsonObject();
        json.addProperty("id", workFlowId);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), json.toString(),
                new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), BaseApprovalActivity.this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        switch (response.getCode()) {
                            case 1:
                                DemandEntry demandEntry = response.getData();
                                if (demandEntry != null) {
                                    List<WorkFlow> workFlowInfoList = demandEntry.getWorkFlowList();
                                    if (workFlowInfoList != null && workFlowInfoList.size() > 0) {
                                        workFlow = workFlowInfoList.get(0);
                                        tv_detail.setVisibility(View.VISIBLE);
                                    }else {
                                        T.showShort("数据获取失败");
                                    }
                                }
                                break;
                            case 0:
                                break;
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_approval_cancel: // 撤回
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

            case R.id.btn_approval_no_pass:// 退回
                CreatFolderDialog.launchMe(getActivity(),null, null,"6");
                break;

            case R.id.btn_approval_pass: // 同意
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
        }
    }

    /**
     * 销毁时取消事件注册
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 审批
     *
     * @param mark
     */
    private void  approval_pass(final int mark) {
        String url = "";
        String param = "{}";
        switch (mark){
            case 0:// 通过
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(),workFlow.getId());
                param = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://退回
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/cancel"+ String.format("?token=%s&workFlowId=%s",getCenter().getUserTokenFromSharePre(),workFlow.getId());
                JsonObject reasonJson = new JsonObject();
                reasonJson.addProperty("turnbackReason", turnbackReason.replace(" ",""));
                param = reasonJson.toString();
                break;
            case 2:// 撤销
                url = "https://api.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s",getCenter().getUserTokenFromSharePre(),workFlow.getId());
                break;
        }
        // The response code decides the outcome: 1 and -96 hide the menu and close the screen, 0
        // and -53 only show a message, and any other code is ignored.
        OkHttpClientManager.postAsyn(url, param, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark){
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

                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                    }
                }
            }
            @Override
            public void onAfter() {
                // Closes the confirmation dialog if it is still showing when the callback's
                // onAfter runs.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing())
                    commomDialog.dismiss();
            }
        });
    }



}
