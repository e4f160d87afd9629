/*
 * Shows a tax-payment record and lets the user either act on its approval workflow or upload
 * payment certificates to mark it as paid. One launchMe variant passes a WorkFlow plus a
 * UserAuthority: initView then draws the record embedded in that workflow and decides which
 * approval buttons to show. The other passes a DocTaxPaid: initView draws that record and then
 * fetches its workflow so the top-right button can open the approval details. Approval actions go
 * through approval_pass, which picks a confirm, cancel or delete request from an int mark; the
 * rejection reason arrives later as an EventBus event. Submitting checks a permission, uploads the
 * chosen certificates, then commits the record with pay status 1, broadcasts the result and closes
 * the screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfo;
import com.zj.fennetor.bean.ne.materiel.WorkFlowConfirmInfoStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowUserAuthority;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.finance.adapter.TaxDetailAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaxDetailActivity extends BaseActivity {
    RecyclerView rv_tax;
    TextView submit;
    TaxDetailAdapter adapter;
    WorkFlow workFlow;
    DocTaxPaid docTaxPaid;
    UserAuthority authority;
    protected final static int OPEN_CANMER = 3;
    ContentView invoice_price;
    CommomDialog commomDialog;
    TextView btn_approval_pass, btn_approval_no_pass, btn_approval_cancel;
    LinearLayout approval_menu;
    View ll_certificate, tv_certificate_star, ll_bank;
    /**
     * Counts of confirm entries by status; they are reset to zero and recounted in initView, and
     * only when an authority extra was passed.
     */
    int confirm_confirm, confirm_wait,confirm_reject;
    View rl_create;
    SimpleAnnex annex_certificate, annex_attachment;
    /**
     * Rejection reason taken from onEvent; approval_pass(1) reads it, so onEvent must set it
     * before that call.
     */
    String turnbackReason;


    @Override
    public String getDynTitle() {
        // initView reads docTaxPaid but never fills it from the intent; this assignment is the
        // only place the "paid" extra is read. A pay status of 1 gives the detail title, and any
        // other status gives the confirm-payment title. With no extra the detail title is used.
        docTaxPaid = (DocTaxPaid) getIntent().getSerializableExtra("paid");
        if (docTaxPaid!=null){
            if (docTaxPaid.getPayStatus()==1){
               return "税额详情";
            }else {
               return "确认打款";
            }
        }
        return "税额详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
           return new AppPatternLayoutInfo(){
               @Override
               public View createRightNavigation(FrameLayout mFlRightNavigation) {
                   // Inflated without a parent, so the caller-supplied frame decides where the
                   // view is placed.
                   TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top,null);
                   tv.setText("审批详情");
                   tv.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // workFlow comes either from the intent or from the asynchronous
                           // getWorkFlow call, so a tap before the fetch returns is ignored.
                           if (workFlow == null) {
                               return;
                           }
                           ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                       }
                   });
                   return tv;
               }
           };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tax_detail_finance;
    }

    @Override
    protected void initView() {
        // Registers so that onEvent receives EventManager posts; doInDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        workFlow = (WorkFlow) getIntent().getSerializableExtra("workFlow");
        authority = (UserAuthority) getIntent().getSerializableExtra("authority");
        adapter = new TaxDetailAdapter();
        rv_tax = (RecyclerView) findViewById(R.id.rv_tax);
        submit = (TextView) findViewById(R.id.submit);
        rv_tax.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is bound before the header and footer are added, and later setNewData calls
        // only replace the rows between them.
        adapter.bindToRecyclerView(rv_tax);
        View header = View.inflate(getActivity(), R.layout.head_tax_apply, null);
        invoice_price = (ContentView) header.findViewById(R.id.invoice_price);
        // The invoice amount is display-only here; it is filled from whichever record is present.
        invoice_price.setFlag(ContentView.FLAG_SHOW_ONLY);
        View footer = View.inflate(getActivity(), R.layout.footer_tax_detail, null);
        TextView tv_price_all = (TextView) footer.findViewById(R.id.tv_price_all);
        TextView tv_payment = (TextView) footer.findViewById(R.id.tv_payment);
        TextView tv_collect_name = (TextView) footer.findViewById(R.id.tv_collect_name);
        TextView tv_collect_bank = (TextView) footer.findViewById(R.id.tv_collect_bank);
        TextView tv_account_bank = (TextView) footer.findViewById(R.id.tv_account_bank);
        TextView tv_bank_number = (TextView) footer.findViewById(R.id.tv_bank_number);
        tv_certificate_star = footer.findViewById(R.id.tv_certificate_star);

        approval_menu = (LinearLayout) findViewById(R.id.approval_menu);
        btn_approval_pass = (TextView) findViewById(R.id.btn_approval_pass);
        btn_approval_cancel = (TextView) findViewById(R.id.btn_approval_cancel);
        btn_approval_no_pass = (TextView) findViewById(R.id.btn_approval_no_pass);
        rl_create = footer.findViewById(R.id.rl_create);
        ll_certificate = footer.findViewById(R.id.ll_certificate);
        ll_bank = footer.findViewById(R.id.ll_bank);
        annex_attachment = (SimpleAnnex) footer.findViewById(R.id.annex_attachment);
        annex_certificate = (SimpleAnnex) footer.findViewById(R.id.annex_certificate);
        // Existing attachments are only listed; the user can't add to them. The certificate annex
        // is switched the same way later, unless the record is still unpaid.
        annex_attachment.needAddWithAnnexListener(false);

        adapter.addHeaderView(header);
        adapter.addFooterView(footer);

        // The record is taken from the first doc-info entry only when the list is non-empty and
        // every link in the chain is non-null; otherwise paid stays null and the workflow part
        // draws nothing.
        DocTaxPaid paid=null;
        if (workFlow != null) {
            annex_certificate.needAddWithAnnexListener(false);
            if (workFlow.getDocInfoList()!=null&&workFlow.getDocInfoList().size()>0&&workFlow.getDocInfoList().get(0)!=null&&workFlow.getDocInfoList().get(0).getDocInfo()!=null){
                paid = workFlow.getDocInfoList().get(0).getDocInfo().getDocTaxPaid();
            }
            if (paid!= null) {
                invoice_price.setValue(NumUtil.formatNum(paid.getInvoiceAmount()));
                adapter.setNewData(paid.getPayList());
                tv_price_all.setText(NumUtil.formatNum(paid.getTotalAmount()));
                tv_payment.setText(paid.getType());
                tv_collect_name.setText(paid.getCollectName());
                // Pay type 1 means bank details are shown; any other value hides the whole bank
                // block.
                if (paid.getPayType() == 1) {
                    tv_collect_bank.setText(paid.getCollectBank());
                    tv_bank_number.setText(paid.getBankNumber());
                    tv_account_bank.setText(paid.getAccountBank());
                } else {
                    ll_bank.setVisibility(View.GONE);
                }
                annex_attachment.setAnnexResource(paid.getAttachmentList());
                // Certificates are shown only for a PAYSALARY workflow that has at least one
                // certificate; in every other case the certificate section is hidden.
                if (WorkFlowStatus.PAYSALARY.equals(workFlow.getStatus())) {
                    if (paid.getCertificateList()!=null&&paid.getCertificateList().size()>0){ //打款凭证列表
                        annex_certificate.setAnnexResource(paid.getCertificateList());
                    }else {
                        ll_certificate.setVisibility(View.GONE);
                    }
                } else {
                    ll_certificate.setVisibility(View.GONE);
                }

            }
        }

        // Empty defaults let the getters below run when no authority entry or waiting confirm
        // entry is found.
        WorkFlowUserAuthority affairsOfSection = new WorkFlowUserAuthority();
        WorkFlowConfirmInfo confirmInfo = new WorkFlowConfirmInfo();
        if (authority != null) {
            confirm_wait = confirm_confirm = confirm_reject =0;
            if (workFlow.getAuthorityList() != null && workFlow.getAuthorityList().size() > 0 && workFlow.getDocInfoList()!=null&&workFlow.getDocInfoList().size()>0&&workFlow.getDocInfoList().get(0)!=null&&workFlow.getDocInfoList().get(0).getDocInfo()!=null) {//权限获取
                // Picks the authority entry whose user is the document creator; if several match,
                // the last one wins.
                for (WorkFlowUserAuthority item : workFlow.getAuthorityList()) {//遍历
                    if (item.getUserId().equals(workFlow.getDocInfoList().get(0).getDocInfo().getCreaterId())) {
                        affairsOfSection = item;
                    }
                }
            }
            if (workFlow.getConfirmInfoList() != null && workFlow.getConfirmInfoList().size() > 0) { //审批流程信息列表
                // Walks from the last entry to the first, clearing isWait on each entry and
                // counting statuses. Because it runs backwards, confirmInfo ends as the
                // lowest-index WAIT entry. Example: statuses [CONFIRM, WAIT, WAIT] give
                // confirm_confirm 1 and confirm_wait 2, and confirmInfo is the entry at index 1.
                for (int i = workFlow.getConfirmInfoList().size() - 1; i >= 0; i--) {//筛选出第一个待确认提交者
                    workFlow.getConfirmInfoList().get(i).setIsWait(0);
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.CONFIRM)) {
                        confirm_confirm++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {
                        confirmInfo = workFlow.getConfirmInfoList().get(i);
                        confirm_wait++;
                    }
                    if (workFlow.getConfirmInfoList().get(i).getStatus().equals(WorkFlowConfirmInfoStatus.REJECT)) {
                        confirm_reject++;
                    }
                }
            }
            if (authority != null) {
                // VIEW hides the menu entirely. EDIT shows the menu with all three buttons hidden.
                if (authority.equals(UserAuthority.VIEW)) { //查看
                    approval_menu.setVisibility(View.GONE);
                }
                if (authority.equals(UserAuthority.EDIT)) { //编辑
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                    if (affairsOfSection.getUserId() != null && affairsOfSection.getUserId().equals(getCenter().getUserRole().getUserId()) && confirm_confirm == 0) {//事务主管 && 无确认者
                    }
                    if (confirm_reject >0) {// 任何一个已拒绝
                    }
                }
                // Pass and reject appear only when the flow is SUBMIT, the user holds CONFIRM, and
                // the pending confirm entry belongs to the logged-in user and is still WAIT.
                if (workFlow.getStatus().equals(WorkFlowStatus.SUBMIT) && authority.equals(UserAuthority.CONFIRM)) {//已提交 && 确认者
                    if (confirmInfo != null && confirmInfo.getId() != null && confirmInfo.getConfirmerId().equals(getCenter().getUserInfoFromSharePre().getId()) && confirmInfo.getStatus().equals(WorkFlowConfirmInfoStatus.WAIT)) {//当前登录确认者待确认
                        approval_menu.setVisibility(View.VISIBLE);
                        btn_approval_pass.setVisibility(View.VISIBLE);
                        btn_approval_no_pass.setVisibility(View.VISIBLE);
                        btn_approval_cancel.setVisibility(View.GONE);
                    }
                }
                // An archiver on a confirmed flow sees the menu bar but none of the three buttons.
                if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus()) && authority.equals(UserAuthority.ARCHIVE)) {// 已确认 && 存档人
                    approval_menu.setVisibility(View.VISIBLE);
                    btn_approval_pass.setVisibility(View.GONE);
                    btn_approval_no_pass.setVisibility(View.GONE);
                    btn_approval_cancel.setVisibility(View.GONE);
                }
            }
        }

        // Draws the standalone record the same way as the workflow path. If both extras were
        // passed, these values overwrite the earlier ones, and setNewData replaces the pay list.
        if (docTaxPaid!=null){
            invoice_price.setValue(NumUtil.formatNum(docTaxPaid.getInvoiceAmount()));
            adapter.setNewData(docTaxPaid.getPayList());
            tv_price_all.setText(NumUtil.formatNum(docTaxPaid.getTotalAmount()));
            tv_payment.setText(docTaxPaid.getType());
            tv_collect_name.setText(docTaxPaid.getCollectName());
            if (docTaxPaid.getPayType() == 1) {
                tv_collect_bank.setText(docTaxPaid.getCollectBank());
                tv_bank_number.setText(docTaxPaid.getBankNumber());
                tv_account_bank.setText(docTaxPaid.getAccountBank());
            } else {
                ll_bank.setVisibility(View.GONE);
            }
            annex_attachment.setAnnexResource(docTaxPaid.getAttachmentList());
            // Pay status 1 makes the certificates read-only and hides submit. Any other status
            // marks the certificate as required, connects the photo helper so images can be added,
            // and shows submit.
            if (docTaxPaid.getPayStatus()==1){ //已打款
                annex_certificate.needAddWithAnnexListener(false);
                if (docTaxPaid.getCertificateList()!=null&&docTaxPaid.getCertificateList().size()>0){ //打款凭证列表
                    annex_certificate.setAnnexResource(docTaxPaid.getCertificateList());
                }
               submit.setVisibility(View.GONE);
            }else { //待打款之后可以回传凭证
                tv_certificate_star.setVisibility(View.VISIBLE);
                annex_certificate.bindGetPhotosHelper(getPhotosHelper());
                submit.setVisibility(View.VISIBLE);
            }
            // Fetches the workflow by id so the top-right approval-details button has something to
            // open.
            getWorkFlow(docTaxPaid.getWorkFlowId());
        }
    }
    /**
     * From Android M on, a missing camera permission is only requested, using code OPEN_CANMER,
     * and the picker dialog is not shown in that call. Once the permission is granted, or on older
     * versions, the dialog opens directly.
     */
    private void selectPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        OPEN_CANMER);
            } else {
               getPhotosHelper().showSelectPicDialog();
            }
        } else {
            getPhotosHelper().showSelectPicDialog();
        }
    }
    /**
     * Posts the id and, on code 1, keeps the first workflow returned. An empty or null list shows
     * a failure toast. Null data or any other code changes nothing.
     */
    public  void getWorkFlow(String id){
        JsonObject params = new JsonObject();
        params.addProperty("id",id);
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),params.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                if (result.getCode()==1){
                    DemandEntry entry = result.getData();
                    if (entry!=null){
                        List<WorkFlow> workFlowList = entry.getWorkFlowList();
                        if (workFlowList!=null&&workFlowList.size()>0){
                            workFlow = workFlowList.get(0); //审批对象
                        }else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the approval buttons and submit. Pass and cancel first ask for confirmation
        // through the shared commomDialog field, so that the request's onAfter can dismiss it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_approval_pass://通过审批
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
            case R.id.btn_approval_no_pass://不通过
                // Opens a dialog instead of sending a request; onEvent turns the refuse event that
                // carries a reason into approval_pass(1).
                CreatFolderDialog.launchMe(getActivity(), null, null, "6");
                break;
            case R.id.submit://提交
                submit();
                break;
            case R.id.btn_approval_cancel://撤销流程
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
        }
    }

    /**
     * Mark 0 confirms with a CONFIRM status body, mark 1 cancels with the reason as the body, and
     * mark 2 deletes with an empty JSON object. Any other mark leaves the URL empty. Every mark
     * reads workFlow.getId(), so workFlow must be set first.
     */
    private void approval_pass(int mark) {
        String url_approval_pass = "";
        String params = "{}";
        switch (mark) {
            case 0:
                url_approval_pass = "https://api.example/appSvc/gwn/s/workFlow/confirm" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                params = "{\"status\":\"CONFIRM\"}";
                break;
            case 1:
                url_approval_pass = "https://api.example/appSvc/gwn/s/workFlow/cancel" + String.format("?token=%s&workFlowId=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                JsonObject reason = new JsonObject();
                // Removes every space, not just the outer ones; for example "too  high" is sent as
                // "toohigh".
                reason.addProperty("turnbackReason", turnbackReason.replace(" ",""));
                params = reason.toString();
                break;
            case 2:
                url_approval_pass = "https://api.example/appSvc/gwn/s/workFlow/del" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), workFlow.getId());
                break;
        }
        OkHttpClientManager.postAsyn(url_approval_pass, params, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {

            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // Code 0 reports failure. Code 1 hides the menu, shows a mark-specific message
                    // and closes the screen. Code -53 reports an expired token. Code -96 is
                    // treated as already approved and also closes the screen. Other codes and a
                    // null result do nothing.
                    switch (result.getCode()) {
                        case 0:
                            T.showShort("流程审核失败,请重试");
                            break;
                        case 1:
                            approval_menu.setVisibility(View.GONE);
                            switch (mark) {
                                case 0:T.showShort("审核通过");break;
                                case 1:T.showShort("审核不通过");break;
                                case 2:T.showShort("流程成功撤回");break;
                            }
                            finish();
                            break;
                        case -53:T.showShort("Token失效,请重新登录");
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
                if (commomDialog != null && commomDialog.isShowing()) {
                    commomDialog.dismiss();
                }
            }
        });
    }
    /**
     * Holds the Authority annotation of submit; it is looked up by reflection once and then
     * reused.
     */
    private static Annotation authorityAnnotation ;
    @Authority(value = 30022)
    private void submit() {
        PermissionAspect aspectOf = PermissionAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(submitJoinPoint, this, this);
        if (authorityAnnotation == null) {
            try {
                authorityAnnotation = TaxDetailActivity.class.getDeclaredMethod("submit").getAnnotation(Authority.class);
            } catch (NoSuchMethodException e) {
                // NoSuchMethodException is checked, so sneakyThrow rethrows it without wrapping or
                // declaring it.
                throw sneakyThrow(e);
            }
        }
        submitAdvice(this, joinPoint, aspectOf, joinPoint, (Authority) authorityAnnotation);
    }

    /**
     * doSubmit runs only when PermissionUtil accepts the annotation value. Exceptions and other
     * throwables are printed and swallowed, so a failure leaves the screen as it was.
     */
    private static final void submitAdvice(TaxDetailActivity activity, JoinPoint joinPoint, PermissionAspect aspectOf, ProceedingJoinPoint point, Authority annotation) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(annotation.value()))
                doSubmit(activity, point);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static final void doSubmit(final TaxDetailActivity activity, JoinPoint pjp) {
        // At least one certificate must be chosen before the confirmation dialog appears.
        if (activity.annex_certificate.isAttachmentEmpty()) {
            T.showShort("请上传打款凭证");
            return;
        }
        new CommomDialog(activity, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    activity.uploadFile(activity.annex_certificate);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Uploads the annex file paths; when the listener gets a non-empty resource list, it passes
     * the list to commit. A null or empty result stops silently.
     */
    protected void uploadFile(SimpleAnnex simple) {
        UploadResourceQiNiuTask task = new UploadResourceQiNiuTask(this);
        task.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> rsInfos) {
                if (rsInfos != null && rsInfos.size() > 0) {
                    commit(rsInfos);
                }
            }
        });
        task.doExecute(simple.getAnnexPaths());
    }

    protected void commit(List<Resource> rsInfos) {
        // docTaxPaid is changed before the request is sent, so the local copy shows pay status 1
        // and the new certificates even if the commit fails.
        docTaxPaid.setPayStatus(1);
        docTaxPaid.setCertificateList(rsInfos);
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/salary/taxPaidCommit" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(docTaxPaid), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                // On code 1, the list position from the intent (default 0) and the returned tax
                // record are broadcast as a TYPE_SALARY_COMMIT event, and then the screen closes.
                // Code 0 shows a retry message; other codes do nothing.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventManager eventManager = new EventManager(EventManager.TYPE_SALARY_COMMIT);
                        eventManager.setPosition(getIntent().getIntExtra("position",0));
                        eventManager.setPaid(result.getData().getTaxPaid());
                        EventBus.getDefault().post(eventManager);
                        finish();
                        break;
                }
            }

        });

    }
    /**
     * Reacts only to a refuse event whose reason is non-empty, then sends the cancel request with
     * that reason.
     */
    public void onEvent(EventManager event) {
        if (event.getType()==EventManager.TYPE_MATERIAL_APPROVE_REFUSE&&!TextUtils.isEmpty(event.getRefuseReason())){
            turnbackReason = event.getRefuseReason();
            approval_pass(1);
        }
    }

    /**
     * Static description of the submit execution; it is filled once by the static initializer,
     * before submit can run.
     */
    private static JoinPoint.StaticPart submitJoinPoint;
    
    private static void initJoinPoints() {
        Factory factory = new Factory("TaxDetailActivity.java", TaxDetailActivity.class);
        // Describes submit as a private, parameterless void method of this class for the
        // join-point factory.
        submitJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "submit", "com.zj.fennetor.modules.finance.activity.TaxDetailActivity", "", "", "", "void"), 428);
    }

    // Rethrows the given throwable unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)".
        throw (E) thrown;
    }
    

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView, so this activity stops receiving events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    static {
        // Runs once when the class loads, so submitJoinPoint exists before any instance calls
        // submit.
        initJoinPoints();
    }


    /**
     * Opens the payment screen for a standalone record. The position is carried through so the
     * commit event can identify the list row.
     */
    public static void launchMe(Activity activity, DocTaxPaid paid,int position) {
        Intent intent = new Intent(activity, TaxDetailActivity.class);
        intent.putExtra("paid", paid);
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    /**
     * Opens the approval view; the authority chosen here decides which approval buttons initView
     * shows.
     */
    public static void launchMe(Activity activity, WorkFlow workFlow, UserAuthority authority) {
        Intent intent = new Intent(activity, TaxDetailActivity.class);
        intent.putExtra("workFlow", workFlow);
        intent.putExtra("authority", authority);
        activity.startActivity(intent);
    }
    
}
