/*
 * Shows one salary payment record and lets the user upload a payment voucher to confirm that it
 * was paid. The record arrives as the Serializable intent extra "management" and is cached by
 * getManagement, which the title, button text, voucher editability and initView all read. initView
 * fills the read-only fields and requests the record's workflow, which is kept for the top-right
 * approval-detail button. buttonClick requires a voucher and asks for confirmation before starting
 * the upload. commit sends the record marked as paid; on success it posts a TYPE_SALARY_COMMIT
 * event with the list position and the returned record, then finishes.
 */
package com.zj.fennetor.modules.finance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.finance_other.DocSalaryManagement;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.view.CommomDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 类名称：SalaryPayDetailActivity
 * 类描述：确认打款
 */

public class SalaryPayDetailActivity extends SalaryDetailBaseActivity {

    /**
     * Filled on first use by getManagement from the "management" extra, and reused by every later
     * call.
     */
    DocSalaryManagement management;

    /**
     * Stays null until the workflow search returns a non-empty list, so a top-right tap before
     * then does nothing.
     */
    WorkFlow workFlow;

    @Override
    @Authority(30012)
    protected void buttonClick() {
        // A voucher is required: with no attachment the user gets a toast and no confirm dialog
        // appears.
        if (annex_certificate.isAttachmentEmpty()) {
            T.showShort("请上传打款凭证");
            return;
        }
        new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm starts the voucher upload, and the dialog is dismissed after the
                // upload starts.
                if (confirm) {
                    //先上传附件
                    uploadFile(annex_certificate);
                    dialog.dismiss();
                }
            }
        }).show();
    }

    @Override
    protected void rightTopClick() {
        if (workFlow != null) {
            ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
        }
    }

    @Override
    public String getDynTitle() {
        if (getManagement().isPayed()) {
            return "薪酬支出详情";
        }
        return "确认打款";
    }

    /**
     * The extra is read only while the cache is null. If the extra is missing, every call returns
     * a new empty record that is not cached, so callers never get null but changes made to it are
     * not kept.
     */
    private DocSalaryManagement getManagement() {
        if (management == null) {
            management = (DocSalaryManagement) getIntent().getSerializableExtra("management");
        }
        if (management == null) {
            return new DocSalaryManagement();
        }
        return management;
    }

    @Override
    protected boolean isCertificateEditable() {
        // Vouchers can be edited only while the record is unpaid; paid records show their stored
        // vouchers read-only.
        return !getManagement().isPayed();
    }

    @Override
    protected String getRightTopText() {
        return "审批详情";
    }

    @Override
    protected String getBtnText() {
        // A paid record gets an empty button label because there is nothing left to confirm.
        if (getManagement().isPayed()) return "";
        return "确认打款";
    }

    @Override
    protected void commit(List<Resource> attachments) {
        // Marks the cached record as paid (status 1) and attaches the uploaded vouchers before it
        // is serialized with Gson as the request body.
        DocSalaryManagement management = getManagement();
        management.setPayStatus(1);
        management.setCertificateList(attachments);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/salary/paySalaryCommit" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()),
                GsonUtil.toJson(management), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Code 0 shows a retry toast and code 1 is success; any other code has no
                        // branch here.
                        switch (response.getCode()) {
                            case 0:
                                T.showShort("信息提交失败,请重试");
                                break;
                            case 1:
                                T.showShort("提交成功");
                                EventManager manager = new EventManager(EventManager.TYPE_SALARY_COMMIT);
                                // The position comes from the launch intent (default 0), so the
                                // receiver can find the row to replace with the returned record.
                                manager.setPosition(getIntent().getIntExtra("position", 0));
                                manager.setManagement(response.getData().getSalaryManagement());
                                EventBus.getDefault().post(manager);
                                finish();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_month.setText(String.format("%d年%d月", getManagement().getYear(), getManagement().getMonth()));
        tv_price.setText(NumUtil.formatNum(getManagement().getTotalAmount()));
        tv_content.setText(getManagement().getPayContent());
        tv_type.setText(getManagement().getType());
        tv_payment.setText(getManagement().getPayTypeString());
        annex_attachment.setAnnexResource(getManagement().getAttachmentList());
        // Stored vouchers are loaded only for paid records, so an unpaid record starts with an
        // empty voucher area for upload.
        if (getManagement().isPayed()) {
            annex_certificate.setAnnexResource(getManagement().getCertificateList());
        }
        getWorkFlow(getManagement().getWorkFlowId());
    }

    public void getWorkFlow(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                // Only code 1 is handled. Null data is ignored without a message, and an empty or
                // null list shows a failure toast.
                if (response.getCode() == 1) {
                    DemandEntry demandEntry = response.getData();
                    if (demandEntry != null) {
                        List<WorkFlow> list = demandEntry.getWorkFlowList();
                        if (list != null && list.size() > 0) {
                            workFlow = list.get(0);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * The "management" and "position" keys must match the ones read in getManagement and the
     * commit callback.
     */
    public static void launchMe(Activity activity, DocSalaryManagement management, int position) {
        Intent intent = new Intent(activity, SalaryPayDetailActivity.class);
        intent.putExtra("management", management);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

}
