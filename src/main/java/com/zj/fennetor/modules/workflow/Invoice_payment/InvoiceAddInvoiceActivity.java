/*
 * Collects invoice or receipt rows against a cost contract and submits them, with attachments, to
 * the server. The contract comes either straight from the launching intent or, when an existing
 * invoice is passed, from a server lookup by its contract id; setData then fills the header
 * figures and the name-to-detail picker map. Each row is inflated into invoice_list, and the
 * invoice type decides which of its three field groups is shown, checked and sent. Submitting runs
 * in a fixed order: confirm dialog, judge(), attachment upload, then submit() posting the built
 * CostInvoice.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.activity.ContractDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.task.UploadResourceQiNiuTask;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.KeyboardUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InvoiceAddInvoiceActivity extends BaseActivity implements ContentView.OnOptionsPickListener {

    /**
     * Attachment picker; submission is refused while it holds no attachment, and its paths are
     * what uploadImg sends before the invoice is posted.
     */
    private SimpleAnnex annex_annex;
    private ContentView rl_invoice_type, rl_payment_contract,
            cv_contract_price, cv_contract_settle_price, cv_contract_invoice_price;
    private CommomDialog commomDialog;
    private int current = -1;
    private ContentView cv_contract_not_invoice_price;
    private EditText payment_order_notes;
    /**
     * Contract whose figures fill the header and whose detail names feed the row pickers; judge()
     * blocks submission while it is null.
     */
    private CbMaterialContract materialContract;
    /**
     * Existing invoice passed in under the "data" extra; when present its contract is fetched
     * first and its detail rows prefill the list.
     */
    private CostInvoice data;

    /**
     * 1特殊类型  （专用发票）
     * 2普通类型  （普通发票）
     * 3收据类型  （收据）
     */
    private int invoice_type;
    /**
     * Holds one inflated row per invoice; a row's child index is its position, and validation,
     * totals and the submitted detail list all walk these children in order.
     */
    private LinearLayout invoice_list;

    /**
     * Picker options for the row name fields, one per contract detail; stays null until setData
     * sees a contract.
     */
    String[] name = null;

    /**
     * Looks up a contract detail by its name so a picked name can fill that row's tax rate.
     */
    Map<String, DocBusinessContractDetail> hash = new HashMap<>();
    private ProgressDialog mDialog;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_temp_invoice_add;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Reads the optional "data" invoice and "contract" extras, binds the header views and
     * attachment widget, then either fetches the invoice's contract (which calls setData when it
     * arrives) or calls setData at once.
     */
    @Override
    protected void initView() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在提交...");
        mDialog.setCancelable(false);
        Intent intent = getIntent();
        if (intent != null) {
            data = (CostInvoice) intent.getSerializableExtra("data");
            materialContract =(CbMaterialContract) intent.getSerializableExtra("contract");
        }
        // Paired with the unregister in doInDestroy.
        EventBus.getDefault().register(this);
        invoice_list = (LinearLayout) findViewById(R.id.invoice_list);
        rl_invoice_type = (ContentView) findViewById(R.id.rl_invoice_type);
        rl_payment_contract = (ContentView) findViewById(R.id.rl_payment_contract);
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);//合同总额
        cv_contract_settle_price = (ContentView) findViewById(R.id.cv_contract_settle_price);
        cv_contract_invoice_price = (ContentView) findViewById(R.id.cv_contract_invoice_price);//对方发票金额
        payment_order_notes = (EditText) findViewById(R.id.payment_order_notes);
        cv_contract_not_invoice_price = (ContentView) findViewById(R.id.cv_contract_not_invoice_price);
        // The field shows the sum of this submission's row amounts, so it starts at zero until a
        // row amount changes.
        cv_contract_not_invoice_price.setValue("0.00");
        annex_annex = (SimpleAnnex) findViewById(R.id.annex_annex);// 附件
        annex_annex.setAttachmentAddListener();
        annex_annex.bindGetPhotosHelper(getPhotosHelper());
        annex_annex.needAdd(true);
        // With an invoice, setData must wait for the fetched contract so that the picker names
        // exist before the invoice's rows are added.
        if (data != null) {
            getContractById(data.getContractId(), false);
        } else {
            setData();
        }
    }

    /**
     * Fills the form from materialContract and then data; the contract branch runs first so name
     * and hash are ready before any row is created.
     */
    private void setData() {
        if (materialContract != null) {
            List<DocBusinessContractDetail> businessContractDetailList
                    = materialContract.getBusinessContractDetailList();
            // An absent detail list gives an empty picker array, not null.
            name = new String[businessContractDetailList == null ? 0 : businessContractDetailList.size()];
            for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
                 DocBusinessContractDetail contractDetail
                        = businessContractDetailList.get(i);
                name[i] = contractDetail.getName();
                // When two details share a name, the map keeps the later one while the array lists
                // both.
                hash.put(contractDetail.getName(), contractDetail);
            }

            rl_payment_contract.setValue(materialContract.getContractName());
            rl_invoice_type.setValue(materialContract.getInvoiceTypeName());
            cv_contract_price.setValue(NumUtil.formatNum(materialContract.getContractPrice()));
            cv_contract_settle_price.setValue(NumUtil.formatNum(materialContract.getTotalPrice()));
            cv_contract_invoice_price.setValue(NumUtil.formatNum(materialContract.getTotalInvoicePrice()));
            invoice_type = materialContract.getInvoiceType();
        }
        // Prefilled rows use invoice_type as set above; the invoice's own type then replaces it,
        // so rows created afterwards follow the invoice.
        if (data != null) {
            List<DocBusinessContractDetail> businessContractDetailList = data.getBusinessContractDetailList();
            for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
                addInvoice(businessContractDetailList.get(i));
            }
            invoice_type = data.getInvoiceType();
            payment_order_notes.setText(data.getRemarks());
        }

        // For receipts the two header amounts are relabelled as contract amount and settlement
        // amount.
        if (invoice_type == 3) { // 付款还是合同金额 收到还是结算。
            cv_contract_price.setKey("合同金额（元）");
            cv_contract_settle_price.setKey("结算金额（元）");
        }
    }

    /**
     * Posts the contract id and runs the callback on success; with jump true the found contract
     * opens in ContractDetailActivity, otherwise it becomes materialContract and the form is
     * refilled.
     */
    private void getContractById(final String contractId, final boolean jump) {


        JsonObject object = new JsonObject();
        object.addProperty("contractId", contractId);
        // The user token travels as a query parameter; a response code of 1 counts as success, and
        // any other code is left to BaseResultCallback.
        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/documentation/getCostContractByConId"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), object.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry dataResult = response.getData();
                    if (dataResult != null) {
                        CbMaterialContract costContract = dataResult.getCbMaterialContract();
                        if (costContract != null) {
                            // A null data payload is ignored silently, while a payload without a
                            // contract shows a failure toast.
                            if (jump) {
                                ContractDetailActivity.launchMe(InvoiceAddInvoiceActivity.this, costContract);
                            } else {
                                materialContract = costContract;
                                setData();
                            }

                        } else {
                            T.showShort("数据获取失败");
                        }

                    }
                }

            }
        });
    }

    /**
     * Dispatches the add-row button, the submit button and the contract row, which opens the
     * contract detail screen only once a contract is loaded.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.invoice_create:
                KeyboardUtil.hideSoftKeyboard(getActivity());
                addInvoice(null);
                break;
            case R.id.payment_commit:
                // Only a confirmed dialog validates and starts the upload; submit() runs later
                // from the upload callback.
                commomDialog = new CommomDialog(this, R.style.dialog, "确认提交?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (judge()) {
                                uploadImg(annex_annex);
                            }
                            dialog.dismiss();
                        }
                    }
                });
                commomDialog.show();
                break;

            case R.id.rl_payment_contract:
                if (materialContract != null) {
                      ContractDetailActivity.launchMe(InvoiceAddInvoiceActivity.this, materialContract);
                }
                break;
        }
    }

    /**
     * Checks in order the loaded contract, then at least one attachment, then every row; the first
     * failure shows a toast and stops.
     */
    private boolean judge() {
        if (materialContract == null) {
            T.showShort("数据获取失败");
            return false;
        }
        if (annex_annex.isAttachmentEmpty()) {
            T.showShort("请上传发票或收据");
            return false;
        }
        return judgeInvoice();
    }

    /**
     * Walks the rows in order and reports the first empty required field with its one-based row
     * number; which fields count depends on invoice_type, and any other type value passes every
     * row unchecked.
     */
    private boolean judgeInvoice() {
        if (invoice_list.getChildCount() <= 0) {
            T.showShort("请添加发票");
            return false;
        } else {
            for (int i = 0; i < invoice_list.getChildCount(); i++) {
                View childAt = invoice_list.getChildAt(i);

                ContentView receipt_subject_matter = (ContentView) childAt.findViewById(R.id.receipt_subject_matter);
                ContentView receipt_price = (ContentView) childAt.findViewById(R.id.receipt_price);
                ContentView general_bill_name = (ContentView) childAt.findViewById(R.id.general_bill_name);
                ContentView general_bill_price = (ContentView) childAt.findViewById(R.id.general_bill_price);
                ContentView special_bill_name = (ContentView) childAt.findViewById(R.id.special_bill_name);
                ContentView special_with_tax_price = (ContentView) childAt.findViewById(R.id.special_with_tax_price);
                ContentView special_tax_rate = (ContentView) childAt.findViewById(R.id.special_tax_rate);
                ContentView special_tax_price = (ContentView) childAt.findViewById(R.id.special_tax_price);
                ContentView special_without_tax_price = (ContentView) childAt.findViewById(R.id.special_without_tax_price);

                // Special invoices need all five fields filled before the three amounts are
                // cross-checked.
                if (invoice_type == 1) {
                    if (TextUtils.isEmpty(special_bill_name.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票名称");
                        return false;
                    }

                    if (TextUtils.isEmpty(special_with_tax_price.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票含税金额");
                        return false;
                    }


                    if (TextUtils.isEmpty(special_tax_rate.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票税率");
                        return false;
                    }

                    if (TextUtils.isEmpty(special_tax_price.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票进项税额");
                        return false;
                    }

                    if (TextUtils.isEmpty(special_without_tax_price.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票不含税金额");
                        return false;
                    }

                    // NumUtil.judgeTax compares the with-tax, without-tax and tax amounts; a false
                    // result blocks submission for the whole list.
                    if (!NumUtil.judgeTax(special_with_tax_price.getValue(), special_without_tax_price.getValue(), special_tax_price.getValue())) {
                        T.showShort("税额计算有误");
                        return false;
                    }


                } else if (invoice_type == 2) {
                    if (TextUtils.isEmpty(general_bill_name.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票名称");
                        return false;
                    }
                    if (TextUtils.isEmpty(general_bill_price.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票含税金额");
                        return false;
                    }


                } else if (invoice_type == 3) {
                    if (TextUtils.isEmpty(receipt_subject_matter.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票名称");
                        return false;
                    }
                    if (TextUtils.isEmpty(receipt_price.getValue())) {
                        T.showShort("请输入第" + (i + 1) + "张发票金额");
                        return false;
                    }

                }
            }
        }
        return true;
    }

    /**
     * Uploads the attachment paths and hands the resulting resource list to submit once the task
     * reports it is finished.
     */
    private void uploadImg(SimpleAnnex annex) {
        UploadResourceQiNiuTask uploadResourceQiNiuTask = new UploadResourceQiNiuTask(this);
        uploadResourceQiNiuTask.setOnUploadListener(new UploadResourceQiNiuTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Resource> resources) {
                submit(resources);
            }
        });
        uploadResourceQiNiuTask.doExecute(annex.getAnnexPaths());

    }

    /**
     * Inflates one row, numbers it, wires its pickers, amount listeners and delete button,
     * prefills it from detail when given, then appends it and reapplies the type's visibility to
     * every row.
     */
    private void addInvoice(DocBusinessContractDetail detail) {


        final View inflate = LayoutInflater.from(this).inflate(R.layout.item_add_purchase_invoice, invoice_list, false);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        // The number is taken before adding, so with two rows present the new one is titled 3.
        tv_title.setText("票据明细(" + (invoice_list.getChildCount() + 1) + ")");
        View delete = inflate.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removal the remaining rows are renumbered from 1 and their picker tags
                // reset, so a tag still matches the row's child index in onOptionsSelect.
                invoice_list.removeView(inflate);
                for (int j = 0; j < invoice_list.getChildCount(); j++) {
                    View childAt = invoice_list.getChildAt(j);
                    TextView tv_number_add = (TextView) childAt.findViewById(R.id.tv_title);
                    tv_number_add.setText("票据明细(" + (j + 1) + ")");
                    // keep the picker tags in step with the remaining positions
                    childAt.findViewById(R.id.receipt_subject_matter).setTag(j);
                    childAt.findViewById(R.id.general_bill_name).setTag(j);
                    childAt.findViewById(R.id.special_bill_name).setTag(j);
                }
                // Recomputes the total over the amount field that belongs to the current type:
                // receipt amount for 3, general amount for 2, otherwise the special with-tax
                // amount.
                updateTotalPrice(invoice_type == 3 ? R.id.receipt_price
                        : invoice_type == 2 ? R.id.general_bill_price : R.id.special_with_tax_price);
            }
        });

        ContentView receipt_subject_matter = (ContentView) inflate.findViewById(R.id.receipt_subject_matter);//收据标的物
        // Each picker receives the current name array, so names loaded later do not reach rows
        // that already exist.
        receipt_subject_matter.setOptionPickListenerAndPickList(this, name);
        ContentView receipt_price = (ContentView) inflate.findViewById(R.id.receipt_price);//收据金额
        ContentView general_bill_name = (ContentView) inflate.findViewById(R.id.general_bill_name);//普通发票名称
        general_bill_name.setOptionPickListenerAndPickList(this, name);
        ContentView general_bill_price = (ContentView) inflate.findViewById(R.id.general_bill_price);//普通发票含税金额
        ContentView special_bill_name = (ContentView) inflate.findViewById(R.id.special_bill_name);//特殊发票名称
        special_bill_name.setOptionPickListenerAndPickList(this, name);
        ContentView special_with_tax_price = (ContentView) inflate.findViewById(R.id.special_with_tax_price);//特殊发票含税金额
        // The tag is the child count before addView, which equals the index this row will take.
        receipt_subject_matter.setTag(invoice_list.getChildCount());
        general_bill_name.setTag(invoice_list.getChildCount());
        special_bill_name.setTag(invoice_list.getChildCount());
        // A with-tax amount change refreshes the total over that field in every row, then
        // recomputes this row's tax and net amounts.
        special_with_tax_price.setOnEditChange(new ContentView.EditChangeListener() {
            @Override
            public void onChange(View v, String value) {
                updateTotalPrice(v.getId());
                setPrice(inflate);
            }
        });
        // setPrice reads only the special fields and returns early while the with-tax field is
        // empty.
        receipt_price.setOnEditChange(new ContentView.EditChangeListener() {
            @Override
            public void onChange(View v, String value) {
                updateTotalPrice(v.getId());
                setPrice(inflate);
            }
        });
        // General invoices carry no tax split, so only the total is refreshed.
        general_bill_price.setOnEditChange(new ContentView.EditChangeListener() {
            @Override
            public void onChange(View v, String value) {
                updateTotalPrice(v.getId());
            }
        });
        ContentView special_tax_rate = (ContentView) inflate.findViewById(R.id.special_tax_rate);//特殊发票税率
        ContentView special_tax_price = (ContentView) inflate.findViewById(R.id.special_tax_price);//特殊发票进项税额
        ContentView special_without_tax_price = (ContentView) inflate.findViewById(R.id.special_without_tax_price);//特殊发票不含税金额
        // Prefilling follows the type: receipts take name and without-tax price, general invoices
        // name and with-tax price, and any other type fills all five special fields.
        if (detail != null) {
            if (invoice_type == 3) {
                receipt_subject_matter.setValue(detail.getName());
                receipt_price.setValue(NumUtil.formatNumScal(detail.getWithoutTaxPrice()));
            } else if (invoice_type == 2) {
                general_bill_name.setValue(detail.getName());
                general_bill_price.setValue(NumUtil.formatNumScal(detail.getWithTaxPrice()));
            } else {
                special_bill_name.setValue(detail.getName());
                special_with_tax_price.setValue(NumUtil.formatNumScal(detail.getWithTaxPrice()));
                special_tax_rate.setValue(NumUtil.getTaxRateString(detail.getTaxRate()));
                special_tax_price.setValue(NumUtil.formatNumScal(detail.getTaxPrice()));
                special_without_tax_price.setValue(NumUtil.formatNumScal(detail.getWithoutTaxPrice()));
            }
        }

        // The row is added after tagging so its tag and position agree.
        invoice_list.addView(inflate);
        updateVisible(invoice_type);
    }

    /**
     * Sums the field with the given id across all rows, skipping any value that fails to parse
     * (for example an empty field). Rows holding 100 and 50.5 give 150.50, which submit later
     * reads back as this invoice's amount.
     */
    private void updateTotalPrice(int viewID) {
        double sum = 0;
        for (int i = 0; i < invoice_list.getChildCount(); i++) {
            View childAt = invoice_list.getChildAt(i);
            ContentView cv = (ContentView) childAt.findViewById(viewID);
            String value = cv.getValue();
            try {
                sum += Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        cv_contract_not_invoice_price.setValue(NumUtil.formatNumScal(sum));
    }

    private static Annotation launchMeInvoiceAnnotation;
    private static Annotation launchMeContractAnnotation;

    /**
     * Opens the form for a contract. It builds an AspectJ join point from launchMeContractPoint
     * and runs launchMeContractAdvice, which starts the activity only if the permission check on
     * the annotation's value passes.
     */
    @Authority(50052)
    public static void launchMe(Activity activity, CbMaterialContract contract) {
        try {
            // launchMeContractPoint is set in the static initializer, so it exists before any
            // call.
            JoinPoint joinPoint = Factory.makeJP(launchMeContractPoint, null, null, activity, contract);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = launchMeContractAnnotation;
            if (annotation == null) {
                annotation = InvoiceAddInvoiceActivity.class.getDeclaredMethod("launchMe", Activity.class, CbMaterialContract.class).getAnnotation(Authority.class);
                launchMeContractAnnotation = annotation;
            }
            launchMeContractAdvice(activity, contract, joinPoint, aspect, pjp, (Authority) annotation);
        } catch (Throwable throwable) {
            // Declared as a thrown RuntimeException so the compiler treats the catch as ending the
            // method, while the original throwable is what actually propagates.
            throw rethrow(throwable);
        }

    }

    /**
     * Opens the form for an existing invoice, going through the same permission check as the
     * contract overload but with the invoice join point and advice.
     */
    @Authority(50052)
    public static void launchMe(Activity activity, CostInvoice item) {
        try {
            JoinPoint joinPoint = Factory.makeJP(launchMeInvoicePoint, null, null, activity, item);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = launchMeInvoiceAnnotation;
            if (annotation == null) {
                annotation = InvoiceAddInvoiceActivity.class.getDeclaredMethod("launchMe", Activity.class, CostInvoice.class).getAnnotation(Authority.class);
                launchMeInvoiceAnnotation = annotation;
            }
            launchMeInvoiceAdvice(activity, item, joinPoint, aspect, pjp, (Authority) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a CostInvoice from the contract, the signed-in user, the remarks, the uploaded
     * resources and the row details, then posts it as JSON; code 1 broadcasts an invoice-added
     * event and closes the screen, while any other code shows a server error toast.
     */
    private void submit(List<Resource> resources) {
        CostInvoice invoice = new CostInvoice();
        invoice.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        invoice.setProjectId(getCenter().getProjectId());
        invoice.setContractName(materialContract.getContractName());
        invoice.setContractId(materialContract.getId());
        invoice.setContractCode(materialContract.getContractCode());
        invoice.setProjectId(getCenter().getProjectId());
        invoice.setCompanyId(getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        invoice.setContractType(materialContract.getContractType());
        invoice.setFenBaoType(materialContract.getFenBaoType());
        invoice.setMaterialType(materialContract.getMaterialType());
        invoice.setContractPrice(materialContract.getContractPrice());
        invoice.setTotalPrice(materialContract.getTotalPrice());
        invoice.setTotalInvoicePrice(materialContract.getTotalInvoicePrice());
        // The amount comes from the running total field, and an unparseable value is sent as 0.00.
        try {
            invoice.setThisInvoicePrice(Double.parseDouble(cv_contract_not_invoice_price.getValue()));
        } catch (Exception e) {
            invoice.setThisInvoicePrice(0.00);
        }
        invoice.setInvoiceType(invoice_type);
        invoice.setRemarks(payment_order_notes.getText().toString());
        invoice.setOtherAttachmentList(resources);
        // Row fields are parsed here without further checks, so this relies on judgeInvoice having
        // passed.
        invoice.setBusinessContractDetailList(getInvoice());
        invoice.setSubmitUserId(getCenter().getUserRole().getUserId());
        invoice.setSubmitUserName(getCenter().getUserRole().getUserName());
        OkHttpClientManager.postAsyn(new StringBuilder("https://www.server.example/lwbaoproSvc/gwn/s/documentation/saveCostInvoice"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre())).toString(),
                GsonUtil.toJson(invoice), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            EventBus.getDefault().post(new EventManager(EventManager.TYPE_PERCHASE_INVOICE_ADD));
                            finish();
                        } else {
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * Converts each row into a DocBusinessContractDetail in list order, filling only the fields of
     * the current type; any other type value yields an empty detail per row.
     */
    private List<DocBusinessContractDetail> getInvoice() {
        List<DocBusinessContractDetail> businessContractDetails = new ArrayList<>();
        for (int i = 0; i < invoice_list.getChildCount(); i++) {
            View childAt = invoice_list.getChildAt(i);

            ContentView receipt_subject_matter = (ContentView) childAt.findViewById(R.id.receipt_subject_matter);
            ContentView receipt_price = (ContentView) childAt.findViewById(R.id.receipt_price);
            ContentView general_bill_name = (ContentView) childAt.findViewById(R.id.general_bill_name);
            ContentView general_bill_price = (ContentView) childAt.findViewById(R.id.general_bill_price);
            ContentView special_bill_name = (ContentView) childAt.findViewById(R.id.special_bill_name);
            ContentView special_with_tax_price = (ContentView) childAt.findViewById(R.id.special_with_tax_price);
            ContentView special_tax_rate = (ContentView) childAt.findViewById(R.id.special_tax_rate);
            ContentView special_tax_price = (ContentView) childAt.findViewById(R.id.special_tax_price);
            ContentView special_without_tax_price = (ContentView) childAt.findViewById(R.id.special_without_tax_price);

            DocBusinessContractDetail detail = new DocBusinessContractDetail();
            if (invoice_type == 1) {
                detail.setName(special_bill_name.getValue());
                detail.setWithTaxPrice(Double.parseDouble(special_with_tax_price.getValue()));
                // The rate text is turned into a fraction, so "13%" is stored as 0.13.
                detail.setTaxRate(getRate(special_tax_rate.getValue()));
                detail.setTaxPrice(Double.parseDouble(special_tax_price.getValue()));
                detail.setWithoutTaxPrice(Double.parseDouble(special_without_tax_price.getValue()));

            } else if (invoice_type == 2) {
                detail.setName(general_bill_name.getValue());
                detail.setWithTaxPrice(Double.parseDouble(general_bill_price.getValue()));


            } else if (invoice_type == 3) {
                detail.setName(receipt_subject_matter.getValue());
                // Receipt amounts are stored in the without-tax price field, matching how
                // addInvoice prefills receipt rows.
                detail.setWithoutTaxPrice(Double.parseDouble(receipt_price.getValue()));

            }
            businessContractDetails.add(detail);
        }
        return businessContractDetails;
    }


    /**
     * Removes the EventBus registration made in initView.
     */
    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives the registered subscriber an onEvent handler; received events are ignored.
     */
    public void onEvent(EventManager manager) {
    }


    @Override
    public String getDynTitle() {
        return "添加发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }


    /**
     * Static join point descriptions for the two permission-checked launchMe overloads, built once
     * in initJoinPoints.
     */
    private static JoinPoint.StaticPart launchMeContractPoint;

    private static JoinPoint.StaticPart launchMeInvoicePoint;

    static {
        // Runs when the class is initialised, so both join point parts exist before either
        // launchMe builds its join point.
        initJoinPoints();
    }

    /**
     * Describes each launchMe overload's signature to the AspectJ Factory, giving the static parts
     * that Factory.makeJP combines with the actual arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InvoiceAddInvoiceActivity.java", InvoiceAddInvoiceActivity.class);
        launchMeInvoicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launchMe", "com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddInvoiceActivity", "android.app.Activity:com.zj.fennetor.bean.ne.material_new.CostInvoice", "activity:item", "", "void"), 461);
        launchMeContractPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launchMe", "com.zj.fennetor.modules.workflow.Invoice_payment.InvoiceAddInvoiceActivity", "android.app.Activity:com.zj.fennetor.bean.ne.material_new.CbMaterialContract", "activity:item", "", "void"), 468);
    }

    /**
     * Starts this activity with the invoice under the "data" extra, which initView reads.
     */
    private static final void launchMeCostInvoice(Activity activity, CostInvoice item, JoinPoint jp) {
        Intent intent = new Intent(activity, InvoiceAddInvoiceActivity.class);
        intent.putExtra("data", item);
        activity.startActivity(intent);
    }

    /**
     * Starts this activity with the contract under the "contract" extra, which initView reads.
     */
    private static final void launchMeContract(Activity activity, CbMaterialContract item, JoinPoint jp) {
        Intent intent = new Intent(activity, InvoiceAddInvoiceActivity.class);
        intent.putExtra("contract", item);
        activity.startActivity(intent);
    }


    /**
     * Starts the form with no extras, so initView calls setData with neither a contract nor an
     * invoice and the form stays empty.
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, InvoiceAddInvoiceActivity.class));

    }

    /**
     * Starts the form with the type and workflow objects under the "type" and "workflow" extras.
     */
    public static void launchMe(Activity activity, WorkFlowType type, WorkFlow workFlow) {
        Intent intent = new Intent(activity, InvoiceAddInvoiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("workflow", workFlow);
        activity.startActivity(intent);
    }


    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        ((ContentView) v).setValue(name[options1]);
        // The picker's tag is its row index, so the picked name fills the row's tax rate from the
        // matching contract detail, after which the row's tax and net amounts are recomputed.
        View childAt = invoice_list.getChildAt((Integer) v.getTag());
        ContentView special_tax_rate = (ContentView) childAt.findViewById(R.id.special_tax_rate);//特殊发票税率
        DocBusinessContractDetail contractDetail = hash.get(name[options1]);
        special_tax_rate.setValue(NumUtil.getTaxRateString(contractDetail.getTaxRate()));
        setPrice(invoice_list.getChildAt((Integer) v.getTag()));

    }

    /**
     * Splits the with-tax amount by the row's rate: 113 at "13%" gives a net of 113 / 1.13 = 100
     * and a tax of 13. An empty amount, an empty rate or a lone "." leaves both fields as they
     * are.
     */
    private void setPrice(View childAt) {
        ContentView special_with_tax_price = (ContentView) childAt.findViewById(R.id.special_with_tax_price);
        ContentView special_tax_rate = (ContentView) childAt.findViewById(R.id.special_tax_rate);

        String s = special_with_tax_price.getValue();
        String rate = special_tax_rate.getValue();
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(rate) || ".".equals(s))
            return;
        double netAmount = Double.parseDouble(s) / (getRate(rate) + 1);
        ContentView special_tax_price = (ContentView) childAt.findViewById(R.id.special_tax_price);
        special_tax_price.setValue(NumUtil.formatNumScal(Double.parseDouble(s) - netAmount));
        ContentView special_without_tax_price = (ContentView) childAt.findViewById(R.id.special_without_tax_price);
        special_without_tax_price.setValue(NumUtil.formatNumScal(Double.parseDouble(s) / (getRate(rate) + 1)));

    }

    /**
     * Strips "%" and divides by 100, so "13%" and "13" both give 0.13; empty text gives 0, and
     * other non-numeric text throws NumberFormatException.
     */
    private double getRate(String rateString) {
        if (TextUtils.isEmpty(rateString))
            return 0;
        String s = rateString.replace("%", "");
        double v = Double.parseDouble(s) / 100;//税率
        return v;
    }

    /**
     * Logs, then launches with the contract only when PermissionUtil approves the authority value;
     * any exception or throwable is printed and the launch is dropped.
     */
    private static final void launchMeContractAdvice(Activity activity, CbMaterialContract item, JoinPoint jp, PermissionAspect aspect, ProceedingJoinPoint pjp, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                launchMeContract(activity, item, pjp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same check as the contract advice, launching with the invoice instead.
     */
    private static final void launchMeInvoiceAdvice(Activity activity, CostInvoice costInvoice, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint pjp, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                launchMeCostInvoice(activity, costInvoice, pjp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Reapplies the type's field-group visibility to every row, so rows added before invoice_type
     * was set are brought into line.
     */
    private void updateVisible(int invoice_type) {
        // 更新 每一个发票list visible
        for (int i = 0; i < invoice_list.getChildCount(); i++) {
            View view = invoice_list.getChildAt(i);
            judgeInvoiceType(view, invoice_type);
        }
    }

    /**
     * Type 1 shows only the special group, 2 only the general group and 3 only the receipt group;
     * any other value leaves the row's visibility unchanged.
     */
    private void judgeInvoiceType(View childAt, int i) {
        // 进行显示隐藏
        if (i == 1) {
            setBill(childAt, View.GONE, View.GONE, View.VISIBLE);
        } else if (i == 2) {
            setBill(childAt, View.GONE, View.VISIBLE, View.GONE);
        } else if (i == 3) {
            setBill(childAt, View.VISIBLE, View.GONE, View.GONE);
        }


    }

    /**
     * Sets the three group visibilities of one row; a null row is ignored.
     */
    private void setBill(View view, int receipt, int general, int special) {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.ll_receipt).setVisibility(receipt);
        view.findViewById(R.id.ll_general_bill).setVisibility(general);
        view.findViewById(R.id.ll_special_bill).setVisibility(special);

    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to the inferred type E is unchecked, so any throwable, checked or not, leaves
        // the method unwrapped.
        throw (E) thrown;
    }
}
