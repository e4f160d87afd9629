/*
 * Lets the user fill in and submit a monthly salary application, using the fields and hooks of
 * SalaryDetailBaseActivity. buttonClick checks each required input and the attachment, then asks
 * for confirmation before calling uploadFile. commit builds a WorkFlow holding one document item
 * that wraps a DocSalaryManagement, then posts it to the submit endpoint. The activity is
 * registered with EventBus from initView until doInDestroy, so onEvent can copy an event's text
 * into the type field.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 薪资申请界面
 */
public class SalaryApplyActivity extends SalaryDetailBaseActivity {

    @Override
    public String getDynTitle() {
        return "员工薪酬申请";
    }
    @Override
    @Authority(20012)
    protected void buttonClick() {
        // The checks run in order and the first failing one shows its message and returns, so each
        // tap reports at most one missing field.
        if (TextUtils.isEmpty(tv_month.getText().toString())){
            T.showShort("请填写申请月份");
            return ;
        }
        if (TextUtils.isEmpty(tv_payment.getText().toString())){
            T.showShort("请填写付款方式");
            return ;
        }
        if (TextUtils.isEmpty(tv_type.getText().toString())){
            T.showShort("请填写申请类型");
            return ;
        }
        if (TextUtils.isEmpty(tv_content.getText().toString())){
            T.showShort("请填写付款内容");
            return ;
        }
        // Emptiness and numeric format are checked here, since commit parses this text with
        // Double.valueOf, which throws NumberFormatException on non-numeric text.
        if (TextUtils.isEmpty(tv_price.getText().toString())){
            T.showShort("请填写总金额");
            return ;
        }
        try {
            Double.valueOf(tv_price.getText().toString());
        } catch (NumberFormatException e) {
            T.showShort("请填写总金额");
            return ;
        }
        // The attachment is checked last, after all text fields pass.
        if (annex_attachment.isAttachmentEmpty()){
            T.showShort("请上传附件");
            return;
        }
        // The upload starts only on confirm. A cancel leaves the form unchanged.
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    uploadFile(annex_attachment);
                    dialog.dismiss();
                }
            }
        }).show();

    }
    @Override
    protected String getBtnText() {
        return "提交";
    }
    @Override
    protected boolean isContentEditable() {
        return true;
    }

    @Override
    protected boolean isCertificateEditable() {
        return false;
    }

    @Override
    protected boolean isShowCertificate() {
        return false;
    }

    @Override
    protected String getRightTopText() {
        return "历史记录";
    }

    @Override
    protected void rightTopClick() {
        // The right-hand button opens the list of earlier salary applications.
        SalaryListActivity.launchMe(getActivity());
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in doInDestroy. Without that pairing,
        // the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        super.initView();
    }

    /**
     * greenrobot EventBus delivers events to methods named onEvent. Only
     * TYPE_GUARANTEE_CONTENT_OTHER is handled, and an empty text leaves the current type
     * unchanged.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_GUARANTEE_CONTENT_OTHER:
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    tv_type.setText(eventManager.getRefuseReason());
                }
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void commit(List<Resource> otherAttachment) {
        // The request nests WorkFlow, then a list of one WorkFlowDocItem, then DocInfo, then
        // DocSalaryManagement. Project and company ids are set at each level.
        WorkFlow workFlow  =  new WorkFlow();
        WorkFlowDocItem workFlowDocItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> docInfoList= new ArrayList<>();
        workFlow.setProjectId(getCenter().getProjectId());
        workFlowDocItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        workFlowDocItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        DocSalaryManagement docSalaryManagement = new DocSalaryManagement();
        docSalaryManagement.setSubmitUserId(getCenter().getUserInfoFromSharePre().getId());
        docSalaryManagement.setSubmitUserName(getCenter().getUserInfoFromSharePre().getName());
        // The parse relies on the format check in buttonClick having passed for this text.
        docSalaryManagement.setTotalAmount(Double.valueOf(tv_price.getText().toString()));
        docSalaryManagement.setPayContent(tv_content.getText().toString());
        // getTimeInMillisByDay takes the month one-based, as setMonth stores it: month 3 gives
        // day 1 of March as the apply time.
        docSalaryManagement.setApplyTime(DateUtils.getTimeInMillisByDay(year,month,1));
        // applyType, year, month and payment are base-class fields holding the user's earlier
        // selections, not the text views.
        docSalaryManagement.setApplyType(applyType);
        docSalaryManagement.setYear(year);
        docSalaryManagement.setProjectId(getCenter().getProjectId());
        docSalaryManagement.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docSalaryManagement.setMonth(month);
        docSalaryManagement.setPayType(payment);
        // The same resource list is attached to both the salary document and the DocInfo.
        docSalaryManagement.setAttachmentList(otherAttachment);
        docInfo.setDocSalaryManagement(docSalaryManagement);
        docInfo.setOtherAttachmentList(otherAttachment);
        // The workflow type, the SUBMIT status and the document type together mark this as a new
        // salary submission.
        workFlow.setType(WorkFlowType.SALARY_MANAGEMENT);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_SALARY_MANAGEMENT);
        workFlowDocItem.setDocInfo(docInfo);
        // Inserting at index 0 of the empty list leaves this item as its only element.
        docInfoList.add(0, workFlowDocItem);
        workFlow.setDocInfoList(docInfoList);
        // The type and project id are sent in the query string as well as in the JSON body.
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + String.format(
                "?token=%s&type=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), WorkFlowType.SALARY_MANAGEMENT.toString(), getCenter().getProjectId()),
                GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Code 1 reports success and opens the history list without finishing this screen.
                // Codes other than 0 and 1 are ignored.
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        SalaryListActivity.launchMe(SalaryApplyActivity.this.getActivity());
                        break;
                }
            }
        });
    }

    /**
     * Starts the screen without a request code, so no result is returned to the caller.
     */
    public static void launchMe(Activity context) {
        Intent intent = new Intent(context, SalaryApplyActivity.class);
        context.startActivity(intent);
    }
}
