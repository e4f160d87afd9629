/*
 * Shows one invoice-payment workflow document from the launching Intent and lets the current user
 * approve, reject or withdraw it. initView fills the payment fields, the invoice list and the
 * picture and attachment grids from the workflow's first document. It then scans the workflow's
 * authority and confirmation lists to find the creator, count each confirmation state and locate
 * the pending confirmer. Those results, together with the passed authority, decide which approval
 * buttons appear. Pass and withdraw clicks, and rejection events arriving over EventBus, all end
 * in approval_pass, which posts to a server endpoint chosen by an integer mode and closes the
 * screen on success.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.InvoiceListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with EventBus between initView and doInDestroy so that onEvent can receive the
 * rejection reason.
 */
public class InvoiceInvoiceWorkFlowDetailActivity extends BaseActivity {

    private RecyclerView invoice_list;
    private InvoiceListAdapter mAdapter;

    private AnnexSelectView annex_annex;
    private PicSelectView pic_annex;

    /**
     * Picture and attachment lists start empty and are replaced only by non-empty lists from the
     * document, so an empty list later hides its section.
     */
    private List<Resource> picList = new ArrayList<>();
    private List<Resource> annexList = new ArrayList<>();
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();
    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Shared by reference with mAdapter, so it must be changed in place with clear and addAll,
     * never reassigned.
     */
    private List<MaterialContractOrderInvoice> invoiceList = new ArrayList<>();

    private TextView payment_type;
    private TextView payment_order;
    private TextView payment_order_notes;
    private TextView order_account;
    private TextView order_depart;
    private TextView order_bank;
    private WorkFlow workFlow;
    private DocInfo docInfo;
    private DocMaterialContractOrderInvoice docInvoice;
    private MaterialContractOrderInvoice invoice;
    /**
     * Because the confirmation scan runs from the last entry to the first, this ends up holding
     * the confirm time of the lowest-index CONFIRM entry.
     */
    private long lastConfirmDate;
    private WorkFlowType type;
    private UserAuthority authority;
    private AppPreferenceCenter mCenter;
    /**
     * Counts of WAIT, CONFIRM and REJECT entries, filled by the scan in initView.
     */
    private long confirm_wait;
    private long confirm_confirm;
    private long confirm_reject;
    private LinearLayout approval_menu;
    /**
     * Index of the lowest-index WAIT entry after the scan, or -1 when no entry is waiting.
     */
    private int confirmer_index;
    private View rl_approval_purchase_annex;
    private View rl_approval_purchase_pic;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_again;
    private CommomDialog commomDialog;
    private String turnbackReason;// 退回原因
    /**
     * Number of authority entries whose authority equals UserAuthority.VIEW.
     */
    private long viewer_count;

    @Override
    public Integer getNameResId() {
        return R.string.title_invoice_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_invoice_invoice_work_flow_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                // Reads the workflow extra here as well as in initView, so the menu button has a
                // value whichever of the two runs first.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView btn_approval_menu = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                btn_approval_menu.setText("审批详情");
                btn_approval_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the approval detail screen with a mode argument of 0 and the
                        // workflow read above.
                        ApprovalDetailActivity.launchMe(InvoiceInvoiceWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return btn_approval_menu;
            }
        };
    }

    @Override
    protected void initView() {
        // Must be balanced by the unregister in doInDestroy; without registration, onEvent never
        // runs and rejections are never sent.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");

        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        payment_type = (TextView) findViewById(R.id.payment_type);
        payment_order = (TextView) findViewById(R.id.payment_order);
        invoice_list = (RecyclerView) findViewById(R.id.invoice_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        invoice_list.setLayoutManager(layoutManager);
        // The adapter keeps the invoiceList reference, so later addAll calls plus
        // notifyDataSetChanged are enough to refresh the list.
        mAdapter = new InvoiceListAdapter(InvoiceInvoiceWorkFlowDetailActivity.this, invoiceList, 1);
        invoice_list.setAdapter(mAdapter);
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes);
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        // Both grids are display-only: add cells are turned off, their add and long-click handlers
        // are empty, and they use five columns with a count limit of 5.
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

        if (workFlow != null) {
            // Assumes the workflow has at least one document; an empty document list throws
            // IndexOutOfBoundsException here.
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            docInvoice = docInfo.getDocMaterialContractOrderInvoice();
            // Only the first invoice drives the purchase type and the fallback order name; the
            // whole list goes to the adapter further down.
            if (docInvoice!=null&&docInvoice.getInvoiceList() != null&&docInvoice.getInvoiceList().size()>0) {
                invoice = docInvoice.getInvoiceList().get(0);
            }
            if(docInvoice != null && !TextUtils.isEmpty(docInvoice.getNote())){
                payment_order_notes.setText(docInvoice.getNote());
            }

            // When there is no first invoice, none of the payment type, attachments or invoice
            // list is filled, and a data-error toast is shown instead.
            if (invoice != null) {
                String type = "--";
                // Maps orderType codes 0 to 4 onto purchase category labels; any other value
                // leaves "--", so orderType 4 shows "物资采购" and 7 shows "--".
                int orderType = invoice.getOrderType();
                if (orderType == 0) {
                    type = "劳务采购";
                } else if (orderType == 1) {
                    type = "措施采购";
                } else if (orderType == 2) {
                    type = "办公采购";
                } else if (orderType == 3) {
                    type = "其他采购";
                } else if (orderType == 4) {
                    type = "物资采购";
                }

                payment_type.setText(type);
                if (docInfo.getPicAttachmentList() != null && docInfo.getPicAttachmentList().size() > 0) {
                    picList = docInfo.getPicAttachmentList();
                }
                if (docInfo.getOtherAttachmentList() != null && docInfo.getOtherAttachmentList().size() > 0) {
                    annexList = docInfo.getOtherAttachmentList();
                }
                // The document-level name is applied second, so when both names are non-empty the
                // document's name replaces the invoice's.
                if (!TextUtils.isEmpty(invoice.getAttachedObjectName())){
                    payment_order.setText(invoice.getAttachedObjectName());
                }
                if (!TextUtils.isEmpty(docInvoice.getAttachedObjectName())){
                    payment_order.setText(docInvoice.getAttachedObjectName());
                }
                // Clearing and refilling the same list object keeps the adapter's reference valid
                // before notifying it.
                if (docInvoice!=null&&docInvoice.getInvoiceList() != null&&docInvoice.getInvoiceList().size()>0) {
                    if (invoiceList.size() > 0) invoiceList.clear();
                    invoiceList.addAll(docInvoice.getInvoiceList());
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                T.showShort("数据异常");
            }
        }

        // Pictures are passed to the grid as URL strings, while attachments are passed below as
        // the Resource list itself.
        List<String> picUrls = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (Resource resource : picList) {
                picUrls.add(resource.getQiniuUrl());
            }
            pic_annex.setPhotoPaths(picUrls);
        } else {
            // An empty or missing picture list hides the whole picture section rather than showing
            // an empty grid.
            rl_approval_purchase_pic.setVisibility(View.GONE);
        }

        List<String> annexUrls = new ArrayList<>();
        if (annexList != null && annexList.size() > 0) {
            for (Resource resource : annexList) {
                annexUrls.add(resource.getQiniuUrl());
            }
            annex_annex.setAnnexResource(annexList);
        } else {
            rl_approval_purchase_annex.setVisibility(View.GONE);
        }

        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Opens the photo viewer on the tapped path, with all paths passed as an array for
                // browsing.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths().get(position),
                        pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
            }

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoLongClick(int position) {

            }
        });
        annex_annex.setOnAnnexClickListener(new SimpleAnnexClickListener() {
            @Override
            public void onAnnexClick(int position) {
                // The tapped position indexes the grid's own annex paths, which are then opened by
                // the file preview helper.
                String annexPath = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(InvoiceInvoiceWorkFlowDetailActivity.this,annexPath);
            }

            @Override
            public void onAddClick() {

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
        // Both start as empty objects rather than null, so the later checks can call methods on
        // them even when no list entry matches.
        WorkFlowUserAuthority declarant = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmer = new WorkFlowConfirmInfo();
        if (workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                // If several authority entries match the creator's id, the last one wins as
                // declarant; viewer_count counts every VIEW entry in the same pass.
                for (WorkFlowUserAuthority userAuthority : workFlow.getAuthorityList()) {
                    if (userAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        declarant = userAuthority;
                    }
                    if (userAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }
            // flowTreeList receives the same element objects, so the isWait flags set below are
            // visible through it as well.
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                if (flowTreeList.size() > 0) flowTreeList.clear();
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                confirmer_index = -1;
                // Walks backwards, resetting every isWait to 0. For statuses [CONFIRM, WAIT,
                // WAIT], index 2 and then index 1 are recorded, leaving confirmer_index 1,
                // confirm_wait 2 and confirm_confirm 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirmer = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                // Only the single lowest-index waiting entry is flagged with isWait 1.
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            // Builds an entry describing the creator from the declarant's head picture and the
            // first document's creator and creation time.
            WorkFlowConfirmInfo workFlowConfirmInfo = new WorkFlowConfirmInfo();
            if (declarant != null && declarant.getHeadPic() != null) {
                workFlowConfirmInfo.setHeadPic(declarant.getHeadPic());
            }
            workFlowConfirmInfo.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            workFlowConfirmInfo.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }

        // Button visibility depends on the passed authority: VIEW hides the menu, and EDIT shows
        // it with only btn_approval_again left in its layout state.
        if (authority != null) {
            if (authority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            if (authority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(declarant.getUserId()) && confirm_confirm == 0) {
                    long l = confirm_reject;
                }
            }
            // Calls workFlow.getStatus(), so a non-null authority requires a non-null workflow
            // extra.
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {
                // A non-null id separates a real WAIT entry from the empty default; pass and
                // reject show only when that waiting confirmer is the logged-in user.
                if (confirmer != null && confirmer.getId() != null) {
                    if (confirmer.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId()) && confirmer.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rejection sends nothing here; the request goes out from onEvent once an event carrying a
        // non-empty reason arrives.
        switch (view.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.btn_approval_no_pass:
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_pass:
                // Kept in a field so the request callback's onAfter can dismiss it once the call
                // finishes.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?",
                        new CommomDialog.OnCloseListener() {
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
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Mode 2 sends the withdrawal request to the delete endpoint.
                                    approval_pass(2);
                                }
                            }
                        });
                commomDialog.show();
        }
    }

    /**
     * Mode 0 posts a CONFIRM status body, mode 1 posts the rejection reason, and mode 2 posts an
     * empty JSON object. Each request carries the stored token, with the workflow id as workFlowId
     * in modes 0 and 1 and as id in mode 2; any other mode leaves the url empty.
     */
    private void approval_pass(final int mode) {
        String url = "";
        String json = "{}";
        switch (mode) {
            case 0:
                url = "https://www.builder-app.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s",
                        mCenter.getUserTokenFromSharePre(),
                        workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;
            // turnbackReason must be non-null here; onEvent only calls this mode after checking it
            // is non-empty. Spaces are removed before escaping, so say "no" becomes the body
            // {"turnbackReason":"say\"no\""}.
            case 1:
                url = "https://www.builder-app.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s",
                        mCenter.getUserTokenFromSharePre(),
                        workFlow.getId());
                // escape the reason so it cannot break out of the JSON string
                json = "{\"turnbackReason\":\"" + turnbackReason.replace(" ", "").replace("\\", "\\\\")
                        .replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"}";
                break;
            case 2:
                url = "https://www.builder-app.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s",
                        mCenter.getUserTokenFromSharePre(),
                        workFlow.getId());
                break;
        }
        // Result codes handled: -53 means the token expired; -96 and 1 hide the menu and finish
        // the screen, with 1 showing a toast for the current mode; 0 shows a retry toast and keeps
        // the screen open. Other codes and a null result do nothing.
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    switch (result.getCode()) {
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
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mode) {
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
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after the request completes, closing whichever confirmation dialog started
                // it if that dialog is still shown.
                if (null != commomDialog && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });

    }

    /**
     * Called by greenrobot EventBus by its method-name convention; only
     * TYPE_MATERIAL_APPROVE_REFUSE events with a non-empty reason trigger a mode 1 request.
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
     * Puts the three extras under the keys that initView and the right navigation read back as
     * Serializable objects.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority userAuthority, WorkFlowType type) {
        Intent intent = new Intent(activity, InvoiceInvoiceWorkFlowDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", userAuthority);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

}
