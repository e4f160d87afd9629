/*
 * An Android screen that records one payment against a purchase contract. The contract arrives as
 * the intent extra "contract". initView shows its amounts and prefills the payee's bank details
 * from the supplier lookup. Picker callbacks set payType and draftType and show the fields that
 * method needs. The submit button runs checkInput, then a confirmation dialog, then submit. submit
 * wraps a CostPayment in a single-document WorkFlow and posts it. On success it broadcasts a
 * refresh event, opens the payment record screen and closes this one.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.DocType;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.CommomDialog;
import com.zj.fennetor.view.ContentView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加采购付款
 */
public class CreatePurchasePayActivity extends BaseActivity implements ContentView.OnOptionsPickListener {
    /**
     * Read from the intent in initView and used by every later step. It stays null when the extra
     * is absent, and initView then skips the amounts and the supplier lookup.
     */
    private CbMaterialContract contract;
    ContentView cv_contract;
    ContentView cv_contract_price;
    ContentView cv_contract_settle_price;
    ContentView cv_contract_pay_price;
    ContentView cv_contract_not_pay_price;
    ContentView cv_price;
    ContentView cv_get_pay;
    ContentView cv_pay_type;
    ContentView cv_draft_type;
    ContentView cv_pay_type_other;
    ContentView cv_bank_name;
    ContentView cv_bank_branch;
    ContentView cv_bank_num;
    TextView tv_note;
    /**
     * Container for the three bank fields, shown only while the transfer option is picked.
     */
    View ll_bank;


    private static final String[] CONTRACT_TYPE_STR = new String[]{"材料", "分包", "措施", "其他"};
    private static final String[] CONTRACT_TYPE = new String[]{"MATERIEL", "LABOUR_SERVICE", "MEASURE", "OTHER"};
    private static final String[] MATERIAL_TYPE = new String[]{"一般材料", "周转材料"};
    private static final String[] FENBAO_TYPE = new String[]{"专业分包", "劳务分包"};
    /**
     * The picker index plus one becomes payType, so 1 is transfer, 2 is cash, 3 is draft and 4 is
     * other; submit and checkInput test these codes.
     */
    private static final String[] PAY_TYPE = new String[]{"转账", "现金", "汇票","其他"};
    /**
     * The picker index plus one becomes draftType, so the two entries give 1 and 2.
     */
    private static final String[] DRAFT_TYPE = new String[]{"银行承兑汇票", "商业承兑汇票"};
    /**
     * -1 means nothing has been picked yet; checkInput rejects submission in that state.
     */
    private int payType = -1;
    private int draftType = -1;

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "添加付款";
    }

    /**
     * Passes the contract under the key "contract", the same key initView reads back with
     * getSerializableExtra.
     */
    @Authority(50062)
    public static void launchMe(Activity activity, CbMaterialContract cbMaterialContract) {
        Intent intent = new Intent(activity, CreatePurchasePayActivity.class);
        intent.putExtra("contract", cbMaterialContract);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_purchase_pay;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the register call in initView, so the bus does not keep this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // EventBus 2 register looks for onEvent methods in the class, which is why the empty
        // onEvent handler below exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            contract = (CbMaterialContract) intent.getSerializableExtra("contract");
        }
        cv_contract = (ContentView) findViewById(R.id.cv_contract);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        cv_contract_settle_price = (ContentView) findViewById(R.id.cv_contract_settle_price);
        cv_contract_pay_price = (ContentView) findViewById(R.id.cv_contract_pay_price);
        cv_contract_not_pay_price = (ContentView) findViewById(R.id.cv_contract_not_pay_price);
        cv_price = (ContentView) findViewById(R.id.cv_price);
        cv_price.setHint("请输入付款金额");
        cv_pay_type = (ContentView) findViewById(R.id.cv_pay_type);
        cv_draft_type = (ContentView) findViewById(R.id.cv_draft_type);
        cv_pay_type_other = (ContentView) findViewById(R.id.cv_pay_type_other);
        // Both pickers report to onOptionsSelect on this activity, which tells them apart by view
        // id.
        cv_draft_type.setOptionPickListenerAndPickList(this, DRAFT_TYPE);
        cv_pay_type.setOptionPickListenerAndPickList(this, PAY_TYPE);
        cv_get_pay = (ContentView) findViewById(R.id.cv_get_pay);

        cv_bank_name = (ContentView) findViewById(R.id.cv_bank_name);
        cv_bank_branch = (ContentView) findViewById(R.id.cv_bank_branch);
        cv_bank_num = (ContentView) findViewById(R.id.cv_bank_num);
        tv_note = (TextView) findViewById(R.id.tv_note);
        ll_bank = findViewById(R.id.ll_bank);
        if (contract != null) {
            cv_contract.setValue(contract.getContractName());

            double contractPrice = contract.getContractPrice();// 合同金额
            Double totalPrice = contract.getTotalPrice();// 结算金额
            Double totalPayPrice = contract.getTotalPayPrice();//已付款
            cv_contract_price.setValue(NumUtil.formatNum(contractPrice));
            cv_contract_settle_price.setValue(NumUtil.formatNum(totalPrice));
            cv_contract_pay_price.setValue(NumUtil.formatNum(totalPayPrice));

            // The unpaid amount is the settled price, or the contract price when no settled price
            // exists, minus what has been paid. Example: contract 100000, settled 80000, paid
            // 30000 gives 50000; with no settled price it gives 70000.
            if (totalPayPrice != null) {
                if (totalPrice != null) {
                    cv_contract_not_pay_price.setValue(NumUtil.formatNum(totalPrice - totalPayPrice));
                } else {
                    cv_contract_not_pay_price.setValue(NumUtil.formatNum(contractPrice - totalPayPrice));
                }
            } else {
                // When nothing has been paid, the full settled price is shown, or the contract
                // price if there is no settled price.
                cv_contract_not_pay_price.setValue(NumUtil.formatNum(totalPrice != null ? totalPrice : contractPrice));
            }
            // Uses the contract's second party id as the supplier id, so the payee fields start
            // out filled with that supplier's details.
            getInquirySupplier(contract.getSecondPartyId());
        }
        setChoose();
    }

    private void setChoose() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.cv_contract) {
            ContractDetailActivity.launchMe(this, contract);
        } else if (view.getId() == R.id.tv_submit) {
            if (!checkInput()) {
                return;
            }
            // submit runs only when the user confirms; the dialog is dismissed from here only in
            // that case.
            CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        submit();
                        dialog.dismiss();
                    }
                }
            });
            commomDialog.show();
        }
    }

    /**
     * Empty subscriber method. It gives the class the onEvent method that EventBus register needs.
     */
    public void onEvent(EventManager eventManager) {

    }

    /**
     * 获取供应商
     */
    private void getInquirySupplier(String id) {
        // The body is an empty JSON object; the token and supplier id travel in the query string.
        JsonObject jo = new JsonObject();

        String url = "https://service.example/lwbaoproSvc/gwn/s/documentation/getInquirySupplierById" + "?token=%s&id=%s";
        String str = String.format(url, getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(str, jo.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Code 0 shows a failure toast, code 1 fills the fields, and any other code is
                // ignored.
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息获取失败");
                        break;
                    case 1:
                        WarehouseResult data = response.getData();
                        if (data != null) {
                            InquirySupplier supply = data.getInfo();
                            if (supply != null) {
                                // Each field is filled only when both the result data and its info
                                // object are present; otherwise the fields keep whatever they
                                // held.
                                cv_bank_num.setValue(supply.getReceivingAccount());
                                cv_bank_branch.setValue(supply.getReceivingBankBranch());
                                cv_bank_name.setValue(supply.getReceivingBankName());
                                cv_get_pay.setValue(supply.getReceivingUnit());
                            }
                        }
                        break;
                }
            }
        });
    }

    private void submit() {
        WorkFlow workFlow = new WorkFlow();
        WorkFlowDocItem docItem = new WorkFlowDocItem();
        DocInfo docInfo = new DocInfo();
        List<WorkFlowDocItem> docItems = new ArrayList<>();
        // The same project id and company id are stamped on the workflow, the document item, the
        // document info and, further down, the payment itself.
        workFlow.setProjectId(getCenter().getProjectId());
        docItem.setProjectId(getCenter().getProjectId());
        docInfo.setProjectId(getCenter().getProjectId());
        workFlow.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docItem.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        docInfo.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());

        CostPayment costPayment = new CostPayment();
        costPayment.setContractId(contract.getId());
        costPayment.setContractName(contract.getContractName());
        costPayment.setContractType(contract.getContractType());
        // Only material contracts carry a material type, and only labour-service contracts carry a
        // subcontract type; other contract types get neither.
        if (MaterialType.MATERIEL.equals(contract.getContractType())) {
            costPayment.setMaterialType(contract.getMaterialType());
        } else if (MaterialType.LABOUR_SERVICE.equals(contract.getContractType())) {
            costPayment.setFenBaoType(contract.getFenBaoType());
        }

        double contractPrice = contract.getContractPrice();// 合同金额
        costPayment.setContractPrice(contractPrice);
        Double totalPrice = contract.getTotalPrice();// 结算金额
        costPayment.setTotalPrice(totalPrice);
        Double totalPayPrice = contract.getTotalPayPrice();//已付款
        // A missing paid total is sent as 0, while a missing settled price is passed through as
        // null.
        costPayment.setTotalPayPrice(totalPayPrice != null ? totalPayPrice : 0);
        // Uses the same outstanding-amount rule as the display in initView. It does not subtract
        // the already requested amount that checkInput subtracts.
        if (totalPayPrice != null) {
            if (totalPrice != null) {
                costPayment.setStillOwePrice(totalPrice - totalPayPrice);
            } else {
                costPayment.setStillOwePrice(contractPrice - totalPayPrice);
            }
        } else {
            if (totalPrice != null) {
                costPayment.setStillOwePrice(totalPrice);
            } else {
                costPayment.setStillOwePrice(contractPrice);
            }
        }

        // The amount has already passed checkInput, which parsed the same text.
        costPayment.setThisPayment(Double.parseDouble(cv_price.getValue()));
        costPayment.setPayType(payType);
        costPayment.setReceivingUnit(cv_get_pay.getValue());
        // Bank details are sent only for transfers, the draft type only for drafts, and the
        // free-text method only for "other". Cash adds nothing beyond the payee.
        if (payType == 1) {//银行
            costPayment.setReceivingBankName(cv_bank_name.getValue());
            costPayment.setReceivingBankBranch(cv_bank_branch.getValue());
            costPayment.setReceivingAccount(cv_bank_num.getValue());
        } else if (payType == 3) {//汇票
            costPayment.setDraftType(draftType);
        } else if (payType == 4) {//其他
            costPayment.setOtherPayTypeText(cv_pay_type_other.getValue());
        }
        costPayment.setRemarks(tv_note.getText().toString());
        costPayment.setSubmitUserName(getCenter().getUserRole().getUserId());
        costPayment.setSubmitUserName(getCenter().getUserRole().getUserName());
        costPayment.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        costPayment.setProjectId(getCenter().getProjectId());
        costPayment.setDataId("");
        docInfo.setDocCostPayment(costPayment);
        workFlow.setType(WorkFlowType.COST_PAYMENT);
        workFlow.setStatus(WorkFlowStatus.SUBMIT);
        docInfo.setType(DocType.DOC_COST_PAYMENT);
        docItem.setDocInfo(docInfo);
        // The workflow holds exactly this one document.
        docItems.add(0, docItem);
        workFlow.setDocInfoList(docItems);
        String url = "https://service.example/lwbaoproSvc/gwn/s/workFlow/submitDoc" + "?token=%s&type=%s&projectId=%s";
        // The query names the workflow type and project alongside the token; the body is the whole
        // workflow as JSON.
        String str = String.format(url, getCenter().getUserTokenFromSharePre(), WorkFlowType.COST_PAYMENT.toString(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(str, GsonUtil.toJson(workFlow), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                switch (response.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        // The refresh event carries the contract type's name as content when the
                        // contract has a type; otherwise it is posted without content.
                        EventManager eventManager = new EventManager(EventManager.TYPE_PURCHASE_PAY_REFRESH);
                        MaterialType materialType = contract.getContractType();
                        if (materialType != null) {
                            eventManager.setContent(materialType.toString());
                        }
                        EventBus.getDefault().post(eventManager);
                        // Opens the payment record screen for the same contract and then closes
                        // this form, so going back does not return to a submitted form.
                        PayRecordActivity.launchMe(CreatePurchasePayActivity.this.getActivity(), contract);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Checks run in screen order and stop at the first failure, which is reported with a toast. A
     * false result keeps the confirmation dialog from opening.
     */
    private boolean checkInput() {
        if (cv_contract.isValueNull()) {
            T.showShort("请选择所属合同");
            return false;
        }


        if (cv_price.isValueNull()) {
            T.showShort("请输入本次付款");
            return false;
        }
        // Rejects an amount of exactly zero.
        if (Double.parseDouble(cv_price.getValue()) == 0) {
            T.showShort("本次付款需大于0");
            return false;
        }
        double contractPrice = contract.getContractPrice();// 合同金额

        Double totalPrice = contract.getTotalPrice();// 结算金额
        Double totalPayPrice = contract.getTotalPayPrice();//已付款
        double paymentRequested = contract.getPaymentRequested();// 已申请金额

        // The cap is the outstanding amount minus what has already been requested. Example:
        // settled 80000, paid 30000 and requested 20000 give 30000. A payment of 30000 passes
        // because the test is strictly greater, while 30000.01 is refused.
        double needPrice;
        if (totalPayPrice != null) {
            if (totalPrice != null) {
                needPrice = totalPrice - totalPayPrice - paymentRequested;
            } else {
                needPrice = contractPrice - totalPayPrice - paymentRequested;
            }
        } else {
            if (totalPrice != null) {
                needPrice = totalPrice - paymentRequested;
            } else {
                needPrice = contractPrice - paymentRequested;
            }
        }

        if (Double.parseDouble(cv_price.getValue()) > needPrice) {
            T.showShort("本次付款需小于应付金额");
            return false;
        }

        // The payee is required for every payment method.
        if (cv_get_pay.isValueNull()) {
            T.showShort("请输入收款单位");
            return false;
        }
        if (payType == -1) {
            T.showShort("请选择付款方式");
            return false;
        }
        // Bank branch, bank name and account are required only for transfers (code 1); drafts (3)
        // need a draft type, and "other" (4) needs its text.
        if (payType == 1) {
            if (cv_bank_branch.isValueNull()) {
                T.showShort("请输入开户支行");
                return false;
            }
            if (cv_bank_name.isValueNull()) {
                T.showShort("请输入收款银行");
                return false;
            }
            if (cv_bank_num.isValueNull()) {
                T.showShort("请输入收款账号");
                return false;
            }
        } else if (payType == 3) {
            if (draftType == -1) {
                T.showShort("请选择汇票种类");
                return false;
            }
        } else if(payType == 4){
            if (cv_pay_type_other.isValueNull()) {
                T.showShort("请输入其他付款方式");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        switch (v.getId()) {
            case R.id.cv_draft_type://汇票种类
                draftType = options1 + 1;
                ((ContentView) v).setValue(DRAFT_TYPE[options1]);
                break;

            // Any view other than the draft type picker is treated as the payment method picker.
            default://付款方式
                payType = options1 + 1;
                // All optional sections are hidden first and then at most one is shown again, so
                // changing the method never leaves an earlier section visible. The previous
                // draftType value is kept, though.
                cv_draft_type.setVisibility(View.GONE);
                cv_pay_type_other.setVisibility(View.GONE);
                ll_bank.setVisibility(View.GONE);

                ((ContentView) v).setValue(PAY_TYPE[options1]);
                // Index 0 is transfer and shows the bank fields; index 3 is other and shows its
                // text field; index 2 is draft and shows the draft type picker. Cash, index 1,
                // shows nothing extra.
                if (options1 == 0) {
                    ll_bank.setVisibility(View.VISIBLE);
                }else if (options1 == 3) {
                    cv_pay_type_other.setVisibility(View.VISIBLE);
                }else if (options1 == 2) {
                    cv_draft_type.setVisibility(View.VISIBLE);
                }
                break;
        }


    }
}
