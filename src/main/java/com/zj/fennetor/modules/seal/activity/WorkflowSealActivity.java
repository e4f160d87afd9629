/*
 * Opens one workflow passed in by launchMe, fills the screen from the seal-management data of its
 * first document, and shows the approve and reject buttons only when canConfirm allows. Approve
 * asks for confirmation in a CommomDialog and then posts to the confirm endpoint. Reject opens
 * CreatFolderDialog, whose reason comes back as an EventManager event through EventBus and
 * triggers a post to the cancel endpoint. Both posts go through approval(), which reads workFlow
 * and, for a reject, turnbackReason. The activity registers with EventBus in initView and
 * unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.seal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DocSealManagement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.List;

/**
 * 用章审批：显示工作流里的用章单据；轮到当前用户审核时可以通过或拒绝（拒绝原因由 CreatFolderDialog 填写）。
 */
public class WorkflowSealActivity extends BaseActivity {

    /**
     * Text for the dynamic title bar, read from the launching intent.
     */
    private String title;
    private WorkFlow workFlow;
    private UserAuthority userAuthority;
    /**
     * Link of the first seal file, opened when the file row is tapped; it stays null until setView
     * finds a file.
     */
    private String qiniuUrl;
    /**
     * Set from the reject event just before approval(false) reads it into the request body.
     */
    private String turnbackReason;
    /**
     * Kept so that onAfter can dismiss the confirm dialog once the request ends.
     */
    private CommomDialog commomDialog;
    private View approval_menu;

    /**
     * The extras are read back in getAppPatternLayoutInfo under the same keys: title, workFlow and
     * authority.
     */
    public static void launchMe(Activity context, String title, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(context, WorkflowSealActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        context.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // initView relies on these fields; without a workFlow extra, it leaves the fields blank
        // and the buttons hidden.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            workFlow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered before any early return, so the unregister in doInDestroy always matches a
        // registration.
        EventBus.getDefault().register(this);
        approval_menu = findViewById(R.id.approval_menu);
        findViewById(R.id.file).setOnClickListener(this);
        findViewById(R.id.btn_approval_pass).setOnClickListener(this);
        findViewById(R.id.btn_approval_no_pass).setOnClickListener(this);
        // Hidden by default; only a successful canConfirm below shows it.
        approval_menu.setVisibility(View.GONE);
        if (workFlow == null) {
            return;
        }
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        // Only the first document of the workflow is shown, and an empty list or a null entry
        // leaves the fields blank.
        if (docInfoList != null && docInfoList.size() > 0 && docInfoList.get(0) != null) {
            DocInfo docInfo = docInfoList.get(0).getDocInfo();
            if (docInfo != null && docInfo.getDocSealManagement() != null) {
                setView(docInfo.getDocSealManagement());
            }
        }
        // The id of the user stored in preferences is compared with the waiting confirmer.
        if (canConfirm(workFlow, userAuthority, getCenter().getUserInfoFromSharePre().getId())) {
            approval_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 审核中、用户有审核权限、且等待中的审核人是当前用户时，才能通过或拒绝。
     */
    static boolean canConfirm(WorkFlow workFlow, UserAuthority authority, String userId) {
        // Returns false for a workflow not in SUBMIT, a user without CONFIRM authority, or a
        // missing confirm list; a null authority also fails here.
        if (!WorkFlowStatus.SUBMIT.equals(workFlow.getStatus()) || !UserAuthority.CONFIRM.equals(authority)
                || workFlow.getConfirmInfoList() == null) {
            return false;
        }
        // The first WAIT entry decides and later ones are not checked, so for the list [done, WAIT
        // for B, WAIT for C] only B may approve.
        for (WorkFlowConfirmInfo info : workFlow.getConfirmInfoList()) {
            if (WorkFlowConfirmInfoStatus.WAIT.equals(info.getStatus())) {
                return userId != null && userId.equals(info.getConfirmerId());
            }
        }
        // With no waiting entry, nobody can confirm.
        return false;
    }

    private void setView(DocSealManagement data) {
        ((ContentView) findViewById(R.id.reason)).setValue(data.getApplyReason());
        List<Resource> sealFile = data.getSealFile();
        if (sealFile != null && sealFile.size() > 0 && sealFile.get(0) != null) {
            // Only the first file can be previewed; with no file, qiniuUrl stays null and the row
            // keeps its default text.
            qiniuUrl = sealFile.get(0).getQiniuUrl();
            ((ContentView) findViewById(R.id.file)).setValue(sealFile.get(0).getName());
        }
        ((ContentView) findViewById(R.id.paper)).setValue(data.getFilePaper());
        ((ContentView) findViewById(R.id.company_project)).setValue(data.getProjectOrCompanyStatus() == 0 ? "项目盖章" : "公司盖章");
        ((ContentView) findViewById(R.id.two_side)).setValue(data.getTwoSidesSealedStatus() == 1 ? "是" : "否");
        ((ContentView) findViewById(R.id.apply_seal)).setValue(data.getSealPinJieName());
        ((TextView) findViewById(R.id.tv_note)).setText(data.getSealInstructions());
        SimpleAnnex annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        annex.needAddWithAnnexListener(false);
        annex.setAnnexResource(data.getOverSealFile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file:
                FilePreviewUtil.FileClickOpen(this, qiniuUrl);
                break;
            case R.id.btn_approval_no_pass:
                // Reject does not post here: the dialog's reason comes back through onEvent, which
                // then calls approval(false).
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.btn_approval_pass:
                // Only confirm == true in the dialog sends the request; cancelling sends nothing.
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval(true);
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }

    /**
     * EventBus delivers events to this handler by its onEvent name while the activity is
     * registered.
     */
    public void onEvent(EventManager event) {
        // Only reject events with a non-empty reason act; other EventManager types are ignored,
        // and an empty reason sends nothing.
        if (EventManager.TYPE_MATERIAL_APPROVE_REFUSE == event.getType() && !TextUtils.isEmpty(event.getRefuseReason())) {
            turnbackReason = event.getRefuseReason();
            approval(false);
        }
    }

    private void approval(final boolean pass) {
        String url;
        String json;
        if (pass) {
            // The token comes from stored preferences and the query names the workflow by
            // workFlow.getId(); the body carries only the CONFIRM status.
            url = "https://www.service.example/appSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
            json = "{\"status\":\"CONFIRM\"}";
        } else {
            url = "https://www.service.example/appSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
            // JSONObject.quote escapes the reason and adds the surrounding quotes, so the reason
            // He said "no" goes into the body as "He said \"no\"".
            json = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason) + "}";
        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // A null response only ends the request, and nothing is shown.
                if (response == null) {
                    return;
                }
                // Code 1 is success: approval_menu is hidden, a pass or reject toast is shown and
                // the screen closes.
                if (response.getCode() == 1) {
                    approval_menu.setVisibility(View.GONE);
                    T.showShort(pass ? "审核通过" : "审核不通过");
                    finish();
                } else if (response.getCode() == -96) {
                    T.showShort("您已审核通过，等待后续人员审核");
                    finish();
                } else {
                    // Any other code keeps the screen open with the buttons visible, so the user
                    // can try again.
                    T.showShort("流程审核失败,请重试");
                }
            }

            @Override
            public void onAfter() {
                // Runs after success or failure alike, so the confirm dialog is closed in either
                // case if it is still showing.
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Null when the launching intent had no title extra.
        return title;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_workflow_seal;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView; without it, EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
