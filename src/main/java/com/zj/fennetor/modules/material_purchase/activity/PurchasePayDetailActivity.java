/*
 * Shows one purchase payment in read-only form and, when the screen is opened from an approval
 * workflow, lets the current user approve, reject or withdraw it. initView reads the payment or
 * workflow from the launching Intent. When a workflow is present, setViewByWorkFlow takes the
 * payment out of the workflow's first document and decides which approval buttons to show;
 * otherwise getWorkFlow fetches the workflow by id. setView then fills the fields from payment.
 * Approval actions end in approval_pass, which posts to the workflow service and closes the screen
 * on success. Rejection arrives through an EventBus event rather than a button callback.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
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
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 采购付款 详情
 */

public class PurchasePayDetailActivity extends BaseActivity {
    /**
     * Labelled value rows, bound in initView and filled only by setView; none of them is edited on
     * this screen.
     */
    ContentView cv_contract;
    ContentView cv_contract_price;
    ContentView cv_contract_settle_price;
    ContentView cv_contract_pay_price;
    ContentView cv_contract_not_pay_price;
    ContentView cv_price;
    ContentView cv_pay_type;
    ContentView cv_get_pay;
    ContentView cv_bank_name;
    ContentView cv_bank_branch;
    ContentView cv_bank_num;
    ContentView cv_draft_type;
    ContentView cv_pay_type_other;
    /**
     * Shows the payment remarks, or "无" when the remarks are null or empty.
     */
    TextView tv_note;
    //附件
    View ll_attachment;
    /**
     * Attachment list; its wrapper ll_attachment is hidden when the payment has no attachments.
     */
    SimpleAnnex annex_attachment;
    /**
     * Wrapper for the three bank rows; setView makes it visible only for pay type 1.
     */
    View ll_bank;
    /**
     * Kept in a field so that approval_pass can dismiss the confirm dialog in onAfter once the
     * request ends.
     */
    private CommomDialog commomDialog;

    /**
     * Comes either from the "payment" extra or from the workflow's first document; setView needs
     * it to be non-null.
     */
    CostPayment payment;
    /**
     * Comes from the "workFlow" extra or is filled in later by getWorkFlow; while it is null, the
     * title button does nothing.
     */
    WorkFlow workFlow;
    private LinearLayout approval_menu;
    private TextView btn_approval_pass;
    private TextView btn_approval_cancel;
    private TextView btn_approval_no_pass;
    /**
     * These three counters are reset to zero and then recounted from the confirm list each time
     * setViewByWorkFlow runs with an authority.
     */
    private int confirm_confirm;//确认
    private int confirm_wait;//待确认
    private int confirm_reject;//不通过
    /**
     * Read only from the "authority" extra, which only the workflow overload of launchMe puts in.
     */
    private UserAuthority userAuthority;
    /**
     * Set by onEvent just before approval_pass(1), which strips its spaces before sending it.
     */
    private String turnbackReason;//驳回理由

    /**
     * Unregisters from EventBus to pair with the register call in initView; otherwise the bus
     * would keep delivering events to a destroyed activity.
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds a right-hand title button that opens the approval detail screen for workFlow, passing 0
     * as the second argument.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout titleRightLayout) {
                TextView textview = (TextView) View.inflate(PurchasePayDetailActivity.this.getActivity(), R.layout.textview_right_top, null);
                textview.setText("审批详情");
                textview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the screen is opened with only a payment, workFlow stays null until
                        // getWorkFlow's response arrives, so early clicks are ignored.
                        if (workFlow == null){
                          return;
                        }
                        ApprovalDetailActivity.launchMe(PurchasePayDetailActivity.this.getActivity(),0,workFlow);
                    }
                });
                return textview;
            }
        };
    }


    /**
     * The order matters. The workflow branch runs before setView because setViewByWorkFlow
     * replaces payment with the one taken from the workflow document when the screen was opened
     * through the workflow overload of launchMe.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        payment = (CostPayment) getIntent().getSerializableExtra("payment");
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        cv_contract = (ContentView) findViewById(R.id.cv_contract);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        cv_contract_settle_price = (ContentView) findViewById(R.id.cv_contract_settle_price);
        cv_contract_pay_price = (ContentView) findViewById(R.id.cv_contract_pay_price);
        cv_contract_not_pay_price = (ContentView) findViewById(R.id.cv_contract_not_pay_price);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        // A hint is set on the amount field even though setView always writes a formatted value
        // into it.
        cv_price.setHint("请输入付款金额");
        cv_pay_type = (ContentView) findViewById(R.id.cv_pay_type);
        cv_get_pay = (ContentView) findViewById(R.id.cv_get_pay);
        cv_bank_name = (ContentView) findViewById(R.id.cv_bank_name);
        cv_bank_branch = (ContentView) findViewById(R.id.cv_bank_branch);
        cv_bank_num = (ContentView) findViewById(R.id.cv_bank_num);
        tv_note = (TextView) findViewById(R.id.tv_note);
        ll_bank = findViewById(R.id.ll_bank);
        //汇票类型
        cv_draft_type = (ContentView) findViewById(R.id.cv_draft_type);
        //其他方式
        cv_pay_type_other = (ContentView) findViewById(R.id.cv_pay_type_other);

        cv_contract.hideStar();
        cv_pay_type.hideStar();

        ll_attachment = findViewById(R.id.ll_attachment);
        annex_attachment = (SimpleAnnex) findViewById(R.id.annex_attachment);
        // With a workflow, the approval buttons are set up from it; without one, only the workflow
        // id held by the payment is available, so it is fetched.
        if (workFlow != null) {
            setViewByWorkFlow();
        } else {
            getWorkFlow();
        }
        // Runs before any getWorkFlow response can arrive, so the fields always reflect the
        // payment that is available at this point.
        setView();//初始化数据
    }

    /**
     * Posts the payment's workflow id and, on response code 1, keeps the first workflow in the
     * returned list. It only stores the result in workFlow, where the title button reads it; the
     * buttons and fields are not rebuilt here.
     */
    public void getWorkFlow() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", payment.getWorkFlowId());
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jo.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Responses with any code other than 1 leave workFlow null and show nothing from
                // this method.
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                      List<WorkFlow> workFlowList = data.getWorkFlowList();
                      if (workFlowList!=null&&workFlowList.size()>0){
                          workFlow = workFlowList.get(0);
                      }else{
                          T.showShort("数据获取失败");
                      }
                    }
                }
            }
        });
    }


    /**
     * Copies payment into the rows, formatting amounts through NumUtil, and chooses which optional
     * rows appear from the pay type.
     */
    private void setView() {
        cv_contract.setValue(payment.getContractName());
        double contractPrice = payment.getContractPrice();//合同价

        Double totalPrice = payment.getTotalPrice();
        Double totalPayPrice = payment.getTotalPayPrice();
        cv_contract_price.setValue(NumUtil.formatNum(contractPrice));
        cv_contract_settle_price.setValue(NumUtil.formatNum(totalPrice));
        cv_contract_pay_price.setValue(NumUtil.formatNum(totalPayPrice));
        cv_contract_not_pay_price.setValue(NumUtil.formatNum(payment.getStillOwePrice()));
        cv_price.setValue(NumUtil.formatNum(payment.getThisPayment()));
        cv_pay_type.setValue(payment.getPayTypeName());
        cv_get_pay.setValue(payment.getReceivingUnit());
        // Pay type 1 shows the bank rows. For any other type the bank block is hidden, and type 3
        // or 4 additionally reveals the draft-type row or the other-method row. Example: type 3
        // hides ll_bank and shows cv_draft_type; type 2 shows neither extra row.
        if (payment.getPayType() == 1) {
            ll_bank.setVisibility(View.VISIBLE);
            cv_bank_name.setValue(payment.getReceivingBankName());
            cv_bank_branch.setValue(payment.getReceivingBankBranch());
            cv_bank_num.setValue(payment.getReceivingAccount());
        } else {
            ll_bank.setVisibility(View.GONE);
            if (payment.getPayType() == 3) {
                cv_draft_type.setVisibility(View.VISIBLE);
                cv_draft_type.setValue(payment.getDraftTypeName());
            } else if (payment.getPayType() == 4) {
                //其他方式
                cv_pay_type_other.setVisibility(View.VISIBLE);
                cv_pay_type_other.setValue(payment.getOtherPayTypeText());
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, so both show "无".
        if (TextUtils.isEmpty(payment.getRemarks())) {
            tv_note.setText("无");
        } else {
            tv_note.setText(payment.getRemarks());
        }
        // A null list and an empty list are handled the same way and hide the whole attachment
        // block.
        if (payment.getOtherAttachmentList() == null || payment.getOtherAttachmentList().size() == 0) {
            ll_attachment.setVisibility(View.GONE);
        } else {
            // Passes false before loading the attachments, so adding attachments is turned off on
            // this display.
            annex_attachment.needAddWithAnnexListener(false);
            annex_attachment.setAnnexResource(payment.getOtherAttachmentList());//附件
        }

    }

    /**
     * Takes payment from the first document of the workflow, then, if an authority was passed in,
     * counts the confirm states and picks which approval buttons to show.
     */
    private void setViewByWorkFlow() {
        List<WorkFlowDocItem> docInfoList = workFlow.getDocInfoList();
        // Any missing link in the chain, from list to item to doc info, leaves payment as it came
        // from the Intent.
        if (docInfoList!=null&&docInfoList.size()>0){
            WorkFlowDocItem workFlowDocItem = docInfoList.get(0);
            if (workFlowDocItem!=null)
            {
                DocInfo docInfo = workFlowDocItem.getDocInfo();
                if (docInfo!=null){
                    payment = docInfo.getDocCostPayment();
                }
            }
        }

        if (workFlow == null) {
            return;
        }
        //-------------当前用户的权限------------
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        // Both are created as empty objects so that the later getUserId and getId checks fail
        // harmlessly when nothing matches.
        WorkFlowUserAuthority workFlowUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo waitConfirm = new WorkFlowConfirmInfo();
        if (userAuthority != null) {
            //----------ConfirmList的状态个数-----------
            confirm_confirm = 0;
            confirm_wait = 0;
            confirm_reject = 0;
            // Keeps the authority entry whose user is the document creator; if several match, the
            // last one in the list wins.
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority item : workFlow.getAuthorityList()) {
                    if (item.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        workFlowUserAuthority = item;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Walks the list from last to first, so when several entries are WAIT, waitConfirm ends up
                // as the one with the lowest index. Example: WAIT at positions 1 and 3 leaves waitConfirm
                // at position 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {
                    // Each entry's wait flag is cleared to 0 while the list is walked.
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    //---------ConfirmList的状态个数-----------
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        // Each entry adds to at most one of the three counters, since its status
                        // is compared against three distinct constants.
                        confirm_confirm++;//已确认
                    }
                    // For example, a list of statuses CONFIRM, WAIT, WAIT gives confirm_confirm 1
                    // and confirm_wait 2, and waitConfirm is the entry at index 1.
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirm_wait++;//待确认
                        waitConfirm = workFlow.getConfirmInfoList().get(i);
                    }
                    // Reject entries are counted, and confirm_reject is only read again in the
                    // EDIT branch below.
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;//已经驳回
                    }
                }
            }
            if (userAuthority != null) {

                if (userAuthority.equals(UserAuthority.VIEW)) {
                    //可视
                    //隐藏按钮+建议
                    approval_menu.setVisibility(View.GONE);
                }
                // Edit rights show the menu bar but hide all three buttons.
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    //编辑权
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (workFlowUserAuthority.getUserId() != null && workFlowUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0 && confirm_reject == 0) {
                    }
                }
                // Approve and reject appear only when the workflow is SUBMIT and the
                // lowest-indexed waiting confirmer is the logged-in user; the default waitConfirm
                // has a null id, so it fails this check.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    //确认权限：有确认权限的人才可以获取
                    //属确认权限人的消息可操作
                    if (waitConfirm != null && waitConfirm.getId() != null && waitConfirm.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && waitConfirm.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        // Withdraw stays hidden even for the confirmer.
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }
                // Archive rights show the menu with every button hidden, and only while the
                // workflow status is CONFIRM.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {
                    //归档权限：通过的人才可以获取
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * greenrobot EventBus delivers posted EventManager objects to this onEvent method. Only events
     * of type 32 that carry a non-empty refuse reason trigger a rejection.
     */
    public void onEvent(EventManager manager) {
        if (32 == manager.getType()) {
            if (!TextUtils.isEmpty(manager.getRefuseReason())) {
                turnbackReason = manager.getRefuseReason();
                approval_pass(1);//驳回
            }
        }
    }

    /**
     * Routes clicks. The contract row opens the contract, while pass and withdraw first ask for
     * confirmation in a CommomDialog. The reject button only opens a dialog; the rejection request
     * itself is sent from onEvent.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cv_contract:
                // Loads the full contract by id before opening its detail screen.
                getContractById(payment.getContractId());
                break;
            case R.id.btn_approval_pass:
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
            case R.id.btn_approval_cancel:
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);//撤销
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass:
                // The trailing "6" is passed through as it stands to the dialog.
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
        }
    }


    /**
     * Supplies the layout that BaseActivity inflates before initView binds the views.
     */
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_pay_detail;
    }

    @Override
    public String getDynTitle() {
        return "付款详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Opens the screen with a payment only, so initView fetches the workflow and no approval
     * buttons are configured.
     */
    public static void launchMe(Activity context, CostPayment payment) {
        Intent intent = new Intent(context, PurchasePayDetailActivity.class);
        intent.putExtra("payment", payment);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from a workflow together with the viewer's authority, which
     * setViewByWorkFlow uses to choose the buttons.
     */
    public static void launchMe(Activity context, WorkFlow workFlow,UserAuthority authority ) {
        Intent intent = new Intent(context, PurchasePayDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        context.startActivity(intent);
    }


    /**
     * Fetches the contract with the given id and opens its detail screen when code is 1 and a
     * contract is returned; a missing contract shows a short failure toast.
     */
    private void getContractById(String id) {
        JsonObject body = new JsonObject();
        body.addProperty("contractId", id);
        OkHttpClientManager.postAsyn("https://www.app.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), body.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry data = response.getData();
                    if (data != null) {
                        CbMaterialContract c = data.getCbMaterialContract();
                        if (c != null) {
                            ContractDetailActivity.launchMe(PurchasePayDetailActivity.this, c);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /***
     * 流程审批通过或驳回或撤销
     *
     * @param mark==0 审核通过;mark==1 驳回;mark==2 撤销
     */

    private void approval_pass(final int mark) {
        // Builds the URL and body from mark. It requires workFlow to be non-null, and for mark 1
        // it also requires turnbackReason, which onEvent always sets first. Any other mark leaves
        // url as "".
        String url = "";
        String body = "{}";
        switch (mark) {
            case 0:
                //通过
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // The approve call sends the workflow id as workFlowId and a fixed CONFIRM status
                // body.
                body = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                //驳回
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonBody = new JsonObject();
                // Every space is removed, not just leading and trailing ones; for example, "no
                // stock" is sent as "nostock".
                reasonBody.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                body = reasonBody.toString();
                break;
            case 2:
                //撤销
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                // Withdraw passes the workflow id as "id" rather than "workFlowId" and keeps the
                // empty "{}" body.
                break;
        }

        // Codes 1 and -96 both hide the menu and finish the activity; 0 and -53 only show a toast.
        // Other codes, or a null response, do nothing.
        OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
                    switch (response.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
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
                            PurchasePayDetailActivity.this.finish();
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            T.showShort("您已审核通过，等待后续人员审核");
                            PurchasePayDetailActivity.this.finish();
                            break;
                    }
                }
            }

            // Dismisses the confirm dialog whatever the result, so it does not stay open over a
            // failure toast or a finishing activity.
            @Override
            public void onAfter() {
                super.onAfter();
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }
}
