/*
 * Shows one contract-order payment document that sits in an approval workflow, and lets the
 * current user act on it. launchMe packs the workflow, the user's authority and the document type
 * into the intent. initView reads them back, fills the text fields and the picture and attachment
 * grids from the first document, then tallies the confirm list to decide which approval buttons to
 * show. Taps in onClick either open other screens or go through a confirm dialog to approval_pass,
 * which posts to the workflow service and closes the screen on success. A rejection takes a
 * different path: onEvent receives the refusal reason through EventBus and only then calls
 * approval_pass with state 1, so the register call in initView and the unregister call in
 * doInDestroy must stay paired.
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
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocMaterialContractOrderPayment;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.companybusiness.adapter.SimpleAnnexClickListener;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.PaymentInvoiceActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.AnnexSelectView;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractOrderPaymentWorkFlowDetailActivity extends BaseActivity{
    private TextView payment_order; //合同名称
    private TextView payment_invoice; //发票
    private TextView payment_name;
    private TextView payment_type;
    private CommomDialog commomDialog;
    private PicSelectView pic_annex;
    private AnnexSelectView annex_annex;
    /**
     * Set only when the document has at least one picture, and null otherwise; the grid setup
     * later checks for that null before filling the grid.
     */
    private List<Resource> picList; //图片资源列表
    /**
     * Same rule as picList: an empty attachment list leaves this null, so the attachment grid is
     * never given an empty list.
     */
    private List<Resource> annexList; //附件资源列表
    private LinearLayout ll_pay_internet; //转账信息
    private TextView payment_amount; //付款金额
    private TextView approval_purchase_date; //交易日期
    private TextView pay_type; //付款方式
    private TextView order_depart; //收款单位
    private TextView order_bank_head; //银行总行
    private TextView order_bank; //开户银行
    private TextView order_account; //收款账号
    private TextView payment_order_notes; //备注
    private TextView btn_approval_pass;//通过
    private TextView btn_approval_no_pass;//不通过
    private TextView btn_approval_cancel;//撤销
    private TextView btn_approval_again;//再次发起
    private LinearLayout approval_menu;
    /**
     * Kept as a field because the invoice row click hands this same list to the invoice screen; it
     * may be null when the payment has no invoices.
     */
    private List<MaterialContractOrderInvoice> invoiceList;

    private DocMaterialContractOrderPayment payMent;

    private DocInfo docInfo;
    private AppPreferenceCenter mCenter;
    private WorkFlowType type;//单据流程类型
    private WorkFlow workFlow;
    /**
     * Holds the workflow's confirm entries in list order; it is cleared before refilling so that a
     * repeated fill does not duplicate entries.
     */
    private List<WorkFlowConfirmInfo> flowTreeList = new ArrayList<>();

    private List<WorkFlowUserAuthority> verifyerList = new ArrayList<>();
    private List<WorkFlowUserAuthority> viewerList = new ArrayList<>();
    /**
     * Counts the authority entries whose authority equals VIEW, tallied during the same loop that
     * finds the creator.
     */
    private int viewer_count = 0;//统计查看人数
    /**
     * Index of the lowest-positioned confirm entry still in WAIT; -1 means none, and then no entry
     * gets its wait flag set to 1.
     */
    private int confirmer_index = -1;//用-1代表null
    private UserAuthority authority;//当前登陆人信息
    /**
     * These three counters are filled in one backward pass over the confirm list; confirm_confirm
     * also feeds the creator check in the EDIT branch.
     */
    private int confirm_wait;//未到的人数
    private int confirm_reject;//拒绝的人数
    private int confirm_confirm;//确认的人数
    /**
     * Assigned on every CONFIRM entry during the backward loop, so it ends holding the confirm
     * time of the lowest-index CONFIRM entry, not the highest.
     */
    private long lastConfirmDate;//最后一个确认人的时间
    /**
     * Set only by onEvent from a refusal event, and read only by approval_pass state 1.
     */
    private String turnbackReason;//退回原因
    /**
     * AppPatternLayout 页面中的导航布局
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Builds the right-hand navigation button that opens the approval detail screen for this
        // workflow.
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout navigationLayout) {
                // Reads the workflow from the intent here too, so the click handler below has it
                // without relying on initView having set the field first.
                workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(ContractOrderPaymentWorkFlowDetailActivity.this, 0, workFlow);
                    }
                });
                return textView;
            }
        };
    }


    /**
     * UI布局资源ID
     */
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_contract_order_payment_work_flow_detail;
    }

    /**
     * 导航文字名称
     */
    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_item_detail;
    }

    /**
     * 界面初始化方法
     */
    @Override
    protected void initView() {

        // Registered here and released in doInDestroy; onEvent receives the refusal reason through
        // this subscription.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // type, workFlow and authority come from the extras launchMe puts in, under the same keys;
        // a missing extra leaves the field null.
        type = (WorkFlowType) getIntent().getSerializableExtra("type");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        payment_order = (TextView) findViewById(R.id.payment_order); //合同名称
        payment_invoice = (TextView) findViewById(R.id.payment_invoice); //发票
        payment_name = (TextView) findViewById(R.id.payment_name);
        payment_type = (TextView) findViewById(R.id.payment_type);
        ll_pay_internet = (LinearLayout) findViewById(R.id.ll_pay_internet); //转账信息
        payment_amount = (TextView) findViewById(R.id.payment_amount); //付款金额
        approval_purchase_date = (TextView) findViewById(R.id.approval_purchase_date); //交易日期
        pay_type = (TextView) findViewById(R.id.pay_type); //付款方式
        order_depart = (TextView) findViewById(R.id.order_depart); //收款单位
        order_bank_head = (TextView) findViewById(R.id.order_bank_head); //银行总行
        order_bank = (TextView) findViewById(R.id.order_bank); //开户银行
        order_account = (TextView) findViewById(R.id.order_account); //收款账号
        payment_order_notes = (TextView) findViewById(R.id.payment_order_notes); //备注

        //图片View
        pic_annex = (PicSelectView) findViewById(R.id.pic_annex);
        //附件View
        annex_annex = (AnnexSelectView) findViewById(R.id.annex_annex);

        // The picture grid is display only: five columns, at most five pictures, and
        // needAdd(false) turns the add tile off; the attachment grid below uses the same settings.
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
            // Only the first document of the workflow is shown; the list must hold at least one
            // entry, or get(0) throws.
            docInfo = workFlow.getDocInfoList().get(0).getDocInfo();
            // Payment fields are filled only when the type value is 18; for any other type every
            // text field keeps its layout default and no attachments are loaded.
            if (type.getValue() == 18) {
                payMent = docInfo.getDocMaterialContractOrderPayment();
                // A null payment shows the data-error toast and leaves the fields blank, but the
                // button logic further down still runs.
                if (payMent != null) {

                    // An empty list is treated like null here, so picList stays null and the
                    // picture grid is left untouched.
                    if(docInfo.getPicAttachmentList()!=null&&docInfo.getPicAttachmentList().size()>0){
                        picList = docInfo.getPicAttachmentList();
                    }
                    if(docInfo.getOtherAttachmentList()!=null&&docInfo.getOtherAttachmentList().size()>0){
                        annexList = docInfo.getOtherAttachmentList();
                    }
                    //文本信息
                    if (!TextUtils.isEmpty(payMent.getAttachedObjectName())) {
                        payment_order.setText(payMent.getAttachedObjectName());
                    }

                    invoiceList = payMent.getInvoiceList();
                    // Only the invoice count is displayed; for example, three invoices give "3张".
                    // A null or empty list leaves the row at its layout default.
                    if (invoiceList != null && invoiceList.size() > 0){
                        Double totalMoneyAll = 0.0;
                        int count = 0;
                        for (MaterialContractOrderInvoice invoice : invoiceList){
                            count++;
                            totalMoneyAll += invoice.getTotalTaxPrice();
                        }
                        payment_invoice.setText(count+"张");
                    }

                    if (!TextUtils.isEmpty(payMent.getName())) {
                        payment_name.setText(payMent.getName());
                    }
                    // A price of exactly 0 leaves the amount field as laid out; any other value is
                    // shown as a yen sign followed by NumUtil's formatting of it.
                    if (payMent.getPrice() !=0 ) {

                        Double total  = payMent.getPrice();

                        payment_amount.setText("¥" + NumUtil.formatNum(total));
                    }
                    // docTime is taken as epoch milliseconds and shown as yyyy-MM-dd in the
                    // device's default time zone; 0 means the date is left blank.
                    if(payMent.getDocTime()!=0){
                        approval_purchase_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(payMent.getDocTime())));
                    }
                    // payType 0 is the transfer case and reveals the bank block; any other value
                    // is shown as cash with the bank block hidden, so the receiving-account fields
                    // are set only for transfers.
                    if (payMent.getPayType() == 0) {
                        pay_type.setText("转账");
                        ll_pay_internet.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(payMent.getReceivingUnit())){
                            order_depart.setText(payMent.getReceivingUnit());
                        }
                        if(!TextUtils.isEmpty(payMent.getReceivingBankName())){
                            order_bank_head.setText(payMent.getReceivingBankName());
                        }
                        if(!TextUtils.isEmpty(payMent.getReceivingBankBranch())) {
                            order_bank.setText(payMent.getReceivingBankBranch());
                        }
                        if(!TextUtils.isEmpty(payMent.getReceivingAccount())) {
                            order_account.setText(payMent.getReceivingAccount());
                        }
                    } else {
                        pay_type.setText("现金");
                        ll_pay_internet.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(payMent.getNote())) {
                        payment_order_notes.setText(payMent.getNote());
                    }
                } else {
                    T.showShort("数据异常");
                }
            }
        }


        // Builds the preview path list from each picture's Qiniu URL in list order; the photo
        // click handler later reads these same paths back from the grid.
        List<String> picPaths = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (Resource resource : picList) {
                String pathsPic = resource.getQiniuUrl();
                picPaths.add(pathsPic);
            }
            pic_annex.setPhotoPaths(picPaths);
        }

        List<String> annexPaths = new ArrayList<>();
        // The attachment grid receives the Resource list itself, and the attachment click handler
        // reads paths back through getAnnexPaths.
        if (annexList != null && annexList.size() > 0) {
            for (Resource resource : annexList) {
                String pathsPic = resource.getQiniuUrl();
                annexPaths.add(pathsPic);
            }
            annex_annex.setAnnexResource(annexList);
        }
        pic_annex.setOnPhotoClickListener(new PicSelectView.OnPhotoClickListener() {

            @Override
            public void onAddClick() {

            }

            @Override
            public void onPhotoClick(int position) {
                // Opens the photo viewer with the tapped picture's path plus the full path array
                // taken from the grid.
                PhotoActivity.launchMe(getActivity(), null, pic_annex.getPhotoPaths()
                        .get(position), pic_annex.getPhotoPaths()
                        .toArray(new String[pic_annex.getPhotoPaths().size()]));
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
                // Opens the tapped attachment's path with FilePreviewUtil, using this activity as
                // the context.
                String path = annex_annex.getAnnexPaths().get(position);
                FilePreviewUtil.FileClickOpen(ContractOrderPaymentWorkFlowDetailActivity.this, path);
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

        // Both start as blank objects, so later reads still have an object when no matching
        // authority or waiting entry is found.
        WorkFlowUserAuthority creatorAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();

        if (workFlow != null) {
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority workFlowUserAuthority : workFlow.getAuthorityList()) {
                    //获取creater的对象
                    if (workFlowUserAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        creatorAuthority = workFlowUserAuthority;
                    }
                    //统计viewer人员个数
                    if (workFlowUserAuthority.getAuthority().equals(UserAuthority.VIEW)) {
                        viewer_count++;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                if (flowTreeList.size() > 0) {
                    flowTreeList.clear();
                }
                flowTreeList.addAll(workFlow.getConfirmInfoList());
                // Walks the confirm list from the end, so for WAIT the last assignment is the
                // lowest index. With statuses CONFIRM, WAIT, WAIT, confirmer_index ends as 1,
                // confirm_wait as 2 and confirm_confirm as 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    // Every entry's wait flag is reset to 0 here; the single entry at
                    // confirmer_index is set to 1 after the loop, so at most one entry is marked
                    // as waiting.
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    //查找最后一个确认人的时间
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        lastConfirmDate = workFlow.getConfirmInfoList().get(i).getConfirmTime();
                        confirm_confirm++;
                    }
                    //查找当前待确认人的对象
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
                if (confirmer_index != -1) {
                    workFlow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }


            WorkFlowConfirmInfo creatInfo = new WorkFlowConfirmInfo();
            if (creatorAuthority != null && creatorAuthority.getHeadPic() != null) {
                creatInfo.setHeadPic(creatorAuthority.getHeadPic());
            }
            creatInfo.setConfirmer(workFlow.getDocInfoList().get(0).getCreater());
            creatInfo.setConfirmTime(workFlow.getDocInfoList().get(0).getCreateTime());
        }

        // Menu visibility depends on authority; with a null authority the layout defaults stand.
        if (authority != null) {
            if (authority.equals(UserAuthority.VIEW)) {
                //只有查看权限时,不显示操作列表
                approval_menu.setVisibility(View.GONE);
            }
            // EDIT shows the menu but hides the pass, no-pass and cancel buttons; the re-submit
            // button is not touched here and keeps its layout visibility.
            if (authority.equals(UserAuthority.EDIT)) {
                //有编辑权限,显示操作判断
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if (mCenter.getUserRole().getUserId().equals(creatorAuthority.getUserId()) && confirm_confirm == 0) {
                }
            }
            //除编辑和查看权限外的其他情况,需要判断是否有审核通过和拒绝的按钮;再次提交隐藏
            if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)
                    && confirmInfo != null && confirmInfo.getId() != null
                    && confirmInfo.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())
                    && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.VISIBLE);
                btn_approval_no_pass.setVisibility(View.VISIBLE);
                btn_approval_cancel.setVisibility(View.GONE);
                btn_approval_again.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView, so the screen stops receiving events once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            case R.id.rl_payment_order://合同
                break;
            case R.id.rl_payment_invoice://发票
                // Hands invoiceList to the invoice screen; it may be null when the payment has no
                // invoices.
                PaymentInvoiceActivity.launchMe(getActivity(),invoiceList);
                break;
            case R.id.btn_approval_pass://通过
                // Pass is first confirmed in a dialog, and only a positive answer posts state 0;
                // the dialog is kept in commomDialog so the request callback can dismiss it.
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
            case R.id.btn_approval_no_pass://不通过
                // The rejection request is not sent from here; it goes out only when onEvent
                // receives a non-empty refusal reason.
                CreatFolderDialog.launchMe(this, null, null, "6");
                break;
            case R.id.btn_approval_cancel://撤销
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
            case R.id.btn_approval_again://再次发起
                // Re-submit opens the add screen with the same type and workflow.
                ContractOrderPaymentAddActivity.launchMe(this, type, workFlow);
                break;
        }
    }


    /**
     * 流程操作返回
     */
    private void approval_pass(final int state) {
        // State 0 confirms, 1 rejects with the stored reason, and 2 deletes the workflow. All
        // three put the saved token and the workflow id in the query, and any other state leaves
        // url empty with a body of {}.
        String url = "";
        String jsonData = "{}";
        switch (state) {
            case 0: // 确认通过审核
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(),
                                workFlow.getId());
                jsonData = "{\"status\":\"CONFIRM\"}";
                break;
            case 1: // 确认不通过审核
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(),
                                workFlow.getId());
                // Spaces are stripped and the text is JSON-quoted, so a reason of "bad price"
                // posts {"turnbackReason":"badprice"}; turnbackReason must already be set, which
                // onEvent does before calling with state 1.
                jsonData = "{\"turnbackReason\":" + JSONObject.quote(turnbackReason.replace(" ", "")) + "}";
                break;
            case 2://撤销
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/del" +
                        String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(),
                                workFlow.getId());
                // Delete sends the id under the parameter name id rather than workFlowId, and
                // keeps the empty {} body.
                break;
        }
        // The request is sent asynchronously; the result is handled in the callback below.
        OkHttpClientManager.postAsyn(url, jsonData, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {

                if (result != null) {
                    // Codes 1 and -96 hide the menu and close the screen; codes 0 and -53 only
                    // show a toast, so the screen stays open for another attempt. Any other code,
                    // or a null result, does nothing.
                    switch (result.getCode()) {
                        case 1://成功
                            approval_menu.setVisibility(View.GONE);
                            // The toast follows the state that started the request, because state
                            // is captured as final by this callback.
                            switch (state) {
                                case 0://确认通过审核
                                    T.showShort("审核通过");
                                    break;
                                case 1://确认不通过审核
                                    T.showShort("审核不通过");
                                    break;
                                case 2://撤销
                                    T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;

                        case 0: // 失败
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
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Dismisses the most recently stored confirm dialog if it is still showing; for a
                // rejection this field may hold an earlier dialog or be null.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });

    }

    /**
     * EventBus delivers events here. Only the material-approve refusal type with a non-empty
     * reason stores the reason and sends the rejection, so an empty reason sends nothing.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                turnbackReason = eventManager.getRefuseReason();
                approval_pass(1);
            }
        }
    }


    /**
     * The extras keys must match the ones read in initView and in the navigation button, or those
     * fields end up null.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow,UserAuthority authority, WorkFlowType type) {
        Intent intent = new Intent(activity, ContractOrderPaymentWorkFlowDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
