/*
 * Shows a petty-cash return screen in one of five modes chosen by flag: a new return form, two
 * read-only views, a workflow approval view, and a finance view with return and reject buttons.
 * The launchMe overloads put the flag, the two balances, a workflow with its authority, or an
 * apply record into the Intent. getAppPatternLayoutInfo copies these into fields, initView may
 * rewrite flag from the apply's status, and setViewByFlag fills the widgets. The form path checks
 * the input, uploads the voucher images, then posts a new return record. The other paths post
 * workflow or apply updates, and a refuse reason arriving through EventBus is routed by flag to
 * one of two reject calls.
 */
package com.zj.fennetor.modules.finance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocPettyCashApply;
import com.zj.fennetor.bean.ne.finance_other.PettyCashApply;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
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

import java.util.List;

/**
 * 备用金归还
 */
public class PettyCashReturnActivity extends BaseActivity {

    /**
     * The picker index doubles as the payType code: 0 is transfer and 1 is cash, the same codes
     * commit sends as the pay type.
     */
    private static final String[] PAYMENT = {"转账", "现金"};
    ContentView cv_payment;             //付款方式
    ContentView cv_price;               //归还金额
    ContentView cv_person;             //申请人
    ContentView cv_wait_price;         //待归还金额
    View tv_certificate_star;           //还款凭证
    LinearLayout ll_certificate;        //还款凭证的容器
    CommomDialog commomDialog;


    ContentView cv_reject;               //退回理由

    SimpleAnnex annex_certificate;      //还款凭证添加


    TextView submit;                    //提交
    View approval_menu;                 //审批菜单
    TextView btn_approval_no_pass;      //不通过
    TextView btn_approval_cancel;       //撤销
    TextView btn_approval_pass;         //通过


    protected static final int OPEN_CANMER = 3;
    WorkFlow workFlow;                  //可以显示审批的workflow


    PettyCashApply apply;
    int payType;

    /**
     * Counters filled only by setApprovalView while it scans the workflow's confirm list; they are
     * reset to 0 before each scan.
     */
    int confirm_wait;
    int confirm_confirm;
    int confirm_reject;

    int flag; //0申请  //1查看   2 审批  3 支付  4 归还查看
    UserAuthority userAuthority;


    LinearLayout ll_return_btns;

    TextView tv_return_certificate_star;
    SimpleAnnex annex_return_certificate;


    /**
     * Outstanding balances per pay method, passed in by the first launchMe overload. They default
     * to 0 when the extra is missing, so submit then rejects any positive amount for that method.
     */
    double transformAmount;
    double cashAmount;

    @Override
    protected void initView() {
        // Registration is required for onEvent to receive the refuse reason; it is paired with the
        // unregister in doInDestroy.
        EventBus.getDefault().register(this);
        cv_payment = (ContentView) findViewById(R.id.cv_payment);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_person = (ContentView) findViewById(R.id.cv_person);

        cv_wait_price = (ContentView) findViewById(R.id.cv_wait_price);

        tv_certificate_star = findViewById(R.id.tv_certificate_star);

        ll_certificate = (LinearLayout) findViewById(R.id.ll_certificate);
        annex_certificate = (SimpleAnnex) findViewById(R.id.annex_certificate);



        cv_reject = (ContentView) findViewById(R.id.cv_reject);


        submit = (TextView) findViewById(R.id.submit);
        approval_menu = findViewById(R.id.approval_menu);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);

        ll_return_btns=(LinearLayout) findViewById(R.id.ll_return_btns);
        tv_return_certificate_star=(TextView)findViewById(R.id.tv_return_certificate_star);
        annex_return_certificate=(SimpleAnnex)findViewById(R.id.annex_return_certificate);



        // Any launch that carries an apply record, except a plain staff view (flag 1), gets its
        // mode from the record. Status 2 gives the finance pay mode 3, and any other status gives
        // the read-only return view 4. For example, an apply with status 2 launched with mark 2
        // ends in mode 3.
        if (apply!=null&&flag != 1) {
            if (apply.getStatus()==2){
                flag = 3;
            }else {
                flag =4;
            }
        }

        setViewByFlag();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // initView reads flag, apply and the balances, so these extras must be loaded here before
        // initView runs. A missing flag gives 0, the new-form mode.
        flag = getIntent().getIntExtra("flag", 0);
        transformAmount=getIntent().getDoubleExtra("transformAmount",0d);
        cashAmount=getIntent().getDoubleExtra("cashAmount",0d);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workflow");
        userAuthority = (UserAuthority) getIntent().getSerializableExtra("authority");
        apply=(PettyCashApply)getIntent().getSerializableExtra("apply");
        return new AppPatternLayoutInfo() {
        };
    }


    /**
     * A flag outside 0 to 4 matches no case, and the layout keeps its default visibility.
     */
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

    /**
     * Only the new-form mode binds the photo helper to the voucher annex and shows the submit
     * button; the other modes leave the form read-only.
     */
    private void setStaffApplyView() {
        tv_return_certificate_star.setVisibility(View.VISIBLE);
        annex_return_certificate.bindGetPhotosHelper(getPhotosHelper()); //拿去附件对象
        submit.setVisibility(View.VISIBLE);

        cv_payment.setOptionPickListenerAndPickList(new ContentView.OnOptionsPickListener() {


            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cv_payment.setValue(PAYMENT[options1]);
                payType = options1;

                if (payType==0){
                    cv_wait_price.setValue(NumUtil.formatNum(transformAmount));
                }else if (payType==1){
                    cv_wait_price.setValue(NumUtil.formatNum(cashAmount));
                }
            }
        }, PAYMENT);

        cv_price.setFlag(ContentView.FLAG_INPUT);
        // The applicant is always the logged-in user, read from shared preferences.
        cv_person.setValue(getCenter().getUserInfoFromSharePre().getName());
    }

    private void setStaffWatchView() {
        if(apply==null){
            return;
        }
        setViewByApply(apply);
    }

    /**
     * The record here comes from the workflow's first document, not from the apply extra, so this
     * mode needs the workflow launchMe overload.
     */
    private void setApprovalView() {
        DocPettyCashApply apply = getApplyByWorkFlow();
        if(apply==null){
            return;
        }
        setViewByApply(apply);

        WorkFlowUserAuthority ceratorUserAuthority = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        if (userAuthority != null) {
            confirm_wait = 0;
            confirm_confirm = 0;
            confirm_reject = 0;


            // The loop variable shadows the userAuthority field; inside the loop the name means
            // each list entry. The match picks the authority whose user is the creator of the
            // first document, and a later match replaces an earlier one.
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0) {
                for (WorkFlowUserAuthority userAuthority : workFlow.getAuthorityList()) {
                    if (userAuthority.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) //拿到创建人的权限
                        ceratorUserAuthority = userAuthority;
                }
            }


            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) {
                // The loop walks backwards and clears each entry's wait mark. A later assignment
                // overwrites an earlier one, so confirmInfo ends as the WAIT entry with the lowest
                // index. For example, the statuses [CONFIRM, WAIT, WAIT] give confirmInfo at index
                // 1, confirm_wait 2 and confirm_confirm 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {


                    (workFlow.getConfirmInfoList().get(i)).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {  //查看审查过的数量。
                        confirm_confirm++;
                    }

                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {  //拿到最新的数值
                        confirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }

                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {  //驳回次数
                        confirm_reject++;
                    }


                }

            }

            // These checks run in sequence on the same menu. For a given authority, the workflow
            // status decides which block, if any, makes the menu visible.
            if (userAuthority != null) {
                if (userAuthority.equals(UserAuthority.VIEW)) {
                    approval_menu.setVisibility(View.GONE); //没有权限直接显示为空
                }


                if (userAuthority.equals(UserAuthority.EDIT)) {
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);

                    if (ceratorUserAuthority.getUserId() != null && ceratorUserAuthority.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {
                    }
                }


                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT)) { //流程是否是提交状态
                    if (userAuthority.equals(UserAuthority.CONFIRM)) {
                        // Pass and no-pass are shown only while the chosen waiting entry is
                        // assigned to the logged-in user. Another confirmer's pending step leaves
                        // the menu as it is.
                        if (confirmInfo != null && confirmInfo.getId() != null && confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                            approval_menu.setVisibility(View.VISIBLE);
                            btn_approval_pass.setVisibility(View.VISIBLE);
                            btn_approval_no_pass.setVisibility(View.VISIBLE);
                            btn_approval_cancel.setVisibility(View.GONE);
                        }
                    }
                }

                //有权限的话展示按钮
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus())) {
                    if (userAuthority.equals(UserAuthority.ARCHIVE)) {
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.GONE);
                        btn_approval_no_pass.setVisibility(View.GONE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }


            }
        }
    }

    /**
     * Used for mode 3. It shows the stored record and exposes the return and reject buttons that
     * lead to commit2 and launchReject.
     */
    private void setFinancePayView() {  //查看待归还
        if(apply==null){
            return;
        }
        setViewByApply(apply);


        tv_certificate_star.setVisibility(View.VISIBLE);


        ll_return_btns.setVisibility(View.VISIBLE);


    }

    private void setFinanceWatchView() { //查看归还
        if(apply==null){
            return;
        }
        setViewByApply(apply);
    }

    /**
     * Read-only fill for modes 1, 3 and 4. The reject reason appears only when one is stored, and
     * stored return vouchers are shown with adding turned off.
     */
    private void setViewByApply(PettyCashApply apply) {
        cv_payment.setValue(apply.getPayTypeStr());
        cv_price.setValue(NumUtil.formatNum(apply.getAmount()));
        cv_person.setValue(apply.getUserName());
        cv_wait_price.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(apply.getRejectedContent())){
            cv_reject.setVisibility(View.VISIBLE);
            cv_reject.setValue(apply.getRejectedContent());
        }

        if(apply.getReturnList()!=null&&apply.getReturnList().size()>0){
            annex_return_certificate.setAnnexResource(apply.getReturnList());
            annex_return_certificate.needAddWithAnnexListener(false);
        }

    }

    /**
     * The workflow record fills only the four summary fields; the reject reason and vouchers are
     * not shown in approval mode.
     */
    private void setViewByApply(DocPettyCashApply apply) {
        cv_payment.setValue(apply.getPayTypeStr());
        cv_price.setValue(NumUtil.formatNum(apply.getAmount()));
        cv_person.setValue(apply.getUserName());
        cv_wait_price.setVisibility(View.GONE);
    }

    /**
     * Returns null unless the workflow, its document list, the first document and that document's
     * info are all present; setApprovalView then shows nothing.
     */
    private DocPettyCashApply getApplyByWorkFlow() {
        DocPettyCashApply apply = null;
        if (workFlow != null && workFlow.getDocInfoList() != null && workFlow.getDocInfoList().size() > 0) {
            if (workFlow.getDocInfoList().get(0) != null && workFlow.getDocInfoList().get(0).getDocInfo() != null)
                apply = workFlow.getDocInfoList().get(0).getDocInfo().getDocPettyCashApply();
        }
        return apply;
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit: //提交
                submit();
                break;
            case R.id.btn_approval_no_pass: //不通过
            // Both no-pass and reject open the same reason dialog. The button's effect is decided
            // later in onEvent by flag: mode 2 cancels the workflow, and mode 3 rejects the apply.
            case R.id.btn_reject: //驳回
              launchReject();
                break;
            case R.id.btn_approval_cancel: //撤销
                // The dialog is kept in a field so approval_pass's onAfter can dismiss it once the
                // request ends, whatever the result.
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
            case R.id.btn_approval_pass: //审核通过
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
            case R.id.btn_return:  //归还
                ensure(); //提交
               break;
        }
    }

    @Authority(30052)
    public void launchReject() {
        CreatFolderDialog.launchMe(getActivity(),null,null,"6");
    }


    /**
     * Checks run in order: method chosen, amount entered, amount numeric and not zero, amount
     * within the chosen method's balance, voucher attached. The first failure shows a toast and
     * stops. For example, with transfer chosen, transformAmount 500 and an input of 600,
     * submission is refused.
     */
    private void submit() {
        if (cv_payment.isValueNull()) {
            T.showShort("请选择付款方式");
            return;
        }
        if (cv_price.isValueNull()) {
            T.showShort("请输入归还金额");
            return;
        }

        try {
            if (Double.parseDouble(cv_price.getValue()) == 0) {
                T.showShort("归还金额需大于0");
                return;
            }
        } catch (NumberFormatException e) {
            T.showShort("请输入归还金额");
            return;
        }

        // Parsing again is safe because the try block above has already accepted this same value.
        double returnAmount=Double.parseDouble(cv_price.getValue());
        if(payType==0){
            if(returnAmount>transformAmount){
                T.showShort("归还金额不得大于待归还金额");
                return;
            }
        }else if(payType==1){
            if(returnAmount>cashAmount){
                T.showShort("归还金额不得大于待归还金额");
                return;
            }
        }


        if (annex_return_certificate.isAttachmentEmpty()) {
            T.showShort("请上传还款凭证");
            return;
        }

        new CommomDialog(PettyCashReturnActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // Nothing is posted here. The record is built and sent only after the upload
                    // reports its resources back through uploadFile.
                    uploadFile(annex_return_certificate); //申请凭证
                    dialog.dismiss();
                }
            }
        }).show();

    }



    /**
     * Uses the apply extra with turnbackReason written into it, so it depends on onEvent having
     * set that reason first.
     */
    private void reject() { //不通过
        apply.setRejectedContent(turnbackReason);
        OkHttpClientManager.postAsyn("https://api.example/service/gwn/s/pettyCashApply/pettyCashrejected" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(apply), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), PettyCashReturnActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PETTY_CASH_COMMIT));
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });
    }


    @Authority(30052)
    private void ensure() {
        new CommomDialog(PettyCashReturnActivity.this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    commit2();
                    dialog.dismiss();
                }
            }
        }).show();

    }


    /**
     * The upload runs asynchronously. A null or empty result list stops the flow silently, and
     * only the return-voucher annex goes on to commit.
     */
    protected void uploadFile(final SimpleAnnex annex) {
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(this);
        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> result) {
                if (result != null && result.size() > 0) {

                    if (annex.getId() == R.id.annex_return_certificate) { //还款单
                        commit(result);
                    }
                }

            }

        });

        uploadResourceQiNiuTask.doExecute(annex.getAnnexPaths());
    }



    final void commit2() {
        // Sets the apply to status 3 before serializing it. On a server code of 0 the local object
        // keeps status 3 while the screen stays open.
        apply.setStatus(3);

        // The response codes 1 and 0 are handled; any other code shows nothing and leaves the
        // screen open.
        OkHttpClientManager.postAsyn("https://api.example/service/gwn/s/pettyCashApply/pettyCashReturn" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(apply), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), PettyCashReturnActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PETTY_CASH_COMMIT));
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });
    }


    /**
     * Builds a fresh record rather than reusing the apply field. It takes the user, company and
     * project from the session, and uses the amount text that submit has already checked.
     */
    protected void commit(List<Resource> result) {
        PettyCashApply apply=new PettyCashApply();
        apply.setUserId(getCenter().getUserInfoFromSharePre().getId());
        apply.setUserName(getCenter().getUserInfoFromSharePre().getName());
        apply.setPayType(payType);//支付方式   0 转账   1 现金
        apply.setType(2); //0 领用  1 借备用金  2 备用金归还

        apply.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        apply.setProjectId(getCenter().getProjectId());
        apply.setReturnList(result);

        // The amount is read again at upload-finish time, so an edit made during the upload would
        // be sent.
        apply.setAmount(Double.parseDouble(cv_price.getValue()));
        OkHttpClientManager.postAsyn("https://api.example/service/gwn/s/pettyCash/add" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(apply), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), PettyCashReturnActivity.this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                switch (response.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        EventBus.getDefault().post(new EventManager(EventManager.TYPE_PETTY_CASH_COMMIT));
                        finish();
                        break;
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                }
            }
        });
    }



    @Override


    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_petty_cash_return;
    }

    @Override
    public String getDynTitle() {
        // A new return form arrives with neither apply nor workflow; every detail launch carries
        // one of them.
        if(apply==null&&workFlow==null)
            return "备用金归还";
        else
            return "备用金归还详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }


    @Authority(20051)
    public static void launchMe(Activity activity,int flag,double cashAmount,double transformAmount) {
        Intent intent = new Intent(activity, PettyCashReturnActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("cashAmount", cashAmount);
        intent.putExtra("transformAmount", transformAmount);
        activity.startActivity(intent);
    }

    /**
     * The mark becomes flag directly, since initView rewrites flag only when an apply extra is
     * present.
     */
    public static void launchMe(Activity activity,WorkFlow workFlow,UserAuthority userAuthority,int mark) {
        Intent intent = new Intent(activity, PettyCashReturnActivity.class);
        intent.putExtra("workflow", workFlow);
        intent.putExtra("authority", userAuthority);
        intent.putExtra("flag", mark);
        activity.startActivity(intent);
    }

    /**
     * Unless mark is 1, initView replaces mark with 3 or 4 based on the apply's status.
     */
    public static void launchMe(Activity activity,PettyCashApply apply,int mark) {
        Intent intent = new Intent(activity, PettyCashReturnActivity.class);
        intent.putExtra("apply", apply);
        intent.putExtra("flag", mark);
        activity.startActivity(intent);
    }


    /**
     * 项目查看流程
     * 0 通过
     * 1 不通过
     * 2 撤销
     */
    private void approval_pass(final int mark) {
        // Case 0 sends a CONFIRM status. Case 1 sends the refuse reason with all spaces removed.
        // Case 2 keeps the empty JSON body and passes the workflow id as a query parameter.
        String url = "";
        String json = "{}";
        switch (mark) {
            case 0:
                url = "https://api.example/service/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                json = "{\"status\":\"CONFIRM\"}";
                break;

            case 1:
                url = "https://api.example/service/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reasonObject = new JsonObject();
                reasonObject.addProperty("turnbackReason", turnbackReason.replace(" ", ""));
                json = reasonObject.toString();
                break;
            case 2:
                url = "https://api.example/service/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;

        }
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), PettyCashReturnActivity.this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response == null) {
                    return;
                }
                // Code 1 and code -96 both hide the menu and close the screen; -96 reports that
                // this user's approval is already recorded. Codes 0 and -53 keep the screen open
                // so the user can retry or log in again.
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
                        approval_menu.setVisibility(View.GONE);
                        T.showShort("您已审核通过，等待后续人员审核");
                        finish();
                        break;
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


    /**
     * On Android 6 and later the camera permission is requested first, with OPEN_CANMER as the
     * request code. Older versions, or an already granted permission, open the picker directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);

            } else {
                getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }


    /**
     * Set only by onEvent, and read by reject and by approval_pass case 1.
     */
    String turnbackReason;

    public void onEvent(EventManager eventManager) {
        // An empty reason is ignored. Modes other than 2 and 3 store the reason but send nothing.
        if (eventManager.getType() == EventManager.TYPE_MATERIAL_APPROVE_REFUSE) { //不通过原因
            if (!TextUtils.isEmpty(eventManager.getRefuseReason())) { //回去不通过原因
                turnbackReason = eventManager.getRefuseReason();
                if(flag==2){
                    approval_pass(1); //审批不通过
                }else if(flag ==3){
                    reject(); //驳回
                }

            }
        }
    }


    /**
     * Replaces workFlow with the first match from the search. An empty list shows a toast and
     * leaves the field unchanged, and a non-1 code is ignored.
     */
    private void getWorkFlowById(String id) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("id",id);
        OkHttpClientManager.postAsyn("https://api.example/service/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry demandEntry = response.getData();
                    if (demandEntry == null) {
                        return;
                    }
                    List<WorkFlow> list = demandEntry.getWorkFlowList();

                    if (list != null && list.size() > 0) {
                        workFlow = list.get(0);
                    } else {
                        T.showShort("数据获取失败");
                    }
                }
            }
        });

    }





}
