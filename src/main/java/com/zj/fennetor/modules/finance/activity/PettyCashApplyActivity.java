package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocPettyCashApply;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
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
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 备用金申请
 */

public class PettyCashApplyActivity extends BaseActivity {
    ContentView cv_payment; //付款方式
    ContentView cv_reason; //申请事由
    ContentView cv_price; //申请金额
    ContentView cv_person; //申请人
    LinearLayout ll_bank; //按银行转账显示的银行信息的父控件
    ContentView cv_bank; //开户银行
    ContentView cv_subbranch; //开户支行
    ContentView cv_bank_num; //银行账号
    RelativeLayout rl_certificate; //打款凭证父控件
    TextView submit; //提交
    View tv_certificate_star; //打款凭证右侧*号
    CommomDialog commomDialog; //提示框
    View approval_menu; //审批菜单
    TextView btn_approval_no_pass; //拒绝
    TextView btn_approval_cancel; //取消
    TextView btn_approval_pass; //同意
    TextView approval;
    SimpleAnnex annex_certificate; //打款凭证

    private static final String[] PAYMENT = {"转账", "现金"};
    String turnbackReason;
    int flag;//0是员工申请；1是员工查看；2是审批；3是财务打款；4是财务查看
    WorkFlow workFlow;
    int payType;//0银行转账 1现金
    PettyCashApply apply;
    UserAuthority userAuthority;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The extras are read here, and initView, getDynTitle and the detail button all depend on
        // flag, workFlow and apply being set by this point.
        flag=getIntent().getIntExtra("flag", 0);
        //接收审批或查看
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        //接收财务打款或查看
        apply= (PettyCashApply) getIntent().getSerializableExtra("apply");
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightPart) {
                // setStaffApplyView hides this view, so it must be inflated before setViewByFlag
                // runs.
                approval= (TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                approval.setText("审批详情");
                approval.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Until getWorkFlowById returns, workFlow can be null and the button does
                        // nothing.
                        if (workFlow!=null){
                            ApprovalDetailActivity.launchMe(getActivity(),0,workFlow);
                        }
                    }
                });
                return approval;
            }
        };
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        cv_payment = (ContentView) findViewById(R.id.cv_payment);
        cv_reason = (ContentView) findViewById(R.id.cv_reason);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_person = (ContentView) findViewById(R.id.cv_person);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        cv_bank = (ContentView) findViewById(R.id.cv_bank);
        cv_subbranch = (ContentView) findViewById(R.id.cv_subbranch);
        cv_bank_num = (ContentView) findViewById(R.id.cv_bank_num);
        rl_certificate = (RelativeLayout) findViewById(R.id.rl_certificate);
        submit = (TextView) findViewById(R.id.submit);
        tv_certificate_star = findViewById(R.id.tv_certificate_star);
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        annex_certificate = (SimpleAnnex) findViewById(R.id.annex_certificate);
        annex_certificate.bindGetPhotosHelper(getPhotosHelper());

        // An apply extra overrides the flag unless the flag is 1. Status 0 selects the pay view
        // (3), and any other status selects the finance watch view (4). Flag 1 is kept so staff
        // see their own record read-only.
        if (apply!=null&&flag!=1){
            if (apply.getStatus()==0){
                flag=3;
            }else {
                flag=4;
            }
        }
        // A flag outside 0 to 4 leaves the layout in its default state.
        setViewByFlag();
    }

    private void setViewByFlag() {
        switch (flag) {
            case 0:
                setStaffApplyView();
                break;
            case 1:
                setStaffWatchView();
                break;
            case 2:
                setApprovalView();
                break;
            case 3:
                setFinancePayView();
                break;
            case 4:
                setFinanceWatchView();
                break;
        }
    }

    //申请视图
    private void setStaffApplyView() {
        // Relies on approval having been created by createRightNavigation.
        approval.setVisibility(View.GONE);
        submit.setVisibility(View.VISIBLE);
        cv_payment.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {
            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3, View v) {
                // options1 indexes PAYMENT, and the same index is stored as payType: 0 is
                // transfer, 1 is cash. Choosing cash hides the bank fields.
                cv_payment.setValue(PAYMENT[options1]);
                payType = options1;
                ll_bank.setVisibility(options1 == 1 ? View.GONE : View.VISIBLE);
            }

            ;
        }, PAYMENT);
        cv_reason.setFlag(ContentView.FLAG_INPUT);
        cv_price.setFlag(ContentView.FLAG_INPUT);
        cv_person.setValue(getCenter().getUserInfoFromSharePre().getName());
        cv_bank.setFlag(ContentView.FLAG_INPUT);
        cv_bank_num.setFlag(ContentView.FLAG_INPUT);
        cv_subbranch.setFlag(ContentView.FLAG_INPUT);
    }

    //申请查看视图
    private void setStaffWatchView() {
        if (apply==null){
            DocPettyCashApply docApply = getApplyByWorkFlow();
            if (docApply != null) {
                setViewByApply(docApply);
            }
            return;
        }
        setViewByApply(apply);
        getWorkFlowById(apply.getWorkFlowId());
    }

    //审批视图
    private void setApprovalView() {
        // This local DocPettyCashApply comes from the workflow's first document and shadows the
        // field apply, which stays null in the approval view.
        DocPettyCashApply apply = getApplyByWorkFlow();
        if (apply == null) return;
        setViewByApply(apply);

        WorkFlowUserAuthority createAuthority = new WorkFlowUserAuthority();
        // Defaults are non-null so later calls need no null check. A WAIT entry was found only if
        // waitAuthority has a non-null id, which the SUBMIT branch tests.
        WorkFlowConfirmInfo waitAuthority = new WorkFlowConfirmInfo();

        if (userAuthority != null) {
            // The counters are fields, so they are reset here before each recount.
            confirm_wait = confirm_confirm = confirm_reject = 0;
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority authority : workFlow.getAuthorityList()) {
                    if (authority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        createAuthority = authority;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // Walks the list from the end and resets every entry's wait mark. Since
                // waitAuthority is reassigned on each WAIT hit, it ends as the lowest-index WAIT
                // entry. For example, with WAIT at indexes 1 and 3, index 3 is taken first and
                // then replaced by index 1.
                for (int index = workFlow.getConfirmInfoList().size() - 1; index >= 0; index--) {
                    workFlow.getConfirmInfoList().get(index).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(index).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm += 1;
                    }
                    if (workFlow.getConfirmInfoList().get(index).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        waitAuthority = workFlow.getConfirmInfoList().get(index);
                        confirm_wait += 1;
                    }
                    if (workFlow.getConfirmInfoList().get(index).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject += 1;
                    }
                }
            }
            if (userAuthority != null) {
                //查看权限，没有菜单
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE);
                }
                //编辑权限，菜单：删除
                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (createAuthority.getUserId() != null && createAuthority.getUserId().equals(getCenter().getUserRole().getUserId())) {
                        if (confirm_confirm == 0) {//创建者且未提交
                        } else if (confirm_reject != 0) {//创建者且审批拒绝

                        } else {//创建者待审批(待审批转交)

                        }
                    } else {
                    }
                }
                // Pass and reject appear only while the workflow is SUBMIT, the user holds
                // CONFIRM, and the chosen WAIT entry belongs to the current user.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && userAuthority.equals(UserAuthority.CONFIRM)) {
                    if (waitAuthority != null && waitAuthority.getId() != null) {//审核者待审批（待审批转交）
                        if (waitAuthority.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId())) {
                            if (waitAuthority.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                                approval_menu.setVisibility(View.VISIBLE);
                                btn_approval_pass.setVisibility(View.VISIBLE);
                                btn_approval_no_pass.setVisibility(View.VISIBLE);
                                btn_approval_cancel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Archive rights on a confirmed workflow show the menu with all three buttons
                // hidden.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && userAuthority.equals(UserAuthority.ARCHIVE)) {//归档待归档
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }
    }

    //打款视图
    private void setFinancePayView() {
        if(apply==null){
            return;
        }
        setViewByApply(apply);
        rl_certificate.setVisibility(View.VISIBLE);
        tv_certificate_star.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
        submit.setText("确认打款");
        getWorkFlowById(apply.getWorkFlowId());
    }

    //财务查看视图
    private void setFinanceWatchView() {
        if(apply==null){
            return;
        }
        setViewByApply(apply);
        rl_certificate.setVisibility(View.VISIBLE);
        getWorkFlowById(apply.getWorkFlowId());
    }

    //根据文档设置视图
    private void setViewByApply(PettyCashApply apply) {
        cv_payment.setValue(apply.getPayTypeStr());
        cv_reason.setValue(apply.getContent());
        cv_price.setValue(NumUtil.formatNum(apply.getAmount()));
        cv_person.setValue(apply.getUserName());
        // Bank fields are filled and shown only for payType 0. Otherwise ll_bank visibility is
        // left unchanged.
        if (apply.getPayType() == 0) {
            ll_bank.setVisibility(View.VISIBLE);
            cv_bank.setValue(apply.getReceivingBankName());
            cv_bank_num.setValue(apply.getReceivingAccount());
            cv_subbranch.setValue(apply.getReceivingBankBranch());
        }
        // The certificate block is filled only when the list is non-empty.
        if (apply.getCertificateList() != null && apply.getCertificateList().size() > 0) {
            rl_certificate.setVisibility(View.VISIBLE);
            annex_certificate.setAnnexResource(apply.getCertificateList());
            annex_certificate.needAddWithAnnexListener(false);
        }
    }

    //根据文档设置视图
    private void setViewByApply(DocPettyCashApply apply) {
        cv_payment.setValue(apply.getPayTypeStr());
        cv_reason.setValue(apply.getContent());
        cv_price.setValue(NumUtil.formatNum(apply.getAmount()));
        cv_person.setValue(apply.getUserName());
        if (apply.getPayType() == 0) {
            ll_bank.setVisibility(View.VISIBLE);
            cv_bank.setValue(apply.getReceivingBankName());
            cv_bank_num.setValue(apply.getReceivingAccount());
            cv_subbranch.setValue(apply.getReceivingBankBranch());
        }
        if (apply.getCertificateList() != null && apply.getCertificateList().size() > 0) {
            rl_certificate.setVisibility(View.VISIBLE);
            annex_certificate.setAnnexResource(apply.getCertificateList());
            annex_certificate.needAddWithAnnexListener(false);
        }
    }

    //根据工作流获取记录
    private DocPettyCashApply getApplyByWorkFlow() {
        // Returns null if any link in the chain is missing, and setApprovalView then returns
        // before touching any view.
        return workFlow != null && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0 && workFlow.getDocInfoList().get(0) != null && workFlow.getDocInfoList().get(0).getDocInfo() != null
                ? workFlow.getDocInfoList().get(0).getDocInfo().getDocPettyCashApply() : null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_approval_cancel:  // 取消
                commomDialog = new CommomDialog(getActivity(), R.style.dialog, "确认撤销流程?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            approval_pass(2);
                        }
                    }
                });
                commomDialog.show();
                break;

            case R.id.btn_approval_no_pass: // 拒绝
                // Opening this dialog sends nothing. The rejection is posted from onEvent when a
                // type 32 event carries a non-empty reason.
                CreatFolderDialog.launchMe(getActivity(),null,null,"6");
                break;

            case R.id.btn_approval_pass:  // 同意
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
            case R.id.submit:
                // Only flag 0 (new application) and flag 3 (finance payment) act on the submit
                // button.
                if (flag==0){
                    submit();
                }else if (flag==3){
                    pay();
                }
                break;
        }
    }

    //提交
    private void submit() {
        if (cv_payment.isValueNull()) {
            T.showShort("请选择付款方式");
            return;
        }
        if (cv_reason.isValueNull()) {
            T.showShort("请输入申请事由");
            return;
        }
        if (cv_price.isValueNull() || ".".equals(cv_price.getValue())) {
            T.showShort("请输入申请金额");
            return;
        }
        // Only a value that parses to exactly zero is stopped here, so "0.00" is rejected.
        if (Double.parseDouble(cv_price.getValue()) == 0) {
            T.showShort("申请金额需大于0");
            return;
        }
        // Bank name, branch and account are required only for transfer.
        if (payType == 0) {
            if (cv_bank.isValueNull()) {
                T.showShort("请输入银行名称");
                return;
            }
            if (cv_subbranch.isValueNull()) {
                T.showShort("请输入开户支行");
                return;
            }
            if (cv_bank_num.isValueNull()) {
                T.showShort("请输入银行卡号");
                return;
            }
        }
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    commit();
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * 提交审批
     */
    protected void commit() {
        // This local workFlow is built for submission and does not replace the field.
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> list = new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        // Project and company ids are set on the workflow, the doc item, the doc info and the
        // apply.
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocPettyCashApply docPettyCashApply = new DocPettyCashApply();
        docPettyCashApply.setUserId(getCenter().getUserInfoFromSharePre().getId());
        docPettyCashApply.setUserName(getCenter().getUserInfoFromSharePre().getName());
        docPettyCashApply.setPayType(payType);
        docPettyCashApply.setType(1);
        docPettyCashApply.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docPettyCashApply.setProjectId(getCenter().getProjectId());
        docPettyCashApply.setContent(cv_reason.getValue());
        docPettyCashApply.setAmount(Double.parseDouble(cv_price.getValue()));

        // Cash applications leave the receiving bank fields unset.
        if (payType == 0) {
            docPettyCashApply.setReceivingBankName(cv_bank.getValue());
            docPettyCashApply.setReceivingAccount(cv_bank_num.getValue());
            docPettyCashApply.setReceivingBankBranch(cv_subbranch.getValue());
        }
        docInfo.setDocPettyCashApply(docPettyCashApply);
        workFlow.setType(WorkFlowType.APPLY_PETTY_CASH);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_APPLY_PETTY_CASH);
        workFlowDocItem.setDocInfo(docInfo);
        // The single document goes at index 0, which is where getApplyByWorkFlow and the creator
        // lookup read it.
        list.add(0, workFlowDocItem);
        workFlow.setDocInfoList(list);

        // Token, type and project id go in the query string, and the serialized workflow is the
        // body.
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" +
                String.format("?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(),
                        WorkFlowType.APPLY_PETTY_CASH.toString(), getCenter().getProjectId()
                ), GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Codes other than 0 and 1 get no message from this method.
                switch (response.getCode()) {
                    case 0://提交失败
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1://提交成功
                        T.showShort("提交成功");
                        // Type 66 is the same refresh event posted after a payment.
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PETTY_CASH_COMMIT));//通知列表刷新
                        finish();
                        break;
                }
            }
        });
    }

    //上传打款凭证并确认打款
    @Authority(30052)
    private void pay(){
        // A payment needs at least one certificate attachment.
        if(annex_certificate.isAttachmentEmpty()){
            T.showShort("请上传打款凭证");
            return;
        }
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_certificate);
                    dialog.dismiss();
                }
            }
        }).show();
    };

    /**
     * 上传打款凭证文件
     */
    protected void uploadFile(SimpleAnnex annex_certificate) {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                // A null or empty upload result sends nothing and shows no message.
                if (result != null && result.size() > 0) {
                    commit(result);
                }
            }
        });
        task.doExecute(annex_certificate.getAnnexPaths());
    }

    //财务确认打款
    protected void commit(List<Resource> result){
        // Status is set to 1 on the field apply before posting. It stays 1 even if the request
        // fails, and a record with status 1 opens in the watch view.
        apply.setStatus(1);
        apply.setCertificateList(result);
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/pettyCashApply/pettyCashPay"+
                String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(apply), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),PettyCashApplyActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PETTY_CASH_COMMIT));//通知列表刷新
                        finish();
                        break;
                }
            }
        });
    };

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_petty_cash_apply;
    }

    @Override
    public String getDynTitle() {
        // The title depends only on whether either extra was supplied.
        if(apply==null&&workFlow==null){
            return "备用金申请";
        }else{
            return "备用金申请详情";
        }
    }

    @Authority(20051)
    public static void launchMe(Activity activity,int flag){
        Intent intent=new Intent(activity,PettyCashApplyActivity.class);
        intent.putExtra("flag",flag);
        activity.startActivity(intent);
    }

    //接收员工查看或审核详情
    public static void launchMe(Activity activity, WorkFlow workFlow,
                                UserAuthority userAuthority, int flag) {
        Intent intent = new Intent(activity, PettyCashApplyActivity.class);
        intent.putExtra("workflow", workFlow);
        intent.putExtra("authority", userAuthority);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    //接收待打款或已打款
    public static void launchMe(Activity activity, PettyCashApply apply,int flag) {
        Intent intent = new Intent(activity, PettyCashApplyActivity.class);
        intent.putExtra("apply", apply);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * 审批，0代表同意,1代表拒绝,2代表撤回
     *
     * @param mark
     */
    private void approval_pass(final int mark) {
        // An unknown mark leaves url empty and params as "{}".
        String url = "";
        String params = "{}";
        switch (mark) {
            case 0://同意
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/confirm" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                params = "{\"status\":\"CONFIRM\"}";
                break;
            case 1://拒绝
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/cancel" +
                        String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reason = new JsonObject();
                // Every space is stripped, not just the ends. For example, "not enough" becomes
                // "notenough". turnbackReason must be set before mark 1 is used, which onEvent
                // does.
                reason.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                params = reason.toString();
                break;
            case 2://撤回
                // Withdrawal posts the default "{}" body.
                url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/del"
                        + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url, params, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response != null) {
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
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                        case -96:
                            // -96 is treated like success: the menu is hidden and the screen
                            // closes.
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
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    int confirm_wait, confirm_confirm, confirm_reject;

    /**
     * 审核界面回调
     *
     * @param message
     */
    public void onEvent(EventManager message) {
        // Only type 32 with a non-empty reason triggers a rejection. Empty reasons are ignored.
        if (message.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) {
            if (!TextUtils.isEmpty(message.getRefuseReason())) {
                turnbackReason = message.getRefuseReason();
                approval_pass(1);
            }
        }
    }

    //根据工作流ID获取工作流
    private void getWorkFlowById(String id) {
        // Only the first workflow returned is kept. It replaces the field so the detail button has
        // something to open.
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/workFlow/search" +
                String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // A code other than 1, or a null entry, is ignored silently.
                if (response.getCode() == 1) {
                    DemandEntry entry = response.getData();
                    if (entry != null) {
                        List<WorkFlow> flows = entry.getWorkFlowList();
                        if (flows != null && flows.size() > 0) {
                            workFlow = flows.get(0);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView. Without it, events would keep reaching this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
