/*
 * Shows one cost payment passed in the intent under "payment" and, when its data status is 1, lets
 * the user attach payment vouchers and confirm the payment. The payment is read while the right
 * navigation is built. initView then fills the fields through setView and fetches the approval
 * workflow in the background, so the "审批详情" action can open it. Confirming runs submitHint, then
 * the confirm dialog, then an upload of the attachment paths, then submit, which posts the whole
 * payment and on success broadcasts a refresh event over EventBus and closes the screen.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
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

import java.util.List;

/**
 * 付款详情
 */
public class PayFinanceDetailActivity extends BaseActivity {
    /**
     * Payment that is shown and later posted. It is set from the intent extra in
     * createRightNavigation and changed by submit before it is serialised.
     */
    CostPayment payment;
    /**
     * First workflow from the search response. It stays null until getWorkFlow succeeds, and the
     * approval action does nothing in the meantime.
     */
    WorkFlow workFlow;
    SimpleAnnex annex_attachment;
    ContentView cv_contract_settle_price;
    ContentView cv_contract_pay_price;
    View ll_bank;
    View ll_attachment;
    View tv_star_attach;
    TextView tv_note;
    ContentView cv_contract;
    ContentView cv_contract_price;
    ContentView cv_bank_branch;
    ContentView cv_bank_name;
    ContentView cv_bank_num;
    ContentView cv_pay_type;
    ContentView cv_get_pay;
    ContentView cv_price;
    ContentView cv_contract_not_pay_price;
    /**
     * Confirm button. It is visible only when the payment's data status is 1, and submitHint reads
     * its label to decide whether attachments are uploaded first.
     */
    TextView pay;
    ContentView cv_draft_type;
    ContentView cv_pay_type_other;

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Balances the register call in initView, so EventBus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister in doInDestroy. onEvent at the end of the
        // class is the subscriber method it needs.
        EventBus.getDefault().register(this);
        cv_contract = findViewById(R.id.cv_contract);
        cv_contract_price = findViewById(R.id.cv_contract_price);
        cv_contract_settle_price = findViewById(R.id.cv_contract_settle_price);
        cv_contract_pay_price = findViewById(R.id.cv_contract_pay_price);
        cv_contract_not_pay_price = findViewById(R.id.cv_contract_not_pay_price);
        cv_price = findViewById(R.id.cv_price);
        cv_price.setHint("请输入付款金额");
        cv_pay_type = findViewById(R.id.cv_pay_type);
        cv_get_pay = findViewById(R.id.cv_get_pay);
        cv_bank_name = findViewById(R.id.cv_bank_name);
        cv_bank_branch = findViewById(R.id.cv_bank_branch);
        cv_bank_num = findViewById(R.id.cv_bank_num);

        tv_note = findViewById(R.id.tv_note);
        ll_bank = findViewById(R.id.ll_bank);
        ll_attachment = findViewById(R.id.ll_attachment);
        tv_star_attach = findViewById(R.id.tv_star_attach);
        annex_attachment = findViewById(R.id.annex_attachment);
        cv_draft_type = findViewById(R.id.cv_draft_type);
        cv_pay_type_other = findViewById(R.id.cv_pay_type_other);

        pay = findViewById(R.id.pay);

        cv_contract.hideStar();
        cv_pay_type.hideStar();
        // payment is only assigned in createRightNavigation. If it is still null here, the screen
        // keeps its empty views and neither fetches the workflow nor fills the fields.
        if (payment == null) {
            return;
        }
        getWorkFlow();
        setView();
    }

    /**
     * Looks up the workflow by the payment's workflow id, which is posted as JSON with the user
     * token in the query. Only code 1 is handled: a non-empty list stores its first entry, an
     * empty or missing list shows a failure toast, and null data is ignored.
     */
    public void getWorkFlow() {
        JsonObject object = new JsonObject();
        object.addProperty("id", payment.getWorkFlowId());
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/workFlow/search" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> r) {
                switch (r.getCode()) {
                    case 1:
                        DemandEntry data = r.getData();
                        if (data != null) {
                            List<WorkFlow> workFlow = data.getWorkFlowList();
                            if (workFlow != null && workFlow.size() > 0) {
                                PayFinanceDetailActivity.this.workFlow = workFlow.get(0);
                            } else {
                                T.showShort("数据获取失败");
                            }
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout right_navigation_container) {
                // Reading the extra here is what sets payment for initView, setView and
                // getDynTitle.
                payment = (CostPayment) getIntent().getSerializableExtra("payment");
                TextView tvAction = (TextView) android.view.View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvAction.setText("审批详情");
                tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The workflow arrives asynchronously, so a tap before getWorkFlow
                        // succeeds is ignored instead of opening the approval screen with nothing.
                        if (workFlow == null) {
                            return;
                        }
                        ApprovalDetailActivity.launchMe(getActivity(), 0, workFlow);
                    }
                });
                return tvAction;
            }
        };
    }

    /**
     * Copies the payment into the views. Every amount goes through NumUtil.formatNum, and the
     * still-owed amount comes from the payment rather than being computed here.
     */
    private void setView() {
        cv_contract.setValue(payment.getContractName());
        final double contractPrice = payment.getContractPrice();
        final Double settlePrice = payment.getTotalPrice();
        final Double payedPrice = payment.getTotalPayPrice();

        cv_contract_price.setValue(NumUtil.formatNum(contractPrice));
        cv_contract_settle_price.setValue(NumUtil.formatNum(settlePrice));
        cv_contract_pay_price.setValue(NumUtil.formatNum(payedPrice));
        cv_contract_not_pay_price.setValue(NumUtil.formatNum(payment.getStillOwePrice()));

        cv_price.setValue(NumUtil.formatNum(payment.getThisPayment()));
        cv_pay_type.setValue(payment.getPayTypeName());
        cv_get_pay.setValue(payment.getReceivingUnit());
        // Pay type picks the extra rows: 1 fills and shows the bank block, 3 shows the draft type
        // and 4 shows the free-text other pay type. Any other value hides the bank block and
        // leaves the draft and other rows as the layout sets them.
        if (payment.getPayType() == 1) {
            cv_bank_name.setValue(payment.getReceivingBankName());
            ll_bank.setVisibility(View.VISIBLE);
            cv_bank_branch.setValue(payment.getReceivingBankBranch());
            cv_bank_num.setValue(payment.getReceivingAccount());
        } else {
            ll_bank.setVisibility(View.GONE);
            if (payment.getPayType() == 3) {
                cv_draft_type.setVisibility(View.VISIBLE);
                cv_draft_type.setValue(payment.getDraftTypeName());
            } else if (payment.getPayType() == 4) {
                cv_pay_type_other.setVisibility(View.VISIBLE);
                cv_pay_type_other.setValue(payment.getOtherPayTypeText());
            }

        }
        // Empty or null remarks show 无, so the note line is never blank.
        if (TextUtils.isEmpty(payment.getRemarks())) {
            tv_note.setText("无");
        } else {
            tv_note.setText(payment.getRemarks());
        }

        // Data status 1 is the editable mode: the attachment box gets a photo helper so vouchers
        // can be added, and the pay button and the required-attachment star appear. Any other
        // status is read-only: adding is turned off and the attachments already saved on the
        // payment are listed.
        if (payment.getDataStaus() == 1) {
            annex_attachment.bindGetPhotosHelper(getPhotosHelper());
            pay.setVisibility(View.VISIBLE);
            tv_star_attach.setVisibility(View.VISIBLE);
        } else {
            pay.setVisibility(View.GONE);
            annex_attachment.needAdd(false);
            annex_attachment.setAnnexResource(payment.getOtherAttachmentList());
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_finance_detail;
    }


    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        // The title uses the same data status test as setView, so an editable payment reads 财务打款
        // and every other payment reads 付款详情.
        if (payment.getDataStaus() == 1) {
            return "财务打款";
        }
        return "付款详情";
    }

    /**
     * Passes the payment as a Serializable extra under the key that createRightNavigation reads.
     */
    public static void launchMe(Activity act, CostPayment payment) {
        Intent it = new Intent(act, PayFinanceDetailActivity.class);
        it.putExtra("payment", payment);
        act.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The pay button starts the confirmation flow. The contract row loads the full contract
        // and opens its detail screen.
        switch (v.getId()) {
            case R.id.pay:
                submitHint();
                break;
            case R.id.cv_contract:
                getContractById(payment.getContractId());
                break;

        }
    }

    /**
     * Fetches the full contract for the given id and opens ContractDetailActivity with it. Only
     * code 1 is handled: a missing contract shows a failure toast, and null data does nothing.
     */
    private void getContractById(String id) {
        JsonObject object = new JsonObject();
        object.addProperty("contractId", id);
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> r) {
                switch (r.getCode()) {
                    case 1:
                        DemandEntry data = r.getData();
                        if (data != null) {
                            CbMaterialContract contract = data.getCbMaterialContract();
                            if (contract != null) {
                                ContractDetailActivity.launchMe(PayFinanceDetailActivity.this, contract);
                            } else {
                                T.showShort("数据获取失败");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Guarded by the Authority annotation. At least one voucher must be attached before the
     * confirmation dialog is shown.
     */
    @Authority(20122)
    private void submitHint() {
        // 打款凭证必须上传
        if (annex_attachment.isAttachmentEmpty()) {
            T.showShort("请上传打款凭证");
            return;
        }
        new CommomDialog(getActivity(), R.style.dialog, "是否确认打款?", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // When the button reads 保存 or 编辑, the payment is posted as it is: no upload
                    // happens, and the attachment list and confirming user stay unchanged. Any
                    // other label uploads the picked files first and submits from the upload
                    // callback.
                    if (pay.getText().toString().equals("保存") || pay.getText().toString().equals("编辑"))
                        submit(null);
                    else
                        uploadFile(annex_attachment);
                    // Dismissed once the request has been started. The upload and the post report
                    // their own results asynchronously.
                    dialog.dismiss();
                }
            }
        }).show();
    }


    /**
     * Uploads the annex's local paths and hands the resulting resources to submit. A null or empty
     * result list submits nothing, so the payment is not confirmed.
     */
    protected void uploadFile(final SimpleAnnex annex_attachment) {
        UploadResourceQiNiuTask fileTask = new UploadResourceQiNiuTask(this);
        fileTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {

            @Override
            public void uploadFinish(List<Resource> qiniuResourceResults) {
                if (qiniuResourceResults != null && qiniuResourceResults.size() > 0) {
                    submit(qiniuResourceResults);
                }
            }
        });
        fileTask.doExecute(annex_attachment.getAnnexPaths());
    }

    /**
     * With upload results, replaces the payment's attachment list and records the current user's
     * id and name as confirmer before the whole payment is serialised with GsonUtil. Code 1 toasts
     * success, posts TYPE_PURCHASE_PAY_REFRESH so listeners such as PayListActivity close, and
     * then finishes. Code 0 shows a retry toast, and other codes show nothing here.
     */
    final void submit(List<Resource> qiniuResourceResults) {
        if (qiniuResourceResults != null) {
            payment.setOtherAttachmentList(qiniuResourceResults);
            payment.setConfirmUserId(getCenter().getUserRole().getUserId());
            payment.setConfirmUserName(getCenter().getUserRole().getUserName());
        }
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/documentation/confirmPayment" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(payment), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> r) {
                switch (r.getCode()) {
                    case 1:
                        T.showShort("提交成功");
                        EventManager eventRefresh = new EventManager(EventManager.TYPE_PURCHASE_PAY_REFRESH);
                        EventBus.getDefault().post(eventRefresh);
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
     * Posts an empty JSON body with the token, project id and company id in the query string. Any
     * code other than 1, or missing data, shows a server error toast.
     */
    private void getSettlement() {
        JsonObject object = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/searchGrMaterialContractSettlement/search" + String.format("?token=%s&projectId=%s&companyId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()), object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> r) {
                if (r.getCode() == 1 && r.getData() != null) {
                    List<MaterialContractSettlement> contractSettlements = r.getData().getGrMaterialContractSettlementList();
                    if (contractSettlements != null) {
                        int size = contractSettlements.size();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    /**
     * Requests the material contract by the payment's contract id, which is carried in the query.
     * With code 1 and data present, a missing material contract shows a failure toast.
     */
    private void getContract() {
        JsonObject object = new JsonObject();
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/materialContract/searchById" + String.format("?token=%s&id=%s",
                getCenter().getUserTokenFromSharePre(), payment.getContractId()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> r) {
                switch (r.getCode()) {
                    case 1:
                        DemandEntry data = r.getData();
                        if (data != null) {
                            if (data.getMaterialContract() == null) {
                                T.showShort("数据获取失败");
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Subscriber method for the EventBus registration in initView. Every event is ignored here.
     */
    public void onEvent(EventManager event) {
    }
}
