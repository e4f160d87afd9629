/*
 * Shows one business-contract approval workflow passed in through the Intent and lets the current
 * user act on it. initView reads the WorkFlow and fills the contract fields and the tax table from
 * its first document. It then counts confirmation states to find the pending confirmer and shows
 * the approval menu according to the passed authority and that confirmer. onClick opens
 * confirmation dialogs that call approval_pass, but a rejection goes through a separate dialog
 * whose reason comes back as an EventBus event to onEvent. approval_pass posts to the server and
 * closes the screen on success, and the EventBus registration made in initView is released in
 * doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.materiel.DocWorkFlowBusinessContract;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.ContractDetailAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.FilePreviewUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BusinessContractDetailActivity  extends BaseActivity {

    /**
     * Row containers for pictures, other attachments and the third party; initView hides each one
     * when its content is empty.
     */
    private View rl_approval_purchase_pic,rl_approval_purchase_annex,rl_part_third;

    private SimpleAnnex pic_annex,annex_annex;    //图片、附件

    /**
     * Taken from the first document entry of the workflow; when it is null, every contract field
     * keeps its layout default.
     */
    private DocWorkFlowBusinessContract docContract;        //待审批合同

    /**
     * Read from the same "workflow" extra in both getDynTitle and initView.
     */
    private WorkFlow workflow;
    private TextView contract_name,contract_code,project_name,project_address
            ,tv_first_part,tv_part_b,et_part_third,et_contract_price
            ,et_contract_order_num,et_contract_sign_time,accrued_profit_margin,withholding_tax_rate
            ,amount_of_contract_deposit,tv_tax,tv_with_tax,tv_without_tax,btn_approval_pass,btn_approval_no_pass,btn_approval_cancel,btn_approval_again;
    private AppPreferenceCenter mCenter;

    /**
     * After the backward loop in initView this holds the lowest index whose status is WAIT, or -1
     * when no entry is waiting.
     */
    private int confirmer_index = -1;//确认列表中待确认的下一个人下标

    private RecyclerView rv_tax;
    private ContractDetailAdapter adapter;

    private CommomDialog commomDialog;
    /**
     * Set only by onEvent, just before approval_pass(1) reads it.
     */
    private String turnbackReason;              //流程驳回原因
    /**
     * Counts of confirmation entries with CONFIRM, WAIT and REJECT status, reset to zero in
     * initView before counting.
     */
    private int confirm_wait, confirm_confirm, confirm_reject;//判断审批有无通过，拒绝或等待

    private LinearLayout approval_menu;
    private UserAuthority userAuthority;
    /**
     * Value of the "type" extra, -1 when absent; onClick opens the file preview only when it
     * equals 4.
     */
    private int type;


    private TextView approval_purchase_notes;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_contract_detail;
    }

    @Override
    public String getDynTitle() {
        // The title is built from the workflow's type name, so the extras are read here as well;
        // this requires the "workflow" extra to be present and its type to be set.
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");
        type = getIntent().getIntExtra("type", -1);
        return workflow.getType().getName()+"详情";
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Adds a top-right text button that opens ApprovalDetailActivity with mode 0 for the
        // current workflow.
        return new AppPatternLayoutInfo () {
            @Override
            public View createRightNavigation (FrameLayout fl){
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("审批详情");
                //设置监听
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApprovalDetailActivity.launchMe(BusinessContractDetailActivity.this,0,workflow);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration lets onEvent receive the rejection reason from the reject dialog;
        // doInDestroy undoes it.
        EventBus.getDefault().register(this);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        workflow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        type = getIntent().getIntExtra("type", -1);
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authoritytype");

        contract_name = (TextView) findViewById(R.id.contract_name);
        contract_code = (TextView) findViewById(R.id.contract_code);
        project_name = (TextView) findViewById(R.id.project_name);
        project_address = (TextView) findViewById(R.id.project_address);
        tv_first_part = (TextView) findViewById(R.id.et_first_part);
        tv_part_b = (TextView) findViewById(R.id.et_part_b);
        et_part_third = (TextView) findViewById(R.id.et_part_third);
        et_contract_price = (TextView) findViewById(R.id.et_contract_price);
        et_contract_order_num = (TextView) findViewById(R.id.et_contract_order_num);
        et_contract_sign_time = (TextView) findViewById(R.id.et_contract_sign_time);
        accrued_profit_margin = (TextView) findViewById(R.id.accrued_profit_margin);
        withholding_tax_rate = (TextView) findViewById(R.id.withholding_tax_rate);
        amount_of_contract_deposit = (TextView) findViewById(R.id.amount_of_contract_deposit);
        tv_tax = (TextView) findViewById(R.id.tv_tax);
        rv_tax = (RecyclerView) findViewById(R.id.rv_tax);
        tv_with_tax = (TextView) findViewById(R.id.tv_with_tax);
        tv_without_tax = (TextView) findViewById(R.id.tv_without_tax);
        // The adapter starts empty and is filled later through setNewData, after the totals row is
        // appended.
        rv_tax.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractDetailAdapter();
        rv_tax.setAdapter(adapter);

        rl_approval_purchase_pic = findViewById(R.id.rl_approval_purchase_pic);
        rl_approval_purchase_annex = findViewById(R.id.rl_approval_purchase_annex);
        rl_part_third = findViewById(R.id.rl_part_third);
        approval_purchase_notes = (TextView) findViewById(R.id.approval_purchase_notes);



        //审批入口
        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_again = (TextView) findViewById(R.id.btn_approval_again);


        pic_annex = (SimpleAnnex) findViewById(R.id.pic_annex);
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        // Both attachment views are display only: the add listener is turned off, and each is
        // bound to the shared photos helper.
        pic_annex.needAddWithAnnexListener(false);
        pic_annex.bindGetPhotosHelper(getPhotosHelper());
        annex_annex.needAddWithAnnexListener(false);
        annex_annex.bindGetPhotosHelper(getPhotosHelper());

        // Default empty objects; createrPermission is replaced only when an authority entry
        // matches the creator of the first document, and confirmUserInfo only when a WAIT entry is
        // found.
        WorkFlowUserAuthority createrPermission = new WorkFlowUserAuthority();  //申请人权限
        WorkFlowConfirmInfo confirmUserInfo = new WorkFlowConfirmInfo();//当前确认人user
        if(workflow!=null){
            confirm_wait = 0;
            confirm_confirm =0;
            confirm_reject =0;
            if(workflow.getAuthorityList()!=null&&workflow.getAuthorityList().size()>0) {   //申请人权限
                for (WorkFlowUserAuthority l : workflow.getAuthorityList()) {
                    // Compares each authority's user id with the creator id of the first document;
                    // if several match, the last one wins.
                    if (l.getUserId().equals(
                            workflow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createrPermission = l;
                    }
                }
            }

            //审批进度
            if(workflow.getConfirmInfoList()!=null&&workflow.getConfirmInfoList().size()>0){  //计算待审批、已审批、已拒绝条目
                // Walks backwards and clears every isWait flag while counting. Each WAIT entry
                // overwrites confirmer_index, so the earliest one is kept. Example: statuses
                // [CONFIRM, WAIT, WAIT] set the index to 2 and then to 1, leaving confirmer_index
                // 1, confirm_confirm 1 and confirm_wait 2.
                for(int i = workflow.getConfirmInfoList().size()-1;i>=0;i--){
                    workflow.getConfirmInfoList().get(i).setIsWait(0);
                    if(workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm += 1;
                    }

                    if(workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmer_index = i;
                        confirmUserInfo = workflow.getConfirmInfoList().get(i);
                        confirm_wait += 1;
                    }

                    if(workflow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)){
                        confirm_reject += 1;
                    }

                }
                // Only that single entry gets isWait 1, so exactly one confirmer is marked as
                // pending.
                if(confirmer_index!=-1){
                        workflow.getConfirmInfoList().get(confirmer_index).setIsWait(1);
                }
            }

            //发起人头像跟时间
            WorkFlowConfirmInfo creatorConfirmInfo = new WorkFlowConfirmInfo();
            if(createrPermission!=null&&createrPermission.getHeadPic()!=null){
                creatorConfirmInfo.setHeadPic(createrPermission.getHeadPic());
            }
            creatorConfirmInfo.setConfirmer(workflow.getDocInfoList().get(0).getCreater());
            creatorConfirmInfo.setConfirmTime(workflow.getDocInfoList().get(0).getCreateTime());
            // Assumes the document list has at least one entry, since get(0) is used here and in
            // several later lines.
            docContract = workflow.getDocInfoList().get(0).getDocInfo().getDocContract();

            if(docContract!=null){
                if(docContract.getNote()!=null){
                    approval_purchase_notes.setText(docContract.getNote());
                }
                contract_name.setText(docContract.getName());
                contract_code.setText(docContract.getCode());
                project_name.setText(docContract.getEngineeringName());
                project_address.setText(docContract.getEngineeringAddress());
                tv_first_part.setText(docContract.getFirstParty());
                tv_part_b.setText(docContract.getSecondParty());
                // getDocTime is treated as epoch milliseconds and formatted as a date only, in the
                // device's default time zone.
                et_contract_sign_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(docContract.getDocTime())));
                String thirdparty = docContract.getThirdParty();
                // The third-party row is shown only when the value is neither null nor empty.
                if(TextUtils.isEmpty(thirdparty)){
                    rl_part_third.setVisibility(View.GONE);
                }else{
                    rl_part_third.setVisibility(View.VISIBLE);
                    et_part_third.setText(thirdparty);
                }
                et_contract_price.setText(String.format("%s元", NumUtil.formatNum(docContract.getWithTaxPrice())));
                et_contract_order_num.setText(docContract.getOrderNo());

                // Appends a synthetic "合计" row carrying the contract-level prices, so the table
                // ends with the totals; this expects the getter to return a non-null list.
                List<DocBusinessContractDetail> businessContractDetailList = docContract.getBusinessContractDetailList();
                DocBusinessContractDetail detail = new DocBusinessContractDetail();
                detail.setName("合计");
                detail.setWithoutTaxPrice(docContract.getWithoutTaxPrice());
                detail.setWithTaxPrice(docContract.getWithTaxPrice());
                detail.setTaxPrice(docContract.getTaxPrice());
                businessContractDetailList.add(detail);
                adapter.setNewData(businessContractDetailList);
                tv_with_tax.setText(String.format("%s元",NumUtil.formatNum(docContract.getWithTaxPrice())));
                tv_without_tax.setText(String.format("%s元",NumUtil.formatNum(docContract.getWithoutTaxPrice())));
                tv_tax.setText(String.format("%s元",NumUtil.formatNum(docContract.getTaxPrice())));
                // A null profit margin, deposit or withholding rate is shown as "无" instead of a
                // formatted number.
                Double perOfManFees = docContract.getPerOfManFees();
                if(perOfManFees != null){
                    accrued_profit_margin.setText(NumUtil.getTaxRateString(perOfManFees));
                }else{
                    accrued_profit_margin.setText("无");
                }
                Double contractMarginAmount = docContract.getContractMarginAmount();
                if(contractMarginAmount != null){
                    amount_of_contract_deposit.setText(String.format("%s元",NumUtil.formatNum(contractMarginAmount)));
                }else{
                    amount_of_contract_deposit.setText("无");
                }

                Double withholdingTaxRate = docContract.getWithholdingTaxRate();
                if(withholdingTaxRate != null){
                    withholding_tax_rate.setText(NumUtil.getTaxRateString(withholdingTaxRate));
                }else{
                    withholding_tax_rate.setText("无");
                }

            }
            //流程类型值大于4时设置合同的图片附件详情
            if(workflow.getType().getValue()>4){
                List<Resource> picAttachmentList = workflow.getDocInfoList().get(0).getDocInfo().getPicAttachmentList();
                // An empty or null list hides the whole row rather than showing an empty
                // attachment view.
                if(picAttachmentList==null||picAttachmentList.size()==0){//隐藏不显示
                    rl_approval_purchase_pic.setVisibility(View.GONE);
                }else{
                    pic_annex.setAnnexResource(picAttachmentList);
                }
                List<Resource> otherAttachmentList = workflow.getDocInfoList().get(0).getDocInfo().getOtherAttachmentList();
                if(otherAttachmentList==null||otherAttachmentList.size()==0){//隐藏不显示
                    rl_approval_purchase_annex.setVisibility(View.GONE);
                }else{
                    annex_annex.setAnnexResource(otherAttachmentList);
                }
            }
        }
        //审批
        if (userAuthority != null) {
            if (userAuthority.equals(UserAuthority.VIEW)) {
                approval_menu.setVisibility(View.GONE);
            }
            if (userAuthority.equals(UserAuthority.EDIT)) {
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.GONE);
                btn_approval_no_pass.setVisibility(View.GONE);
                btn_approval_cancel.setVisibility(View.GONE);
                if(mCenter.getUserRole().getUserId().equals(createrPermission.getUserId())){
                    if(confirm_confirm==0){
                        if(this.confirm_reject>0){
                        }else{
                        }
                    }
                }
            }
            // Shows only pass and no-pass when the workflow is SUBMIT, the authority is CONFIRM
            // and the pending confirmer is the logged-in user. The id null check excludes the case
            // where no WAIT entry was found, because the default confirmUserInfo has no id.
            if (workflow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM) &&
                    confirmUserInfo!= null&&confirmUserInfo.getId()!=null&&
                    confirmUserInfo.getConfirmerId().equals(mCenter.getUserInfoFromSharePre().getId())
                    &&confirmUserInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) { // 待审批的用户和当前用户一致
                approval_menu.setVisibility(View.VISIBLE);
                btn_approval_pass.setVisibility(View.VISIBLE);
                btn_approval_no_pass.setVisibility(View.VISIBLE);
                btn_approval_cancel.setVisibility(View.GONE);
                btn_approval_again.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the view id selects the action.
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_finish:
                finish();
                break;
            case R.id.rl_purchase_receiver:
                // A preview opens only for type 4, when the document has a workflow file resource
                // with a non-empty Qiniu URL.
                if (type == 4 && workflow.getDocInfoList().get(0).getDocInfo() != null) {
                    if(workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile()!=null&&workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource()!=null) {
                        Resource resource = workflow.getDocInfoList().get(0).getDocInfo().getDocWorkFlowFile().getResource();
                        if(!TextUtils.isEmpty(resource.getQiniuUrl())){
                            FilePreviewUtil.FileClickOpen(this, resource.getQiniuUrl());//预览文件
                        }
                    }
                }
                break;
            case R.id.rl_tax:
                break;
            case R.id.btn_approval_pass:    //通过
                // The dialog is kept in a field so onAfter can dismiss it once the request
                // finishes.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认通过审核?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(0);
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_no_pass: //不通过
                // Rejection does not call approval_pass directly; the dialog's reason comes back
                // through EventBus to onEvent.
                CreatFolderDialog.launchMe(this,null,null,"6");
                break;
            case R.id.btn_approval_cancel:  //撤销
                commomDialog = new CommomDialog(this, R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Mark 2 posts to the delete endpoint for this workflow.
                            approval_pass(2);//2是撤销
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;
            case R.id.btn_approval_again:
                // Resubmission opens the add screen with the workflow's type and the workflow
                // itself.
                BusinessContractAddActivity.launchMe(this,workflow.getType(),workflow);
                break;
        }
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * Mark 0 confirms, 1 rejects with turnbackReason, and 2 deletes. Each mark builds a URL
     * carrying the stored token and the workflow id, plus a JSON body. Any other mark leaves the
     * URL empty and the body "{}".
     */
    private void approval_pass(int mark) {
        String url = "";
        String decriptionBusinessRequest = "{}";
        switch (mark) {
            case 0://通过流程
                // Token and id are inserted with String.format as they are, without URL encoding.
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                decriptionBusinessRequest = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://驳回流程
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
                // 转义 JSON 字符串中的特殊字符
                String reason = turnbackReason.replace(" ", "").replace("\\", "\\\\").replace("\"", "\\\"")
                        .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
                // Before this step the reason has all spaces removed, then backslashes, quotes,
                // newlines, returns and tabs escaped, backslashes first so later escapes are not
                // doubled. Example: a "b" becomes a\"b\", which gives the body
                // {"turnbackReason":"a\"b\""}.
                decriptionBusinessRequest = "{\"turnbackReason\":\"" + reason + "\"}";
                break;
            case 2: //撤销流程
                // Deletion passes the workflow id as "id" rather than "workFlowId" and sends the
                // default "{}" body.
                url = "https://www.app.example/lwbaoproSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", mCenter.getUserTokenFromSharePre(), workflow.getId());
        }
        OkHttpClientManager.postAsyn(url, decriptionBusinessRequest, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // Code 1 hides the menu, shows a toast chosen by mark and finishes. Code 0
                    // shows a failure toast and stays. Code -96 shows the "already approved,
                    // waiting for later confirmers" toast and finishes. Code -53 asks the user to
                    // log in again. Any other code does nothing.
                    switch (result.getCode()) {
                        case 0: //操作不成功

                            com.zj.fennetor.util.T.showShort("流程审核失败,请重试");
                            break;
                        case 1: //成功的
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0://通过流程
                                    com.zj.fennetor.util.T.showShort("审核通过");
                                    break;
                                case 1: //驳回流程
                                    com.zj.fennetor.util.T.showShort("审核不通过");
                                    break;
                                case 2: //撤销流程
                                    com.zj.fennetor.util.T.showShort("流程成功撤回");
                                    break;
                            }
                            finish();
                            break;
                        case -96:
                            approval_menu.setVisibility(View.GONE);
                            com.zj.fennetor.util.T.showShort("您已审核通过，等待后续人员审核");
                            finish();
                            break;
                        case -53://token失效
                            com.zj.fennetor.util.T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Dismisses the last confirmation dialog if it is still showing, whether the
                // request succeeded or failed.
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    /**
     * Called by greenrobot EventBus through its onEvent naming convention. Only rejection events
     * with a non-empty reason store the reason and start the reject request; other events are
     * ignored.
     */
    public void onEvent(EventManager event) {
        //传递过来的驳回原因
        if (event.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if(!TextUtils.isEmpty(event.getRefuseReason())){
                turnbackReason = event.getRefuseReason();
                approval_pass(1);//驳回流程
            }
        }

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Stops event delivery to this activity once it is destroyed, matching the register call
        // in initView.
        EventBus.getDefault().unregister(this);
    }

    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, BusinessContractDetailActivity.class));
    }


    /**
     * Stores the three extras under the keys that getDynTitle and initView read back; WorkFlow and
     * UserAuthority go through the Serializable overload of putExtra.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow,int type,UserAuthority authoritytype) {
        Intent intent = new Intent(activity, BusinessContractDetailActivity.class);
        intent.putExtra("workflow",workFlow);
        intent.putExtra("type",type);
        intent.putExtra("authoritytype",authoritytype);
        activity.startActivity(intent);
    }

}
