/*
 * Lists the invoice and receipt records handed in by launchMe and, when one is tapped, looks up
 * its workflow on the server and opens a detail screen for it. launchMe puts the list in the
 * "list" extra. initView reads it back into mList and gives mList to the adapter, so a row
 * position indexes mList directly. A tap goes through onItemClick to getWorkFlow. That method
 * posts the row's workflow id and picks either the receipt or the invoice detail screen from the
 * first workflow returned.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrder;
import com.zj.fennetor.bean.ne.materiel.MaterialContractOrderInvoice;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowDocItem;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.InvoiceChooseAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关联收发票界面
 */
public class PaymentInvoiceActivity extends BaseActivity implements InvoiceChooseAdapter.OnRecyclerViewListener {
    private RecyclerView list_invoice;
    private InvoiceChooseAdapter mAdapter;
    /**
     * Replaced in initView by the intent extra, so it is null if the activity was started without
     * "list". onItemClick checks for that before indexing.
     */
    private List<MaterialContractOrderInvoice> mList = new ArrayList<>();
    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_payment_select_invoice;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The cast holds because launchMe stores the list as an ArrayList under the same key.
        mList=(List<MaterialContractOrderInvoice>) getIntent().getSerializableExtra("list");
        list_invoice = findViewById(R.id.list_invoice);
        LinearLayoutManager manage=new LinearLayoutManager(this);
        list_invoice.setLayoutManager(manage);
        // The selection screen builds this adapter with 1 and calls changeState(1). This screen
        // passes 0 and leaves the state unchanged.
        mAdapter=new InvoiceChooseAdapter(this,mList,0);
        list_invoice.setAdapter(mAdapter);
        // Without this registration, taps on rows would not reach onItemClick.
        mAdapter.setOnRecyclerViewListener(this);
    }

    public static void launchMe(Activity activity, List<MaterialContractOrderInvoice> mList) {
        Intent intent = new Intent(activity, PaymentInvoiceActivity.class);
        // The cast lets putExtra treat the list as Serializable. A caller passing a List that is
        // not an ArrayList gets a ClassCastException here.
        intent.putExtra("list", (ArrayList<MaterialContractOrderInvoice>) mList);
        activity.startActivity(intent);
    }


    /**
     * Sends {"id": workFlowId} asynchronously, with the user token from shared preferences as a
     * query parameter. The result is handled in the callback, not returned. materialId is later
     * matched against invoice ids to choose which entry the detail screen opens on.
     * materialContractOrder is only forwarded to that screen.
     */
    private void getWorkFlow(String workFlowId,final WorkFlowType workFlowType, final MaterialContractOrder materialContractOrder, final String materialId) {
        JsonObject postParams = new JsonObject();
        postParams.addProperty("id", workFlowId);
            OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/workFlow/search"
                + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), postParams.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(),this) {
                @Override
                public void onResponse(DataResult<DemandEntry> rst) {
                    // Any result code other than 1 is dropped without a message.
                    if (rst.getCode() == 1) {
                        DemandEntry demandEntry = rst.getData();
                        if (demandEntry == null) return;

                        List<WorkFlow> workFlows = demandEntry.getWorkFlowList();
                        // A null or empty workflow list ends handling silently, and nothing is
                        // launched.
                        if (workFlows == null || workFlows.size() <= 0) return;
                        if (workFlowType.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)) {
                            //收到款的启动界面跳转逻辑
                                if (workFlowType.equals(WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE)) {
                                    // Only the first document of the first workflow is read. This
                                    // needs a non-empty document list, which is not checked.
                                    DocInfo docInfo = workFlows.get(0).getDocInfoList().get(0).getDocInfo();
                                    if (docInfo.getDocMaterialContractOrderInvoice() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList() != null && docInfo.getDocMaterialContractOrderInvoice().getInvoiceList().size() > 0) {
                                        List<MaterialContractOrderInvoice> lists = docInfo.getDocMaterialContractOrderInvoice().getInvoiceList();
                                        // The loop launches at most one screen because each launch
                                        // is followed by break. Example: with entries [A(type 2,
                                        // id "a"), B(type 2, id "b")] and materialId "b", index 0
                                        // matches nothing, and index 1 opens the invoice detail at
                                        // position 1. If A had type 1, the receipt detail would
                                        // open at index 0 before any id is compared.
                                        for (int i = 0; i < lists.size(); i++) {
                                            MaterialContractOrderInvoice materialContractOrderInvoice = lists.get(i);
                                            if (materialContractOrderInvoice.getType() == 1) {
                                                InvoiceReceiptDetailActivity.launchMe(PaymentInvoiceActivity.this, workFlows.get(0), UserAuthority.getValue(2), workFlowType, materialContractOrder, 0);
                                                break;
                                            }
                                            if (!TextUtils.isEmpty(materialId) && materialId.equals(materialContractOrderInvoice.getId())) {
                                                InvoiceInvoiceDetailActivity.launchMe(PaymentInvoiceActivity.this, workFlows.get(0), UserAuthority.getValue(2), workFlowType, materialContractOrder, i);
                                                break;
                                            }
                                        }
                                    }

                                }
                        }else{
                            // This toast appears only when the workflow type is not
                            // MATERIAL_CONTRACT_ORDER_INVOICE, not when the request itself fails.
                            T.showShort("数据获取失败");
                        }
                    }
                }
            });

        }


    @Override
    public String getDynTitle() {
        return "关联发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onItemClick(int position, View v, int id) {
        // Covers both a missing extra and an empty list.
        if (mList==null||mList.size()==0){
            return;
        }
        MaterialContractOrderInvoice materialContractOrderInvoice=mList.get(position);
        // The clicked row's own id is passed as materialId, so the matching loop in getWorkFlow
        // can find this same invoice in the server's list. No order is available here, so null is
        // forwarded.
        getWorkFlow(materialContractOrderInvoice.getWorkFlowId(),WorkFlowType.MATERIAL_CONTRACT_ORDER_INVOICE, null, materialContractOrderInvoice.getId());
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }
}
