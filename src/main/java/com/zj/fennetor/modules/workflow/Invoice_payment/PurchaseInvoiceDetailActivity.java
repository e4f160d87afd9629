/*
 * Shows one purchase invoice or receipt passed in through the launching Intent and lets an
 * approver pass or reject it. getAppPatternLayoutInfo reads the CostInvoice and the edit flag,
 * then initView fills the read-only fields, builds one detail card per contract line and picks
 * which action buttons to show from edit and the record's status. The pass and reject buttons go
 * through a permission check driven by the Authority annotation before doing anything. Passing
 * re-posts the record with status 1. Rejecting opens CreatFolderDialog, and a later
 * TYPE_MATERIAL_APPROVE_REFUSE event carrying a non-empty reason re-posts the record with status
 * 2. A successful save broadcasts TYPE_PERCHASE_INVOICE_ADD and closes the screen; the activity
 * registers on EventBus in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.CreatFolderDialog;
import com.zj.fennetor.modules.material_purchase.activity.ContractDetailActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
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

/**
 * 采购管理  发票详情
 */
public class PurchaseInvoiceDetailActivity extends BaseActivity {
    /**
     * Record taken from the Intent. It is the source for every displayed field, and confirm and
     * back also modify it and send it to the server.
     */
    private CostInvoice data;
    /**
     * Stays 0 when the Intent has no "edit" extra, as with the two-argument launchMe; with 0,
     * initView shows neither action row.
     */
    private int edit; //编辑发票(可修改 1 ，不可修改 2)
    private LinearLayout invoice_list;
    /**
     * Kept on the instance so the static helper that builds the pass confirmation can create the
     * dialog and show it through the activity.
     */
    private CommomDialog commomDialog;
    /**
     * These four amount rows are fields because initView relabels the first two for receipts and
     * fills all four.
     */
    private ContentView cv_contract_price;
    private ContentView cv_contract_settle_price;
    private ContentView cv_contract_invoice_price;
    private ContentView cv_contract_not_invoice_price;

    static {
        // Builds the static join-point parts once, when the class loads, so they exist before any
        // instance calls confirmHint or backHint.
        initJoinPoints();
    }

    // AspectJ join points for the @Authority-guarded methods
    private static void initJoinPoints() {
        // One static part per guarded method; confirmHint and backHint each combine theirs with
        // the current instance to make a runtime join point.
        Factory factory = new Factory("PurchaseInvoiceDetailActivity.java", PurchaseInvoiceDetailActivity.class);
        confirmHintJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "confirmHint",
                "com.zj.fennetor.modules.workflow.Invoice_payment.PurchaseInvoiceDetailActivity", "", "", "",
                "void"), 153);
        backHintJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "backHint",
                "com.zj.fennetor.modules.workflow.Invoice_payment.PurchaseInvoiceDetailActivity", "", "", "",
                "void"), 167);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_invoice_detail;
    }

    /**
     * Reads the Intent extras into data and edit, which initView depends on. If the "data" extra
     * is missing, data stays null and initView leaves every field empty.
     */
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (CostInvoice) intent.getSerializableExtra("data");
            edit = intent.getIntExtra("edit", 0);
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered so onEvent can receive the rejection reason and the save-completion event;
        // doInDestroy undoes this.
        EventBus.getDefault().register(this);
        //合同名称
        ContentView rl_payment_contract = (ContentView) findViewById(R.id.rl_payment_contract);
        TextView note = (TextView) findViewById(R.id.note);
        ContentView rl_invoice_type = (ContentView) findViewById(R.id.rl_invoice_type);
        //合同总金额
        cv_contract_price = (ContentView) findViewById(R.id.cv_contract_price);
        //合同结算总金额
        cv_contract_settle_price = (ContentView) findViewById(R.id.cv_contract_settle_price);
        //已开票金额
        cv_contract_invoice_price = (ContentView) findViewById(R.id.cv_contract_invoice_price);
        //发票/收据金额
        cv_contract_not_invoice_price = (ContentView) findViewById(R.id.cv_contract_not_invoice_price);
        //附件
        SimpleAnnex annex = (SimpleAnnex) findViewById(R.id.annex_annex);
        TextView payment_commit = (TextView) findViewById(R.id.payment_commit);
        TextView payment_back = (TextView) findViewById(R.id.payment_back);
        TextView payment_confirm = (TextView) findViewById(R.id.payment_confirm);
        RelativeLayout rl_reject = (RelativeLayout) findViewById(R.id.rl_reject);
        TextView reason = (TextView) findViewById(R.id.reason);

        // Attachments are view-only here, so the add control is turned off.
        annex.needAdd(false);
        invoice_list = (LinearLayout) findViewById(R.id.invoice_list);
        if (null != data) {
            rl_payment_contract.setValue(data.getContractName());
            rl_invoice_type.setValue(data.getInvoiceTypeStr());
            // Type 3 is a receipt, so the two top rows get receipt labels instead of the layout's
            // default keys.
            if (data.getInvoiceType() == 3) { //收据
                cv_contract_price.setKey("合同金额（元）");
                cv_contract_settle_price.setKey("结算金额（元）");
            }
            cv_contract_price.setValue(NumUtil.formatNum(data.getContractPrice()));
            cv_contract_settle_price.setValue(NumUtil.formatNum(data.getTotalPrice()));
            Double totalInvoicePrice = data.getTotalInvoicePrice();
            // A null total means nothing has been invoiced yet. It is shown as 0.00 and never
            // passed to NumUtil.
            cv_contract_invoice_price.setValue(totalInvoicePrice == null ? "0.00" : NumUtil.formatNum(totalInvoicePrice)); //已开票金额

            cv_contract_not_invoice_price.setValue(NumUtil.formatNum(data.getThisInvoicePrice()));
            note.setText(data.getRemarks());
            annex.setAnnexResource(data.getOtherAttachmentList());
            List<DocBusinessContractDetail> businessContractDetailList = data.getBusinessContractDetailList();
            // A null detail list adds no cards. Otherwise each entry adds one card, numbered from
            // the current child count, so three entries give cards (1), (2) and (3).
            for (int i = 0; businessContractDetailList != null && i < businessContractDetailList.size(); i++) {
                addInvoice(businessContractDetailList.get(i));
            }
            reason.setText(data.getTurnDownDescription());
            // Status 2 reveals the rejection-reason row, which was filled just above.
            int status = data.getDataStaus();
            if (status == 2) {
                rl_reject.setVisibility(View.VISIBLE);
            }
            // Edit 1 on a status-2 record offers resubmission. Edit 2 on a status-0 record offers
            // pass and reject. Every other combination, including the default edit 0, shows no
            // action button.
            if (edit == 1 && status == 2) { //重新提交
                payment_commit.setVisibility(View.VISIBLE);
            } else if (edit == 2 && status == 0) { //同意/驳回
                payment_confirm.setVisibility(View.VISIBLE);
                payment_back.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The contract row opens the contract detail screen. Resubmit opens the add-invoice editor
     * with this record. Pass and reject go through the permission-guarded hint methods.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_payment_contract:
                if (null != data) {
                    getContractById(data.getContractId());
                }
                break;
            case R.id.payment_commit:
                InvoiceAddInvoiceActivity.launchMe(this, data);
                break;
            case R.id.payment_confirm:
                confirmHint();
                break;
            case R.id.payment_back:
                backHint();
                break;
        }
    }


    /**
     * Filled in initJoinPoints and read on every confirmHint call.
     */
    private static JoinPoint.StaticPart confirmHintJoinPoint;

    /**
     * Pass-button entry point. It builds the join point, caches the Authority annotation on first
     * use and hands both to the advice method, which shows the dialog only if the permission check
     * succeeds. Any throwable from the reflective lookup is rethrown unchanged through
     * sneakyThrow.
     */
    @Authority(30112)
    private void confirmHint() {
        try {
            JoinPoint joinPoint = Factory.makeJP(confirmHintJoinPoint, this, this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = confirmHintAnnotation;
            if (annotation == null) {
                // The reflective lookup runs only while the cache is empty; later calls reuse
                // confirmHintAnnotation.
                annotation = PurchaseInvoiceDetailActivity.class.getDeclaredMethod("confirmHint").getAnnotation(Authority.class);
                confirmHintAnnotation = annotation;
            }
            confirmHint_aroundBody1$advice(this, joinPoint, aspectOf, linkClosureAndJoinPoint, (Authority) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Shared by all instances and filled lazily on the first confirmHint call.
     */
    private static Annotation confirmHintAnnotation;

    /**
     * Checks the annotation's value with PermissionUtil, and only a true result goes on to the
     * dialog. Any exception or throwable from the check or the dialog is printed and swallowed, so
     * a failure leaves the screen unchanged.
     */
    private static final void confirmHint_aroundBody1$advice(PurchaseInvoiceDetailActivity activity, JoinPoint joinPoint, PermissionAspect aspectOf, ProceedingJoinPoint joinPoint1, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            //判断是否拥有该权限

            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                confirmHint_aroundBody0(activity,joinPoint1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The OK choice of the dialog calls confirm(). Any other close does nothing, so the record is
     * untouched.
     */
    private final static void confirmHint_aroundBody0(final PurchaseInvoiceDetailActivity activity, JoinPoint joinPoint) {
        activity. commomDialog = new CommomDialog(activity, R.style.dialog, "确定通过吗?",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            activity.confirm();
                        }
                    }

                });
        activity.commomDialog.show();
    }
    /**
     * Plays the same role for the reject path that confirmHintJoinPoint plays for passing.
     */
    private static JoinPoint.StaticPart backHintJoinPoint;

    /**
     * Reject entry point. It uses the same permission flow, annotation caching and Authority value
     * as confirmHint.
     */
    @Authority(30112)
    private void backHint() {
        try {
            JoinPoint joinPoint = Factory.makeJP(backHintJoinPoint, this, this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = backHintAnnotation;
            if (annotation == null) {
                annotation = PurchaseInvoiceDetailActivity.class.getDeclaredMethod("backHint").getAnnotation(Authority.class);
                backHintAnnotation = annotation;
            }
            backHint_aroundBody3$advice(this, joinPoint, aspectOf, linkClosureAndJoinPoint, (Authority) annotation);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static Annotation backHintAnnotation;

    /**
     * Proceeds to backHint_aroundBody2 only when the permission check passes; errors are printed
     * and swallowed as in the pass path.
     */
    private static final void backHint_aroundBody3$advice(PurchaseInvoiceDetailActivity activity,JoinPoint joinPoint, PermissionAspect aspectOf, ProceedingJoinPoint joinPoint1, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            //判断是否拥有该权限

            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                backHint_aroundBody2(activity,joinPoint1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Only opens the dialog with the arguments shown. The reject save happens later, when onEvent
     * receives a refusal event with a reason.
     */
    private final static void backHint_aroundBody2(PurchaseInvoiceDetailActivity activity, JoinPoint joinPoint) {
        CreatFolderDialog.launchMe(activity,null,null,"6");
    }

    /**
     * 获取合同数据
     */
    private void getContractById(String id) {

        // The contract id goes in the JSON body. A response code other than 1 or a null entry does
        // nothing. A present entry without a contract shows the failure toast.
        JsonObject json = new JsonObject();
        json.addProperty("contractId", id);
        // The user token from shared preferences is appended as the only query parameter.
        String url = "https://backend.example/svc/gwn/s/documentation/getCostContractByConId" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry entry = response.getData();
                    if (entry != null) {
                        CbMaterialContract contract = entry.getCbMaterialContract();
                        if (contract != null) {
                            ContractDetailActivity.launchMe(PurchaseInvoiceDetailActivity.this, contract);
                        } else {
                            T.showShort("数据获取失败");
                        }
                    }
                }
            }
        });
    }

    /**
     * 同意
     */
    final void confirm() {
        // Marks the record as passed: it stamps the current user as confirmer and sets status 1,
        // then posts the whole record as JSON to the save endpoint. These changes are made before
        // the request, so after a failed save they remain in memory.
        data.setConfirmUserId(getCenter().getUserRole().getUserId());
        data.setConfirmUserName(getCenter().getUserRole().getUserName());
        data.setDataStaus(1);
        String url = "https://backend.example/svc/gwn/s/documentation/saveCostInvoice" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url.toString(), GsonUtil.toJson(data), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    // Broadcast on success; this activity's own onEvent also finishes on this
                    // type, in addition to the finish call below.
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_PERCHASE_INVOICE_ADD));
                    finish();
                } else {
                    T.showShort("服务器出错");
                }

            }
        });
    }
    /**
     * 驳回
     */
    private void back(String msg) {
        // Same save flow as confirm, but with status 2 and the reason stored as the turn-down
        // description that initView shows in the reject row.
        data.setConfirmUserId(getCenter().getUserRole().getUserId());
        data.setConfirmUserName(getCenter().getUserRole().getUserName());
        data.setDataStaus(2);
        data.setTurnDownDescription(msg);
        String url = "https://backend.example/svc/gwn/s/documentation/saveCostInvoice" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url.toString(), GsonUtil.toJson(data), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), getActivity()) {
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
     * The contract id and token travel in the query string with an empty JSON body. Only a present
     * entry with no material contract produces a toast; nothing else in the response is used.
     */
    private void getContract() {

        JsonObject json = new JsonObject();
        String url = "https://backend.example/svc/gwn/s/materialContract/searchById" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), data.getContractId());
        OkHttpClientManager.postAsyn(url, json.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> response) {
                if (response.getCode() == 1) {
                    DemandEntry entry = response.getData();
                    if (entry != null && entry.getMaterialContract() == null) {
                        T.showShort("数据获取失败");
                    }
                }
            }
        });
    }

    /**
     * Inflates one card without attaching it, fills all three field sets from the same entry and
     * lets judgeInvoiceType show only the set that matches the record's type. A null entry leaves
     * an empty card that is still added.
     */
    private void addInvoice(DocBusinessContractDetail subEntity) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_add_purchase_invoice, invoice_list, false);

        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        // The number is the card count before this one plus one.
        tv_title.setText("票据明细" + "(" + (invoice_list.getChildCount() + 1) + ")");

        View delete = inflate.findViewById(R.id.delete);
        // Cards cannot be removed on this screen, so the delete control is hidden.
        delete.setVisibility(View.GONE);
        /**
         * 收据
         */
        //标的事项
        ContentView receipt_subject_matter = (ContentView) inflate.findViewById(R.id.receipt_subject_matter);
        ContentView receipt_price = (ContentView) inflate.findViewById(R.id.receipt_price);

        /**
         * 普通发票
         */
        //品名
        ContentView general_bill_name = (ContentView) inflate.findViewById(R.id.general_bill_name);
        //金额
        ContentView general_bill_price = (ContentView) inflate.findViewById(R.id.general_bill_price);

        /**
         * 专用发票
         */
        //品名
        ContentView special_bill_name = (ContentView) inflate.findViewById(R.id.special_bill_name);
        //含税金额
        ContentView special_with_tax_price = (ContentView) inflate.findViewById(R.id.special_with_tax_price);
        //增值税率
        ContentView special_tax_rate = (ContentView) inflate.findViewById(R.id.special_tax_rate);
        //增值税额
        ContentView special_tax_price = (ContentView) inflate.findViewById(R.id.special_tax_price);
        //不含税金额
        ContentView special_without_tax_price = (ContentView) inflate.findViewById(R.id.special_without_tax_price);

        // Visibility comes from the parent record's type, not the entry, so every card shows the
        // same field set.
        judgeInvoiceType(inflate, data.getInvoiceType()); //票据显示
        if (subEntity != null) {
            //专票
            special_bill_name.setValue(subEntity.getName()); //品名
            special_with_tax_price.setValue(NumUtil.formatNum(subEntity.getWithTaxPrice())); //含税价
            special_tax_rate.setValue(NumUtil.getTaxRateString(subEntity.getTaxRate())); //增值税率
            special_tax_price.setValue(NumUtil.formatNum(subEntity.getTaxPrice())); //增值税额taxPrice
            special_without_tax_price.setValue(NumUtil.formatNum(subEntity.getWithoutTaxPrice())); //不含税价withoutTaxPrice
            //普票
            general_bill_name.setValue(subEntity.getName());//品名
            general_bill_price.setValue(NumUtil.formatNum(subEntity.getWithTaxPrice()));//含税价
            //收据
            receipt_subject_matter.setValue(subEntity.getName());//标的事项
            // Receipts show the without-tax amount, while the general-invoice block shows the
            // with-tax amount.
            receipt_price.setValue(NumUtil.formatNum(subEntity.getWithoutTaxPrice())); //不含税价withoutTaxPrice
        }

        invoice_list.addView(inflate);
    }

    /**
     * Type 1 shows the special block, 2 the general block and 3 the receipt block. Any other type
     * changes nothing and leaves the blocks as the layout defines them.
     */
    private void judgeInvoiceType(View inflate, int typeId) {
        if (typeId == 1) {
            setBill(inflate, View.GONE, View.GONE, View.VISIBLE);
        } else if (typeId == 2) {
            setBill(inflate, View.GONE, View.VISIBLE, View.GONE);
        } else if (typeId == 3) { //收据
            setBill(inflate, View.VISIBLE, View.GONE, View.GONE);
        }

    }

    /**
     * Applies each block's visibility and resets the flag of every ContentView in all three blocks
     * to 0, hidden ones included. A null view is ignored.
     */
    private void setBill(View inflate, int receipt, int generalBill, int specialBill) { //根据不同的类型来判断显示内容
        if (inflate == null) {
            return;
        }
        //收据
        LinearLayout ll_receipt = (LinearLayout) inflate.findViewById(R.id.ll_receipt);
        ll_receipt.setVisibility(receipt);
        changeFlag(0, ll_receipt);
        //普通发票
        LinearLayout ll_general_bill = (LinearLayout) inflate.findViewById(R.id.ll_general_bill);
        ll_general_bill.setVisibility(generalBill);
        changeFlag(0, ll_general_bill);
        //专用票据
        LinearLayout ll_special_bill = (LinearLayout) inflate.findViewById(R.id.ll_special_bill);
        ll_special_bill.setVisibility(specialBill);
        changeFlag(0, ll_special_bill);

    }

    /**
     * Visits direct children only, so a ContentView nested deeper keeps its flag.
     */
    private void changeFlag(int flag, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ContentView) {
                ((ContentView) childAt).setFlag(flag);
            }
        }
    }

    /**
     * A refusal with an empty or null reason is ignored; a non-empty one runs back(). The
     * invoice-add type closes this screen, including the event this activity posts itself after a
     * save.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_MATERIAL_APPROVE_REFUSE:
                if (!TextUtils.isEmpty(eventManager.getRefuseReason())) {
                    back(eventManager.getRefuseReason());  //驳回
                }
                break;
            case EventManager.TYPE_PERCHASE_INVOICE_ADD:
                finish();
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Must run before the activity goes away, or EventBus keeps delivering to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends no edit extra, so edit stays 0 and no action buttons appear.
     */
    public static void launchMe(Activity activity, CostInvoice data) {
        Intent intent = new Intent(activity, PurchaseInvoiceDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * An edit value of 1 allows resubmitting a status-2 record, and 2 allows passing or rejecting
     * a status-0 record.
     */
    public static void launchMe(Activity activity, CostInvoice data, int edit) {
        Intent intent = new Intent(activity, PurchaseInvoiceDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("edit", edit);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "发票/收据详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable propagates as-is, while
        // callers can still write throw sneakyThrow(e) to end the block.
        throw (E) thrown;
    }
}
