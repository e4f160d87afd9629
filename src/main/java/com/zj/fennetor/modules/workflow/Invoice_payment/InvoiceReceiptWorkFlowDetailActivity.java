/*
 * Shows one invoice receipt approval workflow, passed in as intent extras, and lets the current
 * user act on it. initView fills the text fields from the first invoice of the first document,
 * lists the picture and other attachments, and tallies the confirm entries to find the pending
 * confirmer. It then sets which approval buttons are visible from the user's authority, the
 * workflow status and whether that confirmer is the logged-in user. Pass and withdraw go through a
 * confirm dialog into approval_pass. A rejection reason comes back through an EventBus event
 * handled in onEvent, which is why initView registers and doInDestroy unregisters.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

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
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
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
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InvoiceReceiptWorkFlowDetailActivity extends BaseActivity {
    private TextView payment_order;
    private TextView payment_type;
    private TextView receipt_name;
    private TextView receipt_num;
    private TextView receipt_amount;
    private TextView approval_purchase_date;
    private TextView payment_order_notes;
    private WorkFlow workFlow;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Starts as an empty list and is replaced by the document's picture list only when that list
     * is non-empty, so later loops never see a missing list from this path.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;//审批通过
    private TextView btn_approval_no_pass;//审批不通过
    private TextView btn_approval_cancel;//流程撤回
    private TextView btn_approval_again;//重新编辑
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private AppPreferenceCenter mCenter;
    private WorkFlowType type;
    /**
     * Confirm time of the lowest-index CONFIRM entry, because the scan in initView runs from the
     * end and each match overwrites the last.
     */
    private long lastConfirmDate;
    private long confirm_reject;
    /**
     * Index in the confirm list of the lowest-index WAIT entry, or -1 when none is waiting.
     */
    private int confirmer_index;
    private long viewer_count;
    private long confirm_confirm;
    private long confirm_wait;
    /**
     * Set by onEvent just before approval_pass(1), which reads it to build the rejection body.
     */
    private String turnbackReason;
    private UserAuthority authority;
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    private MaterialContractOrderInvoice invoice;
    private DocInfo docInfo;
    private DocMaterialContractOrderInvoice docInvoice;
    /**
     * Holds the dialog currently shown so approval_pass can dismiss it in onAfter once the request
     * finishes.
     */
    private CommomDialog commomDialog;

    @Override
    public Integer getNameResId() {
        return R.string.title_receipt_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_receipt_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                // Assigns the shared workFlow field from the same extra that initView reads, so
                // the approval-details button has a workflow to pass on.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                final TextView v = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                v.setText("审批详情");
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(InvoiceReceiptWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return v;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration must be paired with the unregister in doInDestroy, or the activity keeps
        // receiving events after it is gone.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");

        payment_order = (TextView) findViewById(R.id.payment_order);
        payment_type = (TextView) findViewById(R.id.payment_type);
        receipt_name = (TextView) findViewById(R.id.receipt_name);
        receipt_num = (TextView) findViewById(R.id.receipt_num);
        receipt_amount = (TextView) findViewById(R.id.receipt_amount);
        approval_purchase_date = (TextView) findViewById(R.id.approval_purchase_date);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        // Both grids get the same five-column, five-item layout and needAdd(false), and their
        // add-click handlers below are empty, so this screen only displays attachments.
        pic_annex.setHorizontalSpacing(10);
        pic_annex.setVerticalSpacing(10);
        pic_annex.setMaxPicCount(5);
        pic_annex.setNumColumns(5);
        pic_annex.needAdd(false);
        annex_annex.setHorizontalSpacing(10);
        annex_annex.setVerticalSpacing(10);
        annex_annex.setMaxPicCount(5);
        annex_annex.setNumColumns(5);
        annex_annex.needAdd(false);

        // Assumes the workflow has at least one doc info entry; only the first document and its
        // first invoice are shown.
        if (workFlow != null) {
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            docInvoice = docInfo.getDocMaterialContractOrderInvoice();
            if (docInvoice != null) {
                if (docInvoice.getInvoiceList() != null && docInvoice.getInvoiceList().size() > 0) {
                    invoice = docInvoice.getInvoiceList().get(0);
                }
            }
            if (invoice != null) {
                String purchaseModeStr = "--";
                int orderType = invoice.getOrderType();
                // Maps the numeric order type to a purchase-mode label, e.g. 2 gives the
                // office-purchase text; any value outside 0 to 4 leaves the "--" placeholder.
                switch (orderType) {
                    case 0:
                        purchaseModeStr = "劳务采购";
                        break;
                    case 1:
                        purchaseModeStr = "措施采购";
                        break;
                    case 2:
                        purchaseModeStr = "办公采购";
                        break;
                    case 3:
                        purchaseModeStr = "其他采购";
                        break;
                    case 4:
                        purchaseModeStr = "物资采购";
                        break;
                }
                payment_type.setText(purchaseModeStr);
                if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                    picList = docInfo.getPicAttachmentList();
                }
                if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                    annexList = docInfo.getOtherAttachmentList();
                }
                if (!TextUtils.isEmpty(invoice.getAttachedObjectName())) {
                    payment_order.setText(invoice.getAttachedObjectName());
                }
                // Runs after the invoice-level name, so a non-empty document-level name wins over
                // it.
                if (!TextUtils.isEmpty(docInvoice.getAttachedObjectName())) {
                    payment_order.setText(docInvoice.getAttachedObjectName());
                }

                if (!TextUtils.isEmpty(invoice.getName())) {
                    receipt_name.setText(invoice.getName());
                }
                if (!TextUtils.isEmpty(invoice.getCode())) {
                    receipt_num.setText(invoice.getCode());
                }
                // A zero price leaves the amount view untouched; otherwise it is shown with a ¥
                // prefix after NumUtil.formatNum.
                if (invoice.getPrice() != 0) {
                    Double amount = invoice.getPrice();
                    receipt_amount.setText("¥" + NumUtil.formatNum(amount));
                }
                // Treats docTime as epoch milliseconds and shows only the day in yyyy-MM-dd; zero
                // leaves the view unchanged.
                if (invoice.getDocTime() != 0) {
                    approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(invoice.getDocTime())));
                }
                if (!TextUtils.isEmpty(invoice.getNote())) {
                    payment_order_notes.setText(invoice.getNote());
                }
            }else {
                T.showShort("数据异常");
            }
        }
        List<String> photoPaths = new ArrayList<>();
        // Photo grid receives the getQiniuUrl of each picture resource, in list order, which is
        // the order onPhotoClick indexes into.
        if (picList != null && picList.size() > 0) {
            for (Resource imgInfo : picList) {
                photoPaths.add(imgInfo.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(photoPaths);
        }
        List<String> annexPaths = new ArrayList<>();
        if (annexList != null && annexList.size() > 0) {
            for (Resource imgInfo : annexList) {
                annexPaths.add(imgInfo.getQiniuUrl());
            }
            // Attachment grid is given the Resource list itself, and onAnnexClick later reads
            // paths back from the view.
            annex_annex.setAnnexResource(annexList);
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int index) {
                // Opens the viewer at the tapped path and passes every path in the grid so the
                // viewer can move between them.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(index), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onPhotoLongClick(int index) {

            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int index) {
                String path = annex_annex.getAnnexPaths().get(index);
                FilePreviewUtil.FileClickOpen(InvoiceReceiptWorkFlowDetailActivity.this, path);
            }

            @Override
            public void onAddClick() {
            }

            @Override
            public void onAnnexLongClick(int index) {

            }
        });
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);
        // Both start as blank placeholders; master is replaced by the authority whose user id
        // matches the document creator, and currentInfo by the pending WAIT entry.
        WorkFlowUserAuthority master = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo currentInfo = new WorkFlowConfirmInfo();

        if (workFlow != null) {
            //将审批人员权限分类
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // Matches each authority's user id against the creator of the first document to
                // find the creator's entry, and counts viewers along the way.
                for (WorkFlowUserAuthority user : workFlow.getAuthorityList()) {
                    if (user.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        master = user;
                    }
                    if (user.getAuthority().equals(UserAuthority.VIEW)) {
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
                // Scans from the last entry down, clearing every isWait flag and counting CONFIRM,
                // WAIT and REJECT statuses. Example: statuses [CONFIRM, WAIT, WAIT] give index 2
                // then 1 as WAIT and index 0 as CONFIRM, ending with confirmer_index 1,
                // confirm_wait 2 and confirm_confirm 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        currentInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Only the single chosen pending entry is flagged with isWait 1; all others stay 0
                // from the loop above.
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }
            WorkFlowConfirmInfo head = new WorkFlowConfirmInfo();
            if (master != null && master.getHeadPic() != null) {
                head.setHeadPic(master.getHeadPic());
            }
            head.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            head.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());

        }

        // Button visibility is decided only when an authority extra was passed; with none, the
        // layout's own visibility stands.
        if (authority != null) {
            if (authority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            //其实可编辑人员也无权操作审批流程
            if (authority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(master.getUserId())) {
                    if (confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }
            }

            // Reads workFlow's status, so an authority extra is expected to come with a workflow.
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                // Skips the placeholder created above when no WAIT entry replaced it and its id is
                // unset.
                if (currentInfo != null && currentInfo.getId() != null) {
                    //流程审批
                    if (currentInfo.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && currentInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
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

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click first, then dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_again:
                // Re-edit opens the add-receipt screen with the same workflow and type this screen
                // was launched with.
                InvoiceAddReceiptActivity.launchMe(this, type, workFlow);
                break;
            case R.id.btn_approval_cancel:
                // Withdraw only proceeds through approval_pass(2) after the user confirms the
                // dialog; declining does nothing.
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
            case R.id.btn_approval_no_pass:
                // No-pass does not call approval_pass directly; the rejection is sent from onEvent
                // once a refusal event with a non-empty reason arrives.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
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
        }
    }

    /**
     * Builds the endpoint URL and JSON body for the chosen action and posts it asynchronously; the
     * token and workflow id go in the query string. Withdraw sends the id under the name id, not
     * workFlowId, and keeps the "{}" body.
     */
    private void approval_pass(int mark) {//参数是0表示通过，1表示拒绝，2表示撤回
        String mUrl = "";
        String body = "{}";
        switch (mark) {
            case 0:
                mUrl = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm";
                mUrl += String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                body = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                mUrl = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel";
                mUrl += String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                // escape backslashes and quotes so the reason stays a valid JSON string
                String reason = turnbackReason.replace(" ", "").replace("\\", "\\\\").replace("\"", "\\\"");
                body = "{\"turnbackReason\":\"" + reason + "\"}";
                break;
            case 2:
                mUrl = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del";
                mUrl += String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        // The callback reads mark, so the parameter must stay effectively final.
        OkHttpClientManager.postAsyn(mUrl, body, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // Codes 1 and -96 hide the approval menu and close the screen; 0 and -53 only
                    // show a message; any other code and a null result do nothing.
                    switch (result.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            // Success message depends on which action was sent, so mark must match
                            // the endpoint chosen above.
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
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");

                            finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request whether it succeeded or not, so the confirm dialog never
                // outlives its request.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called by EventBus for every EventManager event; only refusal events with a non-empty reason
     * trigger a rejection request.
     */
    public void onEvent(EventManager manager) {
        if (manager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(manager.getRefuseReason())) {
                // Stored before the call because approval_pass reads the reason from this field,
                // not from a parameter.
                turnbackReason = manager.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    public static void launchMe(Activity mActivity, WorkFlow workFlow, UserAuthority authority, WorkFlowType type) {
        // Extra keys must match the ones initView and createRightNavigation read back with
        // getSerializableExtra.
        Intent i = new Intent(mActivity, InvoiceReceiptWorkFlowDetailActivity.class);
        i.putExtra("workFlow", workFlow);
        i.putExtra("authority", authority);
        i.putExtra("type", type);
        mActivity.startActivity(i);
    }
}
