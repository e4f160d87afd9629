/*
 * Shows one reimbursement workflow received through launchMe. initView reads the workflow, the
 * caller's authority and the type from the intent, then fills the payee, payment type, bank, item
 * list, note and attachment views from the first document. It then tallies the confirm records to
 * find the pending confirmer and decides which approval buttons to show. onClick turns taps into a
 * confirm dialog, a reject-reason dialog or a jump to the edit screen, and approval_pass posts the
 * chosen action and closes the screen on success. A reject reason comes back through EventBus to
 * onEvent, so the activity registers in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.workflow.finance_other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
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
import com.zj.fennetor.modules.workflow.finance_other.adapter.ReimburseItemAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReimburseWorkFlowDetailActivity extends BaseActivity {
    /**
     * Caller's role on this workflow, read from the intent; it drives the approval menu in
     * initView, and when it is null the menu keeps its layout state.
     */
    private UserAuthority authority;
    /**
     * Workflow being shown; it is read from the intent both when the title bar is built and in
     * initView, and it is handed back unchanged when relaunching the edit screen.
     */
    private WorkFlow workFlow;
    private AppPreferenceCenter mCenter;
    private DocInfo docInfo;


    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;

    View rl_approval_purchase_pic;
    View rl_approval_purchase_annex;
    private TextView pay_type;
    private TextView order_receive_person;

    private LinearLayout ll_pay_internet;
    private TextView order_bank_head;
    private TextView order_bank;
    private TextView order_account;
    private TextView order_depart;
    private TextView payment_order;
    private TextView wage_date;
    private TextView wage_total;

    private RecyclerView reimburse_list;
    private ReimburseItemAdapter mAdapter;
    private ImageView iv_arrow;
    private TextView payment_order_notes;

    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;

    /**
     * The two attachment lists start empty rather than null and are replaced only by non-empty
     * document lists, so an empty list is what hides each attachment section.
     */
    private List<Resource> picList = new ArrayList<Resource>();
    private List<Resource> annexList = new ArrayList<Resource>();


    private DocWorkFlowReimbursement docReimburse;

    /**
     * Copy of the workflow's confirm records, cleared and refilled in initView so a repeated call
     * does not duplicate entries.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<WorkFlowConfirmInfo>();

    /**
     * Because initView walks the records backwards, this ends as the confirm time of the first
     * CONFIRM record in list order, not the last.
     */
    private long lastConfirmDate;//上一个审批人审核时间

    /**
     * These counters start at zero and are incremented once per record of each status while the
     * records are walked in initView.
     */
    private long confirm_wait;//待审核人数
    private long confirm_confirm;//通过人数
    private long confirm_reject;//驳回人数

    /**
     * Position of the first WAIT record in list order, or -1 when no record is waiting.
     */
    private int confirmer_index;

    /**
     * Reject reason delivered by onEvent; it must be set before approval_pass(1) runs, since that
     * branch reads it.
     */
    private String turnbackReason;

    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<WorkFlowUserAuthority>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<WorkFlowUserAuthority>();

    private List<DocReimbursementItem> mList = new ArrayList<DocReimbursementItem>();

    /**
     * Number of authority entries whose authority is VIEW.
     */
    private long viewer_count;
    /**
     * Workflow type from the intent, only passed on to ReimbursementAddActivity when the flow is
     * started again.
     */
    private WorkFlowType type;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_reimburse_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Reads the workflow from the intent here as well, so the button's click target does not
        // depend on initView.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout llRootView) {
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView txt = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                txt.setText("审批详情");
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ReimburseWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return txt;
            }
        };
    }


    @Override
    protected void initView() {
        // Registration lets onEvent receive the reject reason posted by the reason dialog; it is
        // undone in doInDestroy.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        pay_type = (TextView) findViewById(R.id.pay_type);
        order_receive_person = (TextView) findViewById(R.id.order_receive_person);
        ll_pay_internet = (LinearLayout) findViewById(R.id.ll_pay_internet);
        order_bank_head = (TextView) findViewById(R.id.order_bank_head);
        order_bank = (TextView) findViewById(R.id.order_bank);
        order_account = (TextView) findViewById(R.id.order_account);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        reimburse_list = (RecyclerView) findViewById(R.id.reimburse_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        reimburse_list.setLayoutManager(manager);
        // The adapter holds mList itself, so later clear/addAll plus notifyDataSetChanged refresh
        // the rows without creating a new adapter.
        mAdapter = new ReimburseItemAdapter(this, mList, 0);
        reimburse_list.setAdapter(mAdapter);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        // Both grids allow at most five items in five columns, and needAdd(false) is passed
        // because this screen only displays attachments.
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);

        // Everything below uses only the first document of the workflow; with a null workflow the
        // fields stay blank and both attachment sections end up hidden.
        if (workFlow != null) {
            // Requires a non-empty document list and a reimbursement object on that document.
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            docReimburse = docInfo.getDocWorkFlowReimbursement();
            iv_arrow.setVisibility(View.GONE);
            if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                picList = docInfo.getPicAttachmentList();
            }
            if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                annexList = docInfo.getOtherAttachmentList();
            }


            order_receive_person.setText(docReimburse.getReceivingUnit());
            //转账或者现金
            if (PaymentType.TRANSFER.equals(docReimburse.getType())) {
                pay_type.setText("转账");
                if (!TextUtils.isEmpty(docReimburse.getReceivingBankName()))
                    order_bank_head.setText(docReimburse.getReceivingBankName());
                if (!TextUtils.isEmpty(docReimburse.getReceivingBankName()))
                    order_bank.setText(docReimburse.getReceivingBankBranch());
                if (!TextUtils.isEmpty(docReimburse.getReceivingBankName()))
                    order_account.setText(docReimburse.getReceivingAccount());
            } else {
                pay_type.setText("现金");
                ll_pay_internet.setVisibility(View.GONE);
            }
            // The list is cleared before adding so items are not doubled; a null or empty item
            // list leaves the adapter as it was.
            if (docReimburse.getReimbursementItemList() != null && docReimburse.getReimbursementItemList().size() > 0) {
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(docReimburse.getReimbursementItemList());
                mAdapter.notifyDataSetChanged();
            }
            if (!TextUtils.isEmpty(docReimburse.getNote())) {
                payment_order_notes.setText(docReimburse.getNote());
            }
        }
        // Builds the URL list for the photo grid from each resource; the same list is later handed
        // to the photo viewer.
        List<String> list = new ArrayList<String>();
        if (picList != null && picList.size() > 0) {
            for (Resource resource : picList) {
                list.add(resource.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(list);
        } else {
            rl_approval_purchase_pic.setVisibility(View.GONE);
        }
        List<String> annexPaths = new ArrayList<String>();
        if (annexList != null && annexList.size() > 0) {
            for (Resource resource : annexList) {
                annexPaths.add(resource.getQiniuUrl());
            }
            // The file grid takes the Resource objects themselves rather than the path list.
            annex_annex.setAnnexResource(annexList);
        } else {
            rl_approval_purchase_annex.setVisibility(View.GONE);
        }

        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the viewer on the tapped photo and passes every path as an array, so the
                // viewer can page through all photos.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexClick(int position) {
                // The tapped file is opened by its path at the same position in the grid.
                String url = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ReimburseWorkFlowDetailActivity.this,url);

            }

            @Override
            public void onAnnexLongClick(int position) {

            }
        });

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);


        // Ends as the last authority entry whose user id equals the document's creator id, or an
        // empty object when none matches.
        WorkFlowUserAuthority Authority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo mConfirm = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority mAuthority : workFlow.getAuthorityList()) {
                    if (mAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId()))//如果userId是创建者
                    {
                        Authority = mAuthority;
                    }
                    if (mAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;

                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index = -1;
                // Walks confirm records from last to first, clearing each wait flag and counting
                // statuses. Because the walk runs backwards, confirmer_index and mConfirm end on
                // the first WAIT record in list order. Example: statuses [CONFIRM, WAIT, WAIT]
                // give confirm_confirm 1, confirm_wait 2, confirm_reject 0 and confirmer_index 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;//待审核人的位置
                        mConfirm = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }

                }
                // Only the single pending record gets flag 1; every other record was reset to 0 in
                // the loop.
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);//待审核标记
                }

            }
            WorkFlowConfirmInfo mCreator = new WorkFlowConfirmInfo();
            if (Authority != null && Authority.getHeadPic() != null) {
                mCreator.setHeadPic(Authority.getHeadPic());
            }
            mCreator.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            mCreator.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());

        }
        // Menu by role: VIEW hides it; EDIT shows it with pass, reject and cancel hidden; CONFIRM
        // on a SUBMIT workflow shows pass and reject only to the pending confirmer. A null
        // authority leaves the menu as laid out.
        if (authority != null) {
            if (authority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }


            if (authority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(Authority.getUserId()) && confirm_confirm == 0 && confirm_reject > 0) {
                }
            }
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                // mConfirm starts as an empty record, so a null id means no WAIT record was found;
                // the pending confirmer's id is compared with the logged-in user's id.
                if (mConfirm != null && mConfirm.getId() != null && mConfirm.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && mConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {//待审核人且状态为待审核
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.VISIBLE);
                    btn_approval_no_pass.setVisibility(View.VISIBLE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    btn_approval_again.setVisibility(View.GONE);
                }
            }
        }

    }


    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public Integer getNameResId() {
        return R.string.title_finance_reimbursement_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_no_pass:
                // Reject opens a reason dialog; the reason returns as an EventManager event
                // handled by onEvent, which sends approval_pass(1).
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                // The dialog is kept in the field so onAfter can dismiss it when the request
                // finishes.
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
            case R.id.btn_approval_cancel://撤销发起
                // Confirming here calls approval_pass(2), which posts to the delete endpoint with
                // the workflow id.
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
            case R.id.btn_approval_again://重新发起流程
                // Reopens the edit screen with the same type and workflow so the flow can be
                // submitted again.
                ReimbursementAddActivity.launchMe(ReimburseWorkFlowDetailActivity.this, type, workFlow);
                break;
        }
    }

    /**
     * Latest confirm dialog opened by onClick; onAfter dismisses it once the request has finished.
     */
    private CommomDialog commomDialog;

    /**
     * mark selects the action: 0 confirms with status CONFIRM, 1 sends the reject reason to the
     * cancel endpoint, and 2 posts an empty JSON object to the delete endpoint. The token and
     * workflow id always travel in the query string.
     */
    private void approval_pass(final int mark) {
        String path = "";
        String param = "{}";
        switch (mark) {
            case 0:
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                param = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                // Spaces are stripped and JSONObject.quote escapes the text into a JSON string, so
                // reason "too high" becomes {"turnbackReason":"toohigh"}.
                param = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2:
                path = "https://www.server.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(path, param, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    // Code 1 is success: it hides the menu, shows a message per mark and closes.
                    // -53 reports an expired token, and -96 means this user's approval is recorded
                    // and later approvers remain, so the screen also closes. Code 0 shows a retry
                    // message, and other codes change nothing.
                    switch (response.getCode()) {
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
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case 0:
                            T.showShort("流程审核失败,请重试");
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

    /**
     * EventBus delivers every EventManager post here; only refuse events with a non-empty reason
     * send the reject request, so an empty reason sends nothing.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    /**
     * Extras use the same keys initView reads; each value must be Serializable to travel in the
     * intent.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type) {
        Intent intent = new Intent(activity, ReimburseWorkFlowDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
