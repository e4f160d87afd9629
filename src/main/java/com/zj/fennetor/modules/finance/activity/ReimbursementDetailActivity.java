/*
 * Shows one reimbursement workflow document: payment method, bank details, total, one card per
 * reimbursement line with its invoices, and the document's own attachments, and lets the current
 * user approve, reject or confirm payment. getAppPatternLayoutInfo reads the launch extras into
 * fields and creates tv_title, and initView then uses those fields to fill the views and decide
 * which buttons show. Approving goes through a confirm dialog to approval_pass(0). Rejecting opens
 * a dialog whose reason comes back as an EventBus event to onEvent, which calls approval_pass(1).
 * In payment-confirm mode, picked files are uploaded by UploadResourceQiNiuTask and appended to
 * annex_annex, and commit posts the item with those files as its attachments.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursement;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.finance_other.DocWorkFlowReimbursement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.InvoiceType;
import com.zj.fennetor.bean.ne.materiel.PaymentType;
import com.zj.fennetor.bean.ne.materiel.ReimbursementStatus;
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
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：费用报销批准详情界面
 */
public class ReimbursementDetailActivity extends BaseActivity implements SimpleAnnex.OnAnnexClickListener {
    protected static final int OPEN_CANMER = 3;
    private LinearLayout container_invoice;
    private RelativeLayout pay_pic_container;
    private TextView pay_pic_hint, star;
    private View approval_menu;
    private int flag;//0：只查看 否则：确认打款
    private WorkFlow workFlow;
    private UserAuthority authority;
    private CommomDialog commomDialog;
    private int confirmer_index;//当前待审批节点的位置
    //流程中各状态角色数量
    private long viewer_count;
    /**
     * Together with the two counters below, filled in initView with the number of confirm entries
     * in the WAIT, CONFIRM and REJECT states.
     */
    private long confirm_wait;
    private long confirm_confirm;
    private long confirm_reject;
    /**
     * The confirm list is walked from the last entry to the first, so this ends up with the
     * confirm time of the lowest-index CONFIRM entry. For example, with [CONFIRM at t1, CONFIRM at
     * t2, WAIT], it is set to t2 at index 1 and then to t1 at index 0.
     */
    private long lastConfirmDate;
    /**
     * Set by onEvent from the rejection dialog's event and read by approval_pass(1) to build the
     * request body.
     */
    private String turnbackReason;
    private TextView btn_approval_pass;
    private TextView btn_approval_no_pass;
    /**
     * Set in initView before addInvoice runs, because addInvoice reads it to choose which price
     * rows each invoice card shows.
     */
    private PaymentType type;
    private SimpleAnnex annex_annex;
    /**
     * Only the six-argument launchMe passes this. When it is null, commit stops with a save-failed
     * message instead of posting.
     */
    private DocReimbursement item;
    TextView tv_title;
    /**
     * Replaced by a new task for each picked file in getPhoto.
     */
    private UploadResourceQiNiuTask mPicTask;
    /**
     * Cleared and refilled with the workflow's confirm entries each time initView runs, so entries
     * never pile up across calls.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_reimbursement_detail;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The fields set here are read later by initView and by the click handlers. Without an
        // Intent, flag stays 0 (view only) and the workflow, authority and item stay null.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            workFlow = (WorkFlow) intent.getSerializableExtra("data");
            authority = (UserAuthority) intent.getSerializableExtra("authority");
            item = (DocReimbursement) intent.getSerializableExtra("item");
        }

        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationContainer) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("审批详情");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the approval detail screen for the same workflow with request code
                        // 0.
                        ApprovalDetailActivity.launchMe(ReimbursementDetailActivity.this, 0, workFlow);
                    }
                });

                return tv;
            }
            @Override
            public View createTitle(FrameLayout titleContainer) {
                // Kept as a field so that initView can switch the title between the detail and
                // confirm-payment texts.
                tv_title = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, titleContainer, false);
                return tv_title;
            }
        };
    }

    @Override
    protected void initView() {
        // The check keeps the activity from being registered twice. Registration is needed so that
        // onEvent receives the rejection reason.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView reimbursement_type = (TextView) findViewById(R.id.reimbursement_type);
        TextView reimbursement_person = (TextView) findViewById(R.id.reimbursement_person);
        TextView receive_bank = (TextView) findViewById(R.id.receive_bank);
        TextView receive_branch_bank = (TextView) findViewById(R.id.receive_branch_bank);
        TextView receive_card_num = (TextView) findViewById(R.id.receive_card_num);
        TextView price = (TextView) findViewById(R.id.price);
        TextView pay_confirm = (TextView) findViewById(R.id.pay_confirm);
        LinearLayout bank_container = (LinearLayout) findViewById(R.id.bank_container);
        container_invoice = (LinearLayout) findViewById(R.id.container_invoice);
        pay_pic_container = (RelativeLayout) findViewById(R.id.pay_pic_container);
        approval_menu = findViewById(R.id.approval_menu);
        star = (TextView) findViewById(R.id.star);
        pay_pic_hint = (TextView) findViewById(R.id.pay_pic_hint);
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        annex_annex.setOnAnnexClickListener(this);

        // View-only mode turns off adding attachments and hides the confirm-payment button and the
        // required-field star.
        if (flag == 0) {
            annex_annex.needAddWithAnnexListener(false);
            pay_confirm.setVisibility(View.GONE);
            star.setVisibility(View.GONE);
        }
        // Only the first document item of the workflow is shown, and each level of the chain is
        // null-checked so that missing data just leaves the views empty.
        if (workFlow != null) {
            List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
            if (null != docInfoList && docInfoList.size() > 0) {
                WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
                if (workFlowDocItem != null) {
                    DocInfo docInfo = workFlowDocItem.getDocInfo();
                    if (null != docInfo) {
                        reimbursement_person.setText(docInfo.getCreater());
                        DocWorkFlowReimbursement docWorkFlowReimbursement = docInfo.getDocWorkFlowReimbursement();
                        if (null != docWorkFlowReimbursement) {
                            ReimbursementStatus status = docWorkFlowReimbursement.getStatus();
                            // A reimbursement that is already paid is read-only whatever the flag
                            // is: no adding, no confirm button, and the detail title.
                            if (ReimbursementStatus.PAYMENT.equals(status)) {
                                pay_confirm.setVisibility(View.GONE);
                                annex_annex.needAddWithAnnexListener(false);
                                star.setVisibility(View.GONE);
                                tv_title.setText("费用报销详情");
                            } else {
                                if (flag == 0) {
                                    tv_title.setText("费用报销详情");
                                } else {
                                    tv_title.setText("确认打款");
                                }
                            }
                            type = docWorkFlowReimbursement.getType();
                            // TRANSFER fills the bank fields, CASH hides the whole bank block, and
                            // any other type leaves both untouched.
                            if (PaymentType.TRANSFER.equals(type)) {//转账
                                reimbursement_type.setText("转账");
                                receive_bank.setText(docWorkFlowReimbursement.getReceivingBankName());
                                receive_branch_bank.setText(docWorkFlowReimbursement.getReceivingBankBranch());
                                receive_card_num.setText(docWorkFlowReimbursement.getReceivingAccount());
                            } else if (PaymentType.CASH.equals(type)) {//现金
                                reimbursement_type.setText("现金");
                                bank_container.setVisibility(View.GONE);
                            }
                            List<DocReimbursementItem> reimbursementItemList = docWorkFlowReimbursement.getReimbursementItemList();
                            // Shows the document's tax-inclusive total; the per-line amounts are
                            // filled in by addInvoice.
                            price.setText(NumUtil.formatNum(docWorkFlowReimbursement.getWithTaxPrice()));
                            addInvoice(reimbursementItemList);

                            List<Resource> picAttachmentList = docWorkFlowReimbursement.getPicAttachmentList();
                            List<String> annexList = new ArrayList<>();
                            // The null check sits in the loop condition, so a null attachment list
                            // gives an empty annexList instead of throwing.
                            for (int i = 0; picAttachmentList != null && i < picAttachmentList.size(); i++) {
                                Resource resource = picAttachmentList.get(i);
                                annexList.add(resource.getQiniuUrl());
                            }
                            // Receives the list even when it is null or empty.
                            annex_annex.setAnnexResource(picAttachmentList);
                            // annexList is only used for its size here. With no attachments, the
                            // hint is hidden only in view-only mode, so in confirm mode it stays
                            // visible to prompt an upload.
                            if (annexList.size() > 0) {
                                annex_annex.setVisibility(View.VISIBLE);
                            } else {
                                if (flag == 0) {
                                    pay_pic_hint.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        // Starts as an empty authority and is replaced by the authority entry whose user id equals
        // the creator's id. If several entries match, the last one wins.
        WorkFlowUserAuthority au = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo current = new WorkFlowConfirmInfo();
        //计算流程中角色数量
        if (workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority i : workFlow.getAuthorityList()) {
                    if (i.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        au = i;
                    }
                    if (i.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                // -1 means no entry is waiting. It is only overwritten when a WAIT entry is found.
                confirmer_index = -1;
                // Walks backwards and resets every isWait flag, so each WAIT hit overwrites the
                // index and the lowest-index WAIT entry becomes current. For example, with
                // [CONFIRM, WAIT, WAIT], i=2 sets index 2, then i=1 sets index 1, and confirm_wait
                // ends at 2.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    //获取当前节点Index和Status
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        current = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    // Exactly one entry, the current waiting one, is marked with isWait 1, and
                    // every other entry stays 0.
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }
            //提交人头像处理
            WorkFlowConfirmInfo wf = new WorkFlowConfirmInfo();
            if (au != null && au.getHeadPic() != null) {
                wf.setHeadPic(au.getHeadPic());
            }
            wf.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            wf.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }

        //审批按钮
        if (authority != null) {
            // VIEW and EDIT users never see the approve and reject buttons.
            if (authority.equals(UserAuthority.VIEW)) {
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
            }
            if (authority.equals(UserAuthority.EDIT)) {
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);

                if (au.getUserId() != null && au.getUserId().equals(getCenter().getUserRole().getUserId())) {
                    // 提交人本人查看时不显示审批按钮
                }
            }
            // The buttons appear only when all of these hold: the workflow is still in SUBMIT, the
            // user holds CONFIRM, the current node has an id, its confirmer is the logged-in user,
            // and that node is in WAIT.
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT)) {//审批过程中
                if (authority.equals(UserAuthority.CONFIRM)) {
                    if (current != null && current.getId() != null && current.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                        if (current.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {// 审批判断
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void doInDestroy() {
        // Mirrors the guarded registration in initView, so the destroyed activity stops receiving
        // rejection events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.doInDestroy();
    }

    /**
     * 动态生成发票
     * @param data 报销明细列表
     */
    private void addInvoice(List<DocReimbursementItem> data) {
        // A null or empty list adds no cards. Each line gets its own inflated card, appended to
        // container_invoice in list order.
        for (int i = 0; data != null && i < data.size(); i++) {
            DocReimbursementItem docReimbursementItem = data.get(i);
            View container = LayoutInflater.from(this).inflate(R.layout.item_invoice_detail, container_invoice, false);
            RelativeLayout rl_without_price = (RelativeLayout) container.findViewById(R.id.rl_without_price);
            RelativeLayout rl_in_price = (RelativeLayout) container.findViewById(R.id.rl_in_price);
            RelativeLayout rl_invoice_tax = (RelativeLayout) container.findViewById(R.id.rl_invoice_tax);
            RelativeLayout rl_invoice_type = (RelativeLayout) container.findViewById(R.id.rl_invoice_type);
            RelativeLayout rl_with_price = (RelativeLayout) container.findViewById(R.id.rl_with_price);
            TextView content = (TextView) container.findViewById(R.id.reimbursement_content);
            TextView reimbursement_detail = (TextView) container.findViewById(R.id.invoice_index);
            // Cards are numbered from 1, so the first line reads (1).
            reimbursement_detail.setText("报销明细（" + (i + 1) + "）");
            TextView with_price = (TextView) container.findViewById(R.id.with_price);
            TextView invoice_type = (TextView) container.findViewById(R.id.invoice_type);
            TextView invoice_tax = (TextView) container.findViewById(R.id.invoice_tax);
            TextView without_price = (TextView) container.findViewById(R.id.without_price);
            TextView in_price = (TextView) container.findViewById(R.id.in_price);
            TextView pic_hint = (TextView) container.findViewById(R.id.pic_hint);
            PicSelectView pic_select = (PicSelectView) container.findViewById(R.id.pic_select);
            // The editable picture picker is hidden and replaced by a read-only attachment view.
            pic_select.setVisibility(View.GONE);
            SimpleAnnex annex_select = (SimpleAnnex) container.findViewById(R.id.annex_select);
            annex_select.setVisibility(View.VISIBLE);
            content.setText(docReimbursementItem.getName());
            List<Resource> picAttachmentList = docReimbursementItem.getPicAttachmentList();
            List<String> annexList = new ArrayList<>();
            for (int j = 0; picAttachmentList != null && j < picAttachmentList.size(); j++) {
                Resource resource = picAttachmentList.get(j);
                annexList.add(resource.getQiniuUrl());
            }
            // The count comes from the attachment list, so a null list shows 0.
            pic_hint.setText("发票/收据（" + annexList.size() + "张）");
            annex_select.needAddWithAnnexListener(false);
            annex_select.setAnnexResource(picAttachmentList);
            without_price.setText(NumUtil.formatNum(docReimbursementItem.getWithoutTaxPrice()));
            // Cash lines show only the tax-exclusive amount. Transfer lines also show the
            // tax-inclusive amount and the tax, and an ordinary invoice hides the tax-rate and tax
            // rows.
            if (PaymentType.CASH.equals(type)) {
                rl_invoice_type.setVisibility(View.GONE);
                rl_invoice_tax.setVisibility(View.GONE);
                rl_in_price.setVisibility(View.GONE);
                rl_with_price.setVisibility(View.GONE);
            } else if (PaymentType.TRANSFER.equals(type)) {
                with_price.setText(NumUtil.formatNum(docReimbursementItem.getWithTaxPrice()));
                in_price.setText(NumUtil.formatNum(docReimbursementItem.getTax()));
                InvoiceType invoiceType = docReimbursementItem.getInvoiceType();
                if (InvoiceType.ORDINARY_INVOICE.equals(invoiceType)) {
                    rl_invoice_tax.setVisibility(View.GONE);
                    rl_in_price.setVisibility(View.GONE);
                    invoice_type.setText("增值税普票");
                } else {
                    invoice_type.setText("增值税专票");
                    // The rate is stored as a fraction and scaled to a percent before formatting,
                    // so 0.13 is passed as 13.0.
                    invoice_tax.setText(NumUtil.getTaxRateString(docReimbursementItem.getTaxRate() * 100.0));
                }
            }
            container_invoice.addView(container);
        }
    }

    /**
     * 发起报销明细界面
     * @param flag 0:报销提交人或报销查看人
     *              1:批准
     */
    public static void launchMe(Activity context, int requestCode, int flag, WorkFlow workFlow, UserAuthority authority) {
        // Leaves the item extra unset, so a screen opened this way cannot complete commit.
        Intent intent = new Intent(context, ReimbursementDetailActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("data", workFlow);
        intent.putExtra("authority", authority);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but also passes the document that commit will post.
     */
    public static void launchMe(Activity context, int requestCode, int flag, WorkFlow workFlow, UserAuthority authority, DocReimbursement item) {
        Intent intent = new Intent(context, ReimbursementDetailActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("data", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("item", item);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAddClick() {
        // Opens the attachment chooser; the chosen file arrives later in getPhoto.
        selectPhoto();
    }

    @Override
    public void onAnnexClick(int position) {
        // The position indexes annex_annex's current path list, which includes files uploaded on
        // this screen.
        String path = annex_annex.getAnnexPaths().get(position);
        FilePreviewUtil.FileClickOpen(getActivity(),path);
    }

    @Override
    public void onAnnexLongClick(final int index) {
        // Deleting is refused while only one file remains, so at least one proof file always
        // stays.
        new AlertDialog.Builder(getActivity()).setMessage("是否删除该文件？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(annex_annex.getAnnexPaths().size()==1){
                    T.showShort("至少上传一个文件");
                }else{
                    annex_annex.removeAnnexPath(index);
                }
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // pay_confirm goes through confirmPay. The reject button opens CreatFolderDialog, and
            // its reason comes back through onEvent.
            case R.id.pay_confirm:
                confirmPay();
                break;
            case R.id.btn_approval_pass:
                // Kept in the commomDialog field so that approval_pass's onAfter can dismiss it
                // once the request ends.
                commomDialog = new CommomDialog(ReimbursementDetailActivity.this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {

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
                CreatFolderDialog.launchMe(this, null, null, "6");

                break;
        }
    }

    /**
     * 确认打款，需具备对应权限
     */
    @Authority(30032)
    private void confirmPay() {
        // Only a confirmed dialog reaches commit; cancelling sends nothing.
        commomDialog = new CommomDialog(ReimbursementDetailActivity.this, R.style.dialog, "确认打款?", new CommomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    commit();
                }
            }
        });
        commomDialog.show();
    }

    final void commit() {
        // Without any attachment paths, nothing is posted and the user is asked to upload proof.
        List<String> annexPaths = annex_annex.getAnnexPaths();
        if(annexPaths!=null&&annexPaths.size()>0) {
            List<Resource> resourceList = new ArrayList<>();
            // Each path becomes a Resource named by its last path segment, with the text after the
            // last dot as its extension. For example, "x/proof.v2.jpg" gives "jpg", and a path
            // with no dot leaves the extension unset.
            for (int i = 0; i < annexPaths.size(); i++) {
                Resource resource = new Resource();
                String url = annexPaths.get(i);
                resource.setQiniuUrl(url);
                resource.setName(new File(annexPaths.get(i)).getName());
                try {
                    String[] split = url.split("\\.");
                    if (split.length > 1) {
                        resource.setExtension(split[split.length - 1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                resourceList.add(resource);
            }

            // This check runs after the list is built, so with no item the list is simply dropped.
            if (item == null) {
                T.showShort("信息保存失败,请重试");
                return;
            }
            // Replaces the item's attachments with the files now shown in annex_annex before the
            // item is turned into JSON.
            item.setPicAttachmentList(resourceList);
            String data = new Gson().toJson(item,DocReimbursement.class);
            // Posts the whole item as JSON, with the user token and the item's workflow id in the
            // query. The progress dialog is handed to the callback.
            OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/docReimbursement" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), item.getWorkFlowId()), data, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

                @Override
                public void onError(Request request, Exception e) {
                    T.showShort("服务器错误");
                }

                @Override
                public void onResponse(DataResult<WarehouseResult> response) {
                    // Code 1 closes the screen, and 0 and -101 show their messages. Any other code
                    // does nothing, so the screen stays open.
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("信息保存失败,请重试");
                            break;
                        case 1:
                            T.showShort("提交成功");
                            finish();
                            break;
                        case -101:
                            T.showShort("金额超过限制");
                            break;
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }
            });
        }else{
            T.showShort("请上传凭证");
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventManager event) {
        // Only material-approve-refuse events with a non-empty reason trigger a rejection, so an
        // empty reason sends nothing.
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(event.getRefuseReason())) {
                turnbackReason = event.getRefuseReason();
                approval_pass(1);
            }
        }

    }

    /**
     * 0：审核通过
     * 1：审核不通过
     * 2：撤回审核
     */
    private void approval_pass(final int mark) {
        // An unknown mark leaves the URL empty and posts "{}" to it.
        String url = "";
        String data = "{}";
        switch (mark) {
            case 0://审核通过
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                data = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://审核不通过
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // 退回原因需转义后再拼入JSON
                data = "{\"turnbackReason\":" + new Gson().toJson(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2://撤回审核
                // Withdrawing sends the empty body and passes the workflow id as id, not
                // workFlowId.
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
            default:
                break;
        }


        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<DataResult<WarehouseResult>>(this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Code 1 hides the approval menu, shows the message for this mark and closes the
                // screen. -96 is treated as already approved and also closes. 0 and -53 only show
                // a message and leave the screen open.
                if (null != result) {
                    switch (result.getCode()) {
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
                super.onAfter();
                // Dismisses the confirmation dialog once the request is done, if it is still on
                // screen.
                if (commomDialog != null) {
                    if (commomDialog.isShowing()) {
                        commomDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {}
        });
    }

    private void selectPhoto() {
        // The chosen file path is delivered back through getPhoto.
        getPhotosHelper().showSelectAttachmentDialog();
    }

    @Override
    public void getPhoto(String path) {

        // The file must exist and be longer than 1 byte, so empty and 1-byte files are silently
        // ignored. Anything over 200 × 1024 × 1024 = 209,715,200 bytes is refused.
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 1) {
                if (file.length() > 200 * 1024 * 1024) {
                    T.showShort("该文件过大，无法使用");
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(path);
                    // A fresh task with its own listener is created for each file before it is
                    // executed.
                    newPicTask();
                    mPicTask.doExecute(list);
                }
            }
        }
    }

    private void newPicTask() {
        mPicTask = new UploadResourceQiNiuTask(this);
        mPicTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                // Only the first uploaded resource's URL is appended. A null or empty result adds
                // nothing.
                if(result!=null&&result.size()>0){
                    Resource resource = result.get(0);
                    annex_annex.addAnnexPath(resource.getQiniuUrl());
                }
            }
        });
    }


}
