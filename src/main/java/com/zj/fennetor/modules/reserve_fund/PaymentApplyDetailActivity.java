/*
 * Shows one payment request from a workflow approval and lets the current user approve it, reject
 * it or withdraw it. launchMe packs the WorkFlow and UserAuthority into the intent.
 * getAppPatternLayoutInfo reads them back into fields, and initView uses those fields to fill the
 * payment texts, photo and attachment lists and to decide which approval buttons appear. Button
 * clicks and the EventBus rejection event all end in approval_pass. It posts the chosen action and
 * closes the screen once the server accepts it.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowPayment;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.util.qiniu.NumUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PaymentApplyDetailActivity extends BaseActivity {
    private TextView payment_name_value;
    private TextView payment_price_value;
    private TextView payment_account_name_value;
    private TextView payment_bank_name;
    private TextView payment_branch_bank_name;
    private TextView payment_card_num;
    private TextView payment_purpose_value;


    /**
     * Bar that holds the four approval buttons; initView shows or hides it by authority, and a
     * successful post hides it again before finishing.
     */
    private LinearLayout approval_menu;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;

    /**
     * Workflow passed in by launchMe; null when the intent carries none, in which case initView
     * leaves every text empty and the button bar untouched.
     */
    private WorkFlow workflow;
    private UserAuthority userAuthority;

    private CommomDialog commomDialog;

    /**
     * Tallies of CONFIRM, WAIT and REJECT entries in the workflow's confirm list, recomputed in
     * initView; only the confirm and reject counts affect which buttons show.
     */
    private int confirm_confirm, confirm_wait, confirm_reject;
    /**
     * Containers for the photo and attachment sections, hidden when the document has no files of
     * that kind.
     */
    View rl_annex, rl_pic;

    /**
     * The extra keys "workFlow" and "authority" must match the ones read in
     * getAppPatternLayoutInfo; both objects travel as Serializable extras.
     */
    public static void launchMe(Activity activity, WorkFlow workflow, UserAuthority authority) {
        Intent intent = new Intent(activity, PaymentApplyDetailActivity.class);
        intent.putExtra("workFlow", workflow);
        intent.putExtra("authority", authority);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "付款申请详情";
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_payment_apply_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Fills the workflow and authority fields from the launch intent as a side effect, so
        // initView can use them when it builds the page.
        Intent intent = getIntent();
        if (intent != null) {
            workflow = (WorkFlow) intent.getSerializableExtra("workFlow");
            userAuthority = (UserAuthority) intent.getSerializableExtra("authority");
        }

        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationView) {
                // Right-hand title button that opens the approval history for the same workflow.
                TextView approval_status = (TextView) View.inflate(PaymentApplyDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                approval_status.setText("审批详情");
                approval_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(PaymentApplyDetailActivity.this, 0, workflow);
                    }
                });
                return approval_status;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        // Pairs with the register call in initView; without it the bus would keep delivering
        // onEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Called by EventBus for each posted EventManager, because the library dispatches to methods
     * named onEvent.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_SAVE_CONTRACT_SUCCESS://退出当前页面
                this.finish();
                break;
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE://审批拒绝
                // A rejection needs a non-empty reason. The reason is stored in turnbackReason
                // before approval_pass(1) reads it, so the order of these two lines matters.
                if (!TextUtils.isEmpty(event.getRefuseReason())) {
                    turnbackReason = event.getRefuseReason();
                    approval_pass(1);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_approval_pass:
                // The pass button does not post anything itself; it opens a dialog and passes "6"
                // as the last argument.
                CreatFolderDialog.launchMe(PaymentApplyDetailActivity.this, null, null, "6");
                break;
            case R.id.btn_approval_no_pass:
                // Asks for confirmation and, on confirm, posts with mark 0, which is the CONFIRM
                // action.
                commomDialog = new CommomDialog(PaymentApplyDetailActivity.this,
                        R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_cancel:

                // Withdrawing needs confirmation; only a confirmed dialog reaches
                // approval_pass(2), which deletes the workflow.
                commomDialog = new CommomDialog(PaymentApplyDetailActivity.this,
                        R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
        }
    }

    /**
     * 驳回原因
     */
    private String turnbackReason;

    /**
     * 审批
     *
     * @param mark 0,通过  1，拒绝  2，撤销
     */
    private void approval_pass(final int mark) {
        // Picks the endpoint from mark: 0 goes to the workflow confirm path, 1 to cancel, and 2 to
        // del. The user token and workflow id are appended as query parameters.
        String ApiStr = "";
        // Body stays an empty JSON object unless the chosen action sets one, which is what the
        // withdraw action sends.
        String bodyStr = "{}";

        switch (mark) {
            case 0:
                ApiStr = "https://api.builder.example/proSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                bodyStr = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                ApiStr = "https://api.builder.example/proSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                // Every space is removed from the reason before JSONObject.quote escapes it. For
                // example, the reason `不 同意` becomes the body `{"turnbackReason":"不同意"}`.
                bodyStr = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                ApiStr = "https://api.builder.example/proSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workflow.getId());
                break;
            default:
                break;
        }

        // Posted asynchronously. The result is read as DataResult and switched on its code; codes
        // not listed below produce no feedback at all.
        OkHttpClientManager.postAsyn(ApiStr, bodyStr, new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        // Code 1 means the action succeeded: the button bar is hidden, a message
                        // matching mark is shown and the screen closes.
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:
                                    T.showShort("审核成功");
                                    break;
                                case 1:
                                    T.showShort("成功拒绝审核");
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
                        // Code -96 means this user has already approved the workflow. It is
                        // handled like a success: the bar is hidden and the screen closes.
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
                // Runs after the response handling and closes whichever confirmation dialog opened
                // this request, if it is still showing.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Registration must come before any EventManager is posted, or the rejection reason and
        // the close event would be missed.
        EventBus.getDefault().register(this);

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        payment_name_value = (TextView) findViewById(R.id.payment_name_value);
        payment_price_value = (TextView) findViewById(R.id.payment_price_value);
        payment_account_name_value = (TextView) findViewById(R.id.payment_account_name_value);
        payment_bank_name = (TextView) findViewById(R.id.payment_bank_name);
        payment_branch_bank_name = (TextView) findViewById(R.id.payment_branch_bank_name);
        payment_card_num = (TextView) findViewById(R.id.payment_card_num);
        payment_purpose_value = (TextView) findViewById(R.id.payment_purpose_value);
        rl_annex = findViewById(R.id.rl_annex);
        rl_pic = findViewById(R.id.rl_pic);

        // Photo grid in read-only use: adding and long-press do nothing, and a tap opens the full
        // photo.
        final PicSelectView contract_photo_select = (PicSelectView) findViewById(R.id.payment_photo_select);

        contract_photo_select.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int position) {
                // Index is taken from the view's own path list, which setPhotoPaths below fills in
                // the same order as the resources.
                PhotoActivity.launchMe(getActivity(), 0, contract_photo_select.getPhotoPaths().get(position));
            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });

        final AnnexSelectView annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(new AnnexSelectView.OnAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int position) {
                // Attachment tap opens the file at that position through FilePreviewUtil.
                String url = annex_annex.getAnnexPaths().get(position);

                FilePreviewUtil.FileClickOpen(PaymentApplyDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });


        if (workflow != null) {
            // Only the first document item of the workflow is shown; any later items are not
            // displayed.
            List<WorkFlowDocItem> WorkFlowDocItems = workflow.getDocInfoList();
            if (WorkFlowDocItems != null && WorkFlowDocItems.size() > 0) {
                WorkFlowDocItem workFlowDocItem = WorkFlowDocItems.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (docInfo != null) {
                        DocWorkFlowPayment docMaterialContractOrderSettlement = docInfo.getDocWorkFlowPayment();
                        if (docMaterialContractOrderSettlement != null) {
                            payment_name_value.setText(docMaterialContractOrderSettlement.getName());
                            payment_price_value.setText(NumUtil.formatNum(docMaterialContractOrderSettlement.getPrice()));
                            payment_account_name_value.setText(docMaterialContractOrderSettlement.getReceivingUnit());
                            payment_bank_name.setText(docMaterialContractOrderSettlement.getReceivingBankName());
                            payment_branch_bank_name.setText(docMaterialContractOrderSettlement.getReceivingBankBranch());
                            payment_card_num.setText(docMaterialContractOrderSettlement.getReceivingAccount());
                            payment_purpose_value.setText(docMaterialContractOrderSettlement.getNote());
                        }
                    }


                    // These lists are built only when the first item exists. When its DocInfo is
                    // null, both lists stay empty and both file sections are hidden.
                    List<Resource> resources = docInfo != null ? docInfo.getPicAttachmentList() : null;
                    List<String> photoUrls = new ArrayList<>();
                    if (resources != null) {
                        for (Resource resource : resources) {
                            photoUrls.add(resource.getQiniuUrl());
                        }
                    }
                    // The section is hidden, but the empty path list is still handed to the view
                    // below.
                    if (resources == null || resources.size() == 0) {
                        rl_pic.setVisibility(View.GONE);
                    }

                    // Turns off the add tile so the grid only displays existing photos.
                    contract_photo_select.needAdd(false);
                    contract_photo_select.setPhotoPaths(photoUrls);

                    List<Resource> annex = docInfo != null ? docInfo.getOtherAttachmentList() : null;
                    List<String> annexUrls = new ArrayList<>();
                    if (annex != null) {
                        for (Resource resource : annex) {
                            annexUrls.add(resource.getQiniuUrl());
                        }
                    }
                    if (annex == null || annex.size() == 0) {
                        rl_annex.setVisibility(View.GONE);
                    }

                    annex_annex.needAdd(false);
                    // The attachment view receives the Resource objects themselves, not the URL
                    // strings.
                    annex_annex.setAnnexResource(annex);
                }


            }
        }


        // Defaults are empty objects, not null, so the checks below can call getters on them when
        // no entry matches.
        WorkFlowUserAuthority userEditor = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo userConfirm = new WorkFlowConfirmInfo();
        if (workflow != null) {
            // Counts are reset before tallying so each call starts from zero.
            confirm_wait = confirm_confirm = confirm_reject = 0;
            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                // Finds the authority entry whose user is the creator of the first document; if
                // several match, the last one wins.
                for (WorkFlowUserAuthority infos : workflow.getAuthorityList()) {

                    if (workflow.getDocInfoList() != null && workflow.getDocInfoList().size() > 0 && workflow.getDocInfoList().get(0) != null && workflow.getDocInfoList().get(0).getDocInfo() != null
                            && infos.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        userEditor = infos;
                    }
                }
            }
            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Walks the list from the end to the start, so userConfirm ends as the WAIT entry
                // with the lowest index. For statuses [CONFIRM, WAIT, WAIT], index 2 and then
                // index 1 are assigned, leaving index 1, with confirm 1 and wait 2.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    // Every confirm entry's isWait flag is cleared to 0 while it is counted.
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        userConfirm = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }

            // VIEW hides the bar. EDIT shows it with only the withdraw button, and the SUBMIT
            // check below can later show approve and reject.
            if (userAuthority != null) {
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);

                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);

                    // Withdraw is offered only to the document's creator, and only while nobody
                    // has confirmed or rejected yet.
                    if (userEditor.getUserId() != null && userEditor.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                        btn_approval_cancel.setVisibility(View.VISIBLE);
                    }

                }
                if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT)) {
                    // Approve and reject appear only when the workflow is SUBMIT, the user holds
                    // CONFIRM authority, and the earliest waiting entry belongs to the logged-in
                    // user's id.
                    if (userAuthority.equals(UserAuthority.CONFIRM) && userConfirm != null && userConfirm.getId() != null && userConfirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && userConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        approval_menu.setVisibility(View.VISIBLE);

                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                        btn_approval_again.setVisibility(View.GONE);


                    }


                }

            }
        }
    }
}
