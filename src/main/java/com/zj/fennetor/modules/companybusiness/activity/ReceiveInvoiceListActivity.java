/*
 * Shows a list of contract invoices handed over by launchMe and opens the workflow behind an
 * invoice when the user taps it. launchMe puts the list into the intent, and initView reads it
 * back and binds it to a vertical RecyclerView through BusinessInvoiceChooseAdapter, with this
 * activity as the click listener. A tap sends the invoice's workflow id to the workflow search
 * service. When the first returned workflow carries a contract invoice with at least one invoice,
 * BusinessInvoiceDetailActivity is launched with it.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocInfo;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.modules.workflow.Invoice_payment.BusinessInvoiceDetailActivity;
import com.zj.fennetor.modules.workflow.Invoice_payment.adapter.BusinessInvoiceChooseAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class ReceiveInvoiceListActivity extends BaseActivity implements BusinessInvoiceChooseAdapter.OnRecyclerViewListener{

    /**
     * Replaced in initView by the list from the "list" extra, so the empty list created here is
     * only used before initView runs.
     */
    private List<DocBusinessContractInvoice> mList = new ArrayList<>();
    private RecyclerView list_invoice;
    private BusinessInvoiceChooseAdapter mAdapter;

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
        mList = (List<DocBusinessContractInvoice>) getIntent().getSerializableExtra("list");
        list_invoice = (RecyclerView) findViewById(R.id.list_invoice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list_invoice.setLayoutManager(layoutManager);
        // The adapter gets the same list instance as mList, so the position reported to
        // onItemClick indexes straight into mList.
        mAdapter = new BusinessInvoiceChooseAdapter(this, mList, 0);
        list_invoice.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(this);
    }

    public static void launchMe(Activity activity, List<DocBusinessContractInvoice> list) {
        Intent intent = new Intent(activity, ReceiveInvoiceListActivity.class);
        // The cast needs an ArrayList (or a subclass) from the caller; any other List
        // implementation throws ClassCastException here.
        intent.putExtra("list", (ArrayList<DocBusinessContractInvoice>)list);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int position, View view, int type) {
        // Only the tapped invoice's workflow id is sent; null and 0 fill the contract and position
        // parameters, which getWorkFlow passes on unchanged to the detail screen.
        getWorkFlow(mList.get(position).getWorkFlowId(), WorkFlowType.CONTRACT_INVOICE, null, 0);
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unconsumed, so they trigger nothing here.
        return false;
    }

    /**
     * 获取详情
     */
    private void getWorkFlow(String id, final WorkFlowType type, final DocBusinessContract materialContractOrder, final int position) {

        // The request body is a one-field JSON object such as {"id":"W1"} for workflow id W1.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        OkHttpClientManager.postAsyn("https://www.server.example/service/gwn/s/workFlow" + ("/search" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre())),
                jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {

                    @Override
                    public void onResponse(DataResult<DemandEntry> response) {
                        // Only response code 1 with non-null data goes further; any other code
                        // ends here without a message.
                        if (response.getCode() == 1) {
                            DemandEntry data = response.getData();
                            if (data != null) {
                                List<WorkFlow> workFlowList = data.getWorkFlowList();
                                if (workFlowList != null && workFlowList.size() > 0) {
                                    if (type.equals(WorkFlowType.CONTRACT_INVOICE)) {
                                        // Reads the first doc info of the first workflow, so it
                                        // relies on that workflow having at least one doc item.
                                        DocInfo docInfo = workFlowList.get(0).getDocInfoList().get(0).getDocInfo();
                                        if (docInfo.getDocContractInvoice() != null
                                                && docInfo.getDocContractInvoice().getInvoiceList() != null
                                                && docInfo.getDocContractInvoice().getInvoiceList().size() > 0) {
                                            // The detail screen opens only when the invoice list
                                            // is non-empty; a missing or empty list does nothing.
                                            BusinessInvoiceDetailActivity.launchMe(ReceiveInvoiceListActivity.this, workFlowList.get(0), UserAuthority.getValue(2), type, materialContractOrder, position);
                                        }
                                    }
                                } else {
                                    // Reached only when the workflow list is null or empty, not
                                    // when the invoice checks above fail.
                                    T.showShort("数据获取失败");
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    public String getDynTitle() {
        // A fixed title, shown because isDynTitle returns true.
        return "关联发票/收据";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
