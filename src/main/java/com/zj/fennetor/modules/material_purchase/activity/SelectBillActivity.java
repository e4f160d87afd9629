/*
 * Screen for choosing which contract invoices are linked to a purchase payment received in the
 * intent. If getIsrelatedPaper is 0, all invoices of the contract load in editable form. Otherwise
 * only the already linked ones show at first, and the button switches to edit mode with the full
 * list. Tapping a row flips its checked flag. Saving either posts the checked ids and their total
 * over EventBus, when pay status is "0", or writes them into the payment, submits it to the server
 * and then posts a refresh event.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.MaterialContractInvoice;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.SelectBillAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectBillActivity extends BaseActivity {
    /**
     * Read from the intent in initView. The save path changes it before submit.
     */
    MaterialPayment payment;
    RecyclerView recyclerView;
    SelectBillAdapter adapter;
    TextView save;

    /**
     * select and all are filled only when the payment already has related invoices. select holds
     * the linked ones and all holds every invoice returned.
     */
    List<MaterialContractInvoice> select = new ArrayList<>();
    List<MaterialContractInvoice> all = new ArrayList<>();

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        payment = (MaterialPayment) getIntent().getSerializableExtra("payment");
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        save = (TextView) findViewById(R.id.save);
        // The list starts editable only when no invoices are related yet. The button text follows
        // the same rule: save in that case, edit otherwise.
        adapter = new SelectBillAdapter(payment.getIsrelatedPaper() == 0);
        save.setText(payment.getIsrelatedPaper() == 0 ? "保存" : "编辑");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                MaterialContractInvoice bill = adapter.getItem(position);

                // Flips the checked flag on the item object itself and redraws just that row. Save
                // later reads these flags from adapter.getData().
                if (bill != null) {
                    boolean checked = bill.isChecked();
                    adapter.getItem(position).setChecked(!checked);
                    adapter.notifyItemChanged(position);
                }
            }
        });

        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.save) {
            // Pay status "0" sends the selection back to the caller without a server call. For
            // example, checked invoices priced 100.5 and 200 post both ids with amount 300.5. With
            // none checked, it posts an empty list and 0.
            if ("0".equals(payment.getPayStatus())) {//选完直接返回
                EventManager eventManager = new EventManager(EventManager.TYPE_SELECT_BILL);
                double totalAmount = 0;
                List<String> ids = new ArrayList<>();
                for (MaterialContractInvoice invoice : adapter.getData()) {
                    if (invoice.isChecked()) {
                        ids.add(invoice.getId());
                        totalAmount = Arith.add(totalAmount, invoice.getTotalTaxPrice());
                    }
                }
                eventManager.setIdList(ids);
                eventManager.setAmount(totalAmount);
                EventBus.getDefault().post(eventManager);
                finish();
            } else {
                // The button text tells which mode is active. Switching to edit shows the full
                // list. Invoices that were linked already appear checked, because getData set the
                // flag on the same objects that all holds.
                if (save.getText().toString().equals("编辑")) {
                    adapter.setEditable(true);
                    adapter.setNewData(all);
                    save.setText("保存");
                } else {
                    double totalAmount = 0;
                    List<String> ids = new ArrayList<>();
                    for (MaterialContractInvoice invoice : adapter.getData()) {
                        if (invoice.isChecked()) {
                            ids.add(invoice.getId());
                            totalAmount = Arith.add(totalAmount, invoice.getTotalTaxPrice());
                        }
                    }
                    // At least one invoice must be checked before the payment is submitted.
                    if(ids.size() == 0){
                        T.showShort("请选择至少一张发票");
                    }else {
                        // The payment is updated before submit, so the refresh event posted on
                        // success carries the new ids and amount.
                        payment.setInvoiceAmount(totalAmount);
                        payment.setIdList(ids);
                        submit();
                    }
                }
            }
        }
    }

    /**
     * Posts the payment as JSON with the user token as a query parameter. Code 1 posts
     * TYPE_PURCHASE_PAY_REFRESH and closes the screen, code 0 shows a failure message, and any
     * other code does nothing.
     */
    private void submit() {
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/MaterialPaymentRemit/add" + String.format("?token=%s",
                getCenter().getUserTokenFromSharePre()), GsonUtil.toJson(payment), new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<DemandEntry> result) {
                switch (result.getCode()) {
                    case 0:
                        T.showShort("信息提交失败,请重试");
                        break;
                    case 1:
                        T.showShort("提交成功");
                        EventManager eventManager = new EventManager(EventManager.TYPE_PURCHASE_PAY_REFRESH);
                        eventManager.setPayment(payment);
                        EventBus.getDefault().post(eventManager);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Loads the contract's invoices by materialContractId. With no related paper, the list goes
     * straight to the adapter. Otherwise every invoice is compared with every id in the payment's
     * id list. For example, invoices a, b, c and ids c, a give select = a, c, in the order of the
     * invoice list, and both are marked checked.
     */
    private void getData() {
        JsonObject object = new JsonObject();
        object.addProperty("materialContractId", payment.getContractId());
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/materialContractIdToInvoice/search" + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()), object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Any code other than 1, or null data, shows the server error message. A null
                // invoice list leaves the adapter as it is.
                if (result.getCode() == 1 && result.getData() != null) {
                    if (result.getData().getMaterialContractInvoiceList() != null) {
                        if (payment.getIsrelatedPaper() == 0) {
                            adapter.setNewData(result.getData().getMaterialContractInvoiceList());
                        } else {
                            all.addAll(result.getData().getMaterialContractInvoiceList());
                            for (MaterialContractInvoice bill : all) {
                                for (String id : payment.getIdList()) {
                                    if (bill.getId().equals(id)) {
                                        select.add(bill);
                                        bill.setChecked(true);
                                    }
                                }
                            }
                            adapter.setNewData(select);
                        }
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_bill;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "关联发票";
    }

    /**
     * The payment travels as the "payment" extra, which initView reads back with
     * getSerializableExtra.
     */
    public static void launchMe(Activity from, MaterialPayment payment) {
        Intent intent = new Intent(from, SelectBillActivity.class);
        intent.putExtra("payment", payment);
        from.startActivity(intent);
    }
}
