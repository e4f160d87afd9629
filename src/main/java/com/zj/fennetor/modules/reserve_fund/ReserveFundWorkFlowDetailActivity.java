/*
 * Shows one petty-cash workflow document passed in through the intent and lets the current user
 * act on it. initView reads the workflow and counts its confirm, wait and reject entries. It marks
 * the pending confirmer and builds a flow list with the creator put first. It then fills the
 * amount, payment and attachment views, and shows the pass and reject buttons only to a confirmer
 * whose waiting entry matches the stored user id. Pass and revoke go through a confirm dialog, and
 * reject gets its reason back through the event bus in onEvent. Each of these three ends in
 * approval_pass, which posts to an endpoint chosen by a mark code and closes the screen on
 * success.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocPettyCash;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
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

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReserveFundWorkFlowDetailActivity extends BaseActivity {

    private AppPreferenceCenter mCenter;
    private TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel, btn_approval_again;
    private TextView reserve_reason, reserve_amount, receive_person, reserve_ready_return_amount, approval_purchase_notes,
            reserve_return_amount;
    private TextView receive_bank, receive_branch_bank, receive_card, receive_way;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    private RecyclerView list_authority_confirm, list_authority_view;

    private View rl_receive_person, rl_receive_bank, rl_receive_branch_bank, rl_receive_card, rl_reserve_ready_return_amount, rl_reserve_return_amount;
    private RelativeLayout rl_approval_purchase_annex, rl_approval_purchase_pic, rl_reserve_amount;
    private LinearLayout approval_menu;
    private CommomDialog commomDialog;
    private String turnbackReason;
    /**
     * Holds the workflow's confirm entries with a built creator entry placed at index 0 by
     * initView. The entries are the same objects as in the workflow's list, so the isWait flags
     * set later show here too.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    /**
     * Filled in initView with the VIEW-authority entries, each inserted at index 0, so it ends up
     * in reverse of the authority list order.
     */
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Picture attachments of the first document item, whose URLs feed pic_annex.
     */
    private List<Resource> resList = new ArrayList<>();
    /**
     * Return pictures of the first document item, copied in initView.
     */
    private List<Resource> resReturnList = new ArrayList<>();
    /**
     * Other (non-picture) attachments handed to annex_annex. When it is empty, the attachment row
     * is hidden.
     */
    private List<Resource> annexList = new ArrayList<>();
    /**
     * Counts authority entries whose authority equals UserAuthority.VIEW.
     */
    private int viewer_count = 0;
    /**
     * Index of the lowest-index WAIT entry in the confirm list, or -1 when none waits. Because the
     * loop in initView runs backward and overwrites it, statuses [CONFIRM, WAIT, WAIT] give 2 and
     * then 1, ending at 1.
     */
    private int confirmer_index = -1;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // Reads the same extras as initView so the title does not depend on initView having run.
        // It needs the "workflow" extra, because the title is taken from the workflow type's name.
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        return workflow.getType().getName();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reserve_fund_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a top-right text button ("审批详情", approval details) that opens
        // ApprovalDetailActivity in mode 0 for the same workflow.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout layout) {
                TextView mTvButton = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                mTvButton.setText("审批详情");
                mTvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ReserveFundWorkFlowDetailActivity.this, 0, workflow);
                    }
                });
                return mTvButton;
            }
        };
    }

    private WorkFlow workflow;
    private int type;
    private UserAuthority userAuthority;
    /**
     * Reset to zero in initView and incremented per confirm entry status. They are only read for
     * the editor check.
     */
    private int confirm_wait, confirm_confirm, confirm_reject;
    /**
     * Holds the confirm time of the lowest-index CONFIRM entry, since the backward loop keeps
     * overwriting it.
     */
    private long lastConfirmDate;
    /**
     * Read only in initView, where any nonzero value hides the title bar. The approval_pass
     * parameter of the same name shadows it.
     */
    private int mark;

    @Override
    protected void initView() {
        // Registration lets onEvent receive the refuse reason from the reject dialog. It is paired
        // with the unregister in doInDestroy.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        if (mark != 0) {
            findViewById(R.id.rl_title).setVisibility(View.GONE);
        }
        reserve_reason = (TextView) findViewById(R.id.reserve_reason);
        reserve_amount = (TextView) findViewById(R.id.reserve_amount);
        rl_receive_person = findViewById(R.id.rl_receive_person);
        rl_receive_bank = findViewById(R.id.rl_receive_bank);
        rl_receive_branch_bank = findViewById(R.id.rl_receive_branch_bank);
        rl_receive_card = findViewById(R.id.rl_receive_card);
        rl_reserve_ready_return_amount = findViewById(R.id.rl_reserve_ready_return_amount);
        rl_reserve_return_amount = findViewById(R.id.rl_reserve_return_amount);
        rl_reserve_amount = (RelativeLayout) findViewById(R.id.rl_reserve_amount);
        receive_way = (TextView) findViewById(R.id.receive_way);
        rl_approval_purchase_annex = (RelativeLayout) findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = (RelativeLayout) findViewById(R.id.rl_approval_purchase_pic);
        reserve_ready_return_amount = (TextView) findViewById(R.id.reserve_ready_return_amount);
        receive_person = (TextView) findViewById(R.id.receive_person);
        receive_bank = (TextView) findViewById(R.id.receive_bank);
        receive_branch_bank = (TextView) findViewById(R.id.receive_branch_bank);
        receive_card = (TextView) findViewById(R.id.receive_card);
        reserve_return_amount = (TextView) findViewById(R.id.reserve_return_amount);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);

        list_authority_confirm = (RecyclerView) findViewById(R.id.list_authority_confirm);
        list_authority_view = (RecyclerView) findViewById(R.id.list_authority_view);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        // The picture grid is display-only: needAdd(false), at most 5 pictures in 5 columns with
        // 10 spacing.
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {

            @Override
            public void onPhotoClick(int position) {
                // Opens the photo viewer on the tapped path, passing every path as an array so the
                // viewer can page through them.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }
        });
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);


        // Both start as empty objects so later calls on them work when no creator authority or
        // waiting entry is found.
        WorkFlowUserAuthority userEditor = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo userConfirm = new WorkFlowConfirmInfo();
        if (workflow != null) {
            confirm_wait = confirm_confirm = confirm_reject = 0;

            if (workflow.getAuthorityList() != null && workflow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority userAuthority : workflow.getAuthorityList()) {
                    // The creator is found by matching authority user ids against the creator id
                    // of the first document item, so the document list must hold at least one
                    // item. If several entries match, the last one wins.
                    if (userAuthority.getUserId().equals(workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        userEditor = userAuthority;
                    }
                    if (userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }

            if (workflow.getConfirmInfoList() != null && workflow.getConfirmInfoList().size() > 0) {
                // Clearing before addAll keeps a repeated initView from doubling the flow list.
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workflow.getConfirmInfoList());

                // Walks the list from the end, resetting isWait to 0 on every entry while counting
                // statuses. userConfirm therefore ends as the lowest-index WAIT entry, the same
                // one confirmer_index points to.
                for (int i = workflow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workflow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        userConfirm = workflow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Only the single pending entry gets isWait 1. With no WAIT entry, every flag
                // stays 0.
                if (confirmer_index != -1) {
                    workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            // Builds a creator entry from the first document item's creator name and create time,
            // plus the editor's head picture when there is one. Its status is never set.
            WorkFlowConfirmInfo confirmInfo_me = new WorkFlowConfirmInfo();
            if (userEditor != null && userEditor.getHeadPic() != null) {
                confirmInfo_me.setHeadPic(userEditor.getHeadPic());
            }
            confirmInfo_me.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            confirmInfo_me.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            flowTreeList.add(0, confirmInfo_me);

            // The petty-cash details all come from the first document item. The ready-return row
            // is hidden for every type.
            DocPettyCash docPettyCash = workflow.getDocInfoList().get(0).getDocInfo().getDocPettyCash();
            rl_reserve_ready_return_amount.setVisibility(View.GONE);
            // An apply-type workflow shows the amount in the reserve row and hides the
            // returned-amount row. A return-type workflow does the reverse. Other types leave both
            // rows visible and empty.
            if (WorkFlowType.APPLY_PETTY_CASH.equals(workflow.getType())) {
                rl_reserve_return_amount.setVisibility(View.GONE);
                // A zero amount leaves the label untouched. Otherwise the text is "¥" followed by
                // NumUtil.formatNum of the amount.
                if (docPettyCash.getAmount() != 0) {
                    Double amount = docPettyCash.getAmount();
                    reserve_amount.setText("¥" + NumUtil.formatNum(amount));
                }
            } else if (WorkFlowType.RETURN_PETTY_CASH.equals(workflow.getType())) {
                rl_reserve_amount.setVisibility(View.GONE);
                if (docPettyCash.getAmount() != 0) {
                    Double amount = docPettyCash.getAmount();
                    reserve_return_amount.setText("¥" + NumUtil.formatNum(amount));
                }
            }
            // Pay type "1" is labelled cash ("现金") and hides the four bank rows. Any other value,
            // null included, is labelled transfer ("转账") and fills the payee and bank fields.
            if ("1".equals(docPettyCash.getPayType())) {
                rl_receive_person.setVisibility(View.GONE);
                rl_receive_bank.setVisibility(View.GONE);
                rl_receive_branch_bank.setVisibility(View.GONE);
                rl_receive_card.setVisibility(View.GONE);
                receive_way.setText("现金");
            } else {
                receive_way.setText("转账");
                receive_person.setText(docPettyCash.getReceivingUnit());
                receive_bank.setText(docPettyCash.getReceivingBankName());
                receive_branch_bank.setText(docPettyCash.getReceivingBankBranch());
                receive_card.setText(docPettyCash.getReceivingAccount());
            }
            // Empty or null content leaves the layout's default text in place, and the note below
            // does the same.
            if (!TextUtils.isEmpty(docPettyCash.getContent())) {
                reserve_reason.setText(docPettyCash.getContent());
            }

            if (!TextUtils.isEmpty(docPettyCash.getNote())) {
                approval_purchase_notes.setText(docPettyCash.getNote());
            }
            // Collects the URL of each picture attachment for the picture grid.
            List<String> paths = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList().size() > 0) {
                if (resList != null && resList.size() > 0) {
                    resList.clear();
                }
                resList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList());
                for (Resource res : resList) {
                    paths.add(res.getQiniuUrl());
                }
            }
            // Collects the URLs of the return pictures after copying them into resReturnList.
            List<String> pathsReturn = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getReturnPicList() != null && workflow.getDocInfoList().get(0).getDocInfo().getReturnPicList().size() > 0) {
                if (resReturnList != null && resReturnList.size() > 0) {
                    resReturnList.clear();
                }
                resReturnList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getReturnPicList());
                for (Resource res : resReturnList) {
                    pathsReturn.add(res.getQiniuUrl());
                }
            }

            // With no picture URLs the whole picture row is hidden instead of showing an empty
            // grid.
            if (paths == null || paths.size() == 0) {
                rl_approval_purchase_pic.setVisibility(View.GONE);
            } else {
                pic_annex.setPhotoPaths(paths);
            }

            List<String> resources = new ArrayList<>();
            if (workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList() != null && workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList().size() > 0) {
                for (Resource res : workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList()) {
                    resources.add(res.getQiniuUrl());
                }
                if (annexList != null && annexList.size() > 0) {
                    annexList.clear();
                }
                annexList.addAll(workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList());
            }

            // The attachment row is hidden when no other attachments exist. Otherwise the
            // resources themselves are passed to the view.
            if (annexList == null || annexList.size() == 0) {
                rl_approval_purchase_annex.setVisibility(View.GONE);
            } else {
                annex_annex.setAnnexResource(annexList);
            }

            // A null authority list is replaced by an empty one so the loop runs zero times.
            // Inserting at index 0 reverses the order.
            for (WorkFlowUserAuthority userWork : workflow.getAuthorityList() != null ? workflow.getAuthorityList() : new ArrayList<WorkFlowUserAuthority>()) {
                if (userWork.getAuthority().equals(UserAuthority.VIEW)) {
                    viewerList.add(0, userWork);
                }
            }
        }
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onAnnexClick(int position) {
                // Opens a preview of the attachment URL at the tapped position.
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ReserveFundWorkFlowDetailActivity.this, url);
            }

            @Override
            public void onAnnexLongClick(int position) {
            }
        });

        // VIEW users get no menu. EDIT users get the menu with pass, reject and revoke hidden.
        if (userAuthority != null) {
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (userEditor.getUserId() != null && userEditor.getUserId().equals(mCenter.getUserRole().getUserId())) {
                    if (confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }
            }
            // Pass and reject appear only when the workflow is SUBMIT and the user holds CONFIRM
            // authority. The waiting entry must also have an id, its confirmer id must equal the
            // stored user id, and it must still be WAIT. Only the lowest-index waiting entry is
            // compared, so a user waiting at a later step gets no buttons.
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) && userConfirm != null && userConfirm.getId() != null && userConfirm.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && userConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.VISIBLE);
                btn_approval_no_pass.setVisibility(View.VISIBLE);
                btn_approval_cancel.setVisibility(View.GONE);
                btn_approval_again.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_pass:
                // The dialog is kept in a field so onAfter can dismiss it once the request
                // finishes. Confirming sends mark 0.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // Opens the reason dialog with code "6". The entered reason arrives later in
                // onEvent, which sends mark 1.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel:
                // Confirming the revoke dialog sends mark 2, the delete endpoint.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                // Re-submit opens the add screen with the workflow type mapped from the intent's
                // type number, plus the current workflow.
                ReserveFundAddActivity.launchMe(this, WorkFlowType.getValue(type), workflow);
                break;
            case R.id.rl_purchase_receiver:
                // Only for type 4. The attached workflow file opens when the document, the file
                // and its resource are all non-null and the URL is non-empty. Otherwise nothing
                // happens.
                if (type == 4) {
                    if (workflow.getDocInfoList().get(0).getDocInfo() != null && workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile() != null && workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource() != null) {
                        Resource res = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource();
                        if (!TextUtils.isEmpty(res.getQiniuUrl())) {
                            FilePreviewUtil.FileClickOpen(this, res.getQiniuUrl());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Maps mark to an endpoint and body: 0 confirms with status CONFIRM, 1 cancels with a turnback
     * reason, 2 deletes with an empty object body. The token and workflow id go in the query
     * string. Any other mark leaves the URL empty and the body "{}".
     */
    private void approval_pass(final int mark) {
        String ApiStr = "", bodyStr = "{}";

        switch (mark) {
            case 0://确认
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", new Object[]{mCenter.getUserTokenFromSharePre(), workflow.getId()});
                bodyStr = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://拒绝审核
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", new Object[]{mCenter.getUserTokenFromSharePre(), workflow.getId()});
                // Spaces are stripped before JSON quoting, so "missing receipt" becomes
                // {"turnbackReason":"missingreceipt"}. turnbackReason must be set first, which
                // onEvent does.
                bodyStr = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2://撤销流程
                // The delete endpoint takes the workflow id under the parameter name id rather
                // than workFlowId.
                ApiStr = "https://api.example/appSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", new Object[]{mCenter.getUserTokenFromSharePre(), workflow.getId()});
                break;
        }
        OkHttpClientManager.postAsyn(ApiStr, bodyStr, new OkHttpClientManager.ResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // A null response is ignored. Code 0 shows a failure message. Code 1 hides the
                    // menu, shows a message for the mark and closes the screen. Code -96 means the
                    // user already approved and also closes. Code -53 asks for a new login. Other
                    // codes do nothing.
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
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
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        default:
                            break;
                    }
                }
            }

            // Dismisses whichever confirm dialog is still showing. For a reject this may be an
            // earlier dialog or none.
            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles only the refuse event. An empty reason sends no request, so the workflow stays
     * unchanged.
     */
    public void onEvent(EventManager manager) {
        switch (manager.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(manager.getRefuseReason())) {
                    turnbackReason = manager.getRefuseReason();
                    approval_pass(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Matches the register in initView so the destroyed activity stops getting events.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Opens the screen without extras, so workflow, type and authority are not supplied by this
     * overload.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, ReserveFundWorkFlowDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The extra keys must match those read in getDynTitle and initView. The workflow and authority
     * travel as Serializable.
     */
    public static void launchMe(Activity activity, WorkFlow workflow, int type, UserAuthority authoritytype) {
        Intent intent = new Intent(activity, ReserveFundWorkFlowDetailActivity.class);
        intent.putExtra("workflow", workflow);
        intent.putExtra("type", type);
        intent.putExtra("authoritytype", authoritytype);
        activity.startActivity(intent);
    }

}
