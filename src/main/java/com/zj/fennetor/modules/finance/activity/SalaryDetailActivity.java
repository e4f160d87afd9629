/*
 * Shows a salary-payment document carried by a workflow passed in the launching Intent, and lets
 * the current user approve, reject or withdraw it. initView reads the workflow and the user's
 * authority from the extras, fills the base-class views from the first document entry, then counts
 * confirm states to decide which approval buttons to show. The pass and withdraw buttons ask for
 * confirmation in a dialog, while a rejection reason arrives later through EventBus in onEvent.
 * That is why registration in initView must be paired with unregistering in doInDestroy. All three
 * actions go through approval_pass, which picks an endpoint by a status code and closes the screen
 * on success.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.view.CommomDialog;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class SalaryDetailActivity extends SalaryDetailBaseActivity {
    LinearLayout approval_menu;
    WorkFlow workFlow;
    UserAuthority userAuthority;
    /**
     * Counters of confirm entries by status, reset to zero in initView before counting and only
     * when an authority was passed in.
     */
    int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * Kept as a field so onAfter in approval_pass can dismiss whichever confirmation dialog is
     * still open.
     */
    CommomDialog commomDialog;
    /**
     * Set only by onEvent just before approval_pass(1), which reads it to build the rejection
     * body.
     */
    String turnbackReason;
    TextView btn_approval_pass;
    TextView btn_approval_cancel;
    TextView btn_approval_no_pass;

    @Override
    protected void rightTopClick() {
        ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity so onEvent receives the refuse event carrying the rejection
        // reason.
        EventBus.getDefault().register(this);
        // The extra keys "workFlow" and "value" must match those written by launchMe.
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("value");
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        DocSalaryManagement docSalaryManagement = null;
        // Each level is checked so that any missing piece leaves docSalaryManagement null; only
        // the first document entry is used.
        if (workFlow != null && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
            if (workFlow.getDocInfoList().get(0) != null) {
                if (workFlow.getDocInfoList().get(0).getDocInfo() != null) {
                    docSalaryManagement = workFlow.getDocInfoList().get(0).getDocInfo().getDocSalaryManagement();
                }
            }
        }
        // Without a document the rest is skipped, so the texts stay unset and no authority logic
        // runs.
        if (docSalaryManagement == null) return;
        // Year and month are inserted in that order into the date pattern.
        tv_month.setText(String.format("%s年%s月", docSalaryManagement.getYear(), docSalaryManagement.getMonth()));
        tv_type.setText(docSalaryManagement.getType());
        tv_payment.setText(docSalaryManagement.getPayTypeString());
        tv_content.setText(docSalaryManagement.getPayContent());
        tv_price.setText(NumUtil.formatNum(docSalaryManagement.getTotalAmount()));
        annex_attachment.setAnnexResource(docSalaryManagement.getAttachmentList());
        // The certificate section is hidden when the list is null or empty; otherwise it is
        // filled.
        if (docSalaryManagement.getCertificateList() == null || docSalaryManagement.getCertificateList().size() == 0) {
            ll_certificate.setVisibility(View.GONE);
        } else {
            annex_certificate.setAnnexResource(docSalaryManagement.getCertificateList());
        }

        // Empty default objects keep the later getter calls from working on null when no matching
        // entry is found.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo workFlowConfirmInfoWait = new WorkFlowConfirmInfo();

        if (userAuthority != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;
            // authority entry of the document's creator
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // Keeps the last authority entry whose user id equals the document creator's id.
                for (WorkFlowUserAuthority ele : workFlow.getAuthorityList()) {
                    if (ele.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = ele;
                    }
                }
            }
            // count confirm states and remember the waiting entry
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Walks from the end to the start, clearing each entry's wait flag, so the
                // remembered WAIT entry is the one with the lowest index. For statuses [CONFIRM,
                // WAIT, WAIT] this gives confirm_confirm 1, confirm_wait 2 and the entry at index
                // 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        workFlowConfirmInfoWait = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            if (userAuthority != null) {
                // VIEW authority hides the whole approval menu.
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }

                // EDIT authority shows the menu but hides all three buttons.
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }

                // A CONFIRM user on a submitted workflow gets pass and reject only when the
                // remembered waiting entry has an id and its confirmer is the logged-in user.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    if (workFlowConfirmInfoWait != null && workFlowConfirmInfoWait.getId() != null &&
                            workFlowConfirmInfoWait.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) &&
                            workFlowConfirmInfoWait.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)
                    ) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }

                // ARCHIVE authority on a confirmed workflow shows the menu with no buttons.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus())) {
                    if (userAuthority.equals(UserAuthority.ARCHIVE)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Acts only on refuse events with a non-empty reason, storing the reason and sending the
     * rejection (status 1).
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE && !TextUtils.isEmpty(eventManager.getRefuseReason())) {
            turnbackReason = eventManager.getRefuseReason();
            approval_pass(1);
        }
    }

    @Override
    protected void doInDestroy() {
        // Unregisters so EventBus no longer delivers events to this finished activity.
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail:
                if (workFlow != null) {
                    ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                }
                break;
            case R.id.btn_approval_pass: {
                // The request is sent only when the user confirms; cancelling the dialog does
                // nothing.
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认通过审核?", (dialog, confirm) -> {
                    if (confirm) {
                        approval_pass(0);
                    }
                });
                commomDialog.show();
            }
            break;
            case R.id.btn_approval_cancel: {
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", (dialog, confirm) -> {
                    if (confirm) {
                        approval_pass(2);
                    }
                });
                commomDialog.show();
            }
            break;
            case R.id.btn_approval_no_pass: {
                // Sends nothing here; a rejection request goes out only once onEvent receives a
                // refuse event with a reason.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
            }
            break;
        }
    }

    /**
     * Status 0 confirms, 1 rejects through the cancel endpoint with a reason, and 2 withdraws
     * through the del endpoint, which takes the id under the parameter name "id". Any other value
     * leaves api empty.
     */
    private void approval_pass(int status) {
        String api = "";
        // The default empty JSON object is the body sent for a withdrawal (status 2).
        String postBody = "{}";
        switch (status) {
            case 0:
                api = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId()
                        );
                postBody = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                api = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId()
                        );
                // Spaces are removed before quoting, so a reason "too high" becomes
                // {"turnbackReason":"toohigh"}.
                postBody = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                api = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId()
                        );
                break;
        }
        // The progress dialog passed to the callback is shown while the post is in flight.
        OkHttpClientManager.postAsyn(api, postBody, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> contractResultFormDataResult) {
                if (contractResultFormDataResult != null) {
                    switch (contractResultFormDataResult.getCode()) {
                        // Code 1 hides the menu, shows a message for the chosen status and closes
                        // the screen.
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (status) {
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
                        // Codes 0 and -53 only show a message, so the screen and its buttons stay
                        // for another try.
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        // Code -96 is handled like success: the menu is hidden and the screen
                        // closes, but with its own message.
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
                super.onAfter();
                // Closes the confirmation dialog if it is still showing once the callback's
                // after-step runs.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected boolean isCertificateEditable() {
        // Certificates are shown read-only on this screen.
        return false;
    }

    /**
     * Stores the workflow and authority under the keys that initView reads back.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority) {
        Intent intent = new Intent(activity, SalaryDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("value", userAuthority);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "员工薪酬详情";
    }

    @Override
    protected String getRightTopText() {
        return "审批详情";
    }
}
