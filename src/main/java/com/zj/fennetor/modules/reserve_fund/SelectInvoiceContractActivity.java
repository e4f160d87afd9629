/*
 * Lets the user pick a material contract from a paged list and returns the choice through
 * EventBus. initView attaches a PurchasePaySelectAdapter with load-more and requests the first
 * page. Each successful reply appends the wrapped contracts and then either advances the from
 * offset or marks the list complete. Tapping a row posts an EventManager event of type
 * TYPE_PERCHASE_CONTRACT_SELECTED carrying the contract and closes the screen, so the opener
 * receives it only if it is subscribed.
 */
package com.zj.fennetor.modules.reserve_fund;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.activity.PurchasePaySelectActivity;
import com.zj.fennetor.modules.material_purchase.adapter.PurchasePaySelectAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectInvoiceContractActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    private PurchasePaySelectAdapter adapter;
    /**
     * Offset of the next page to request. It starts at 0 and moves forward by PAGE_SIZE only after
     * a full page arrives.
     */
    private int from = 0;
    /**
     * Sent as howmany. A reply shorter than this is taken to be the last page.
     */
    private int PAGE_SIZE = 20;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_invoice_contract;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public String getDynTitle() {
        return "所属合同";
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        RecyclerView contract = (RecyclerView)findViewById(R.id.contract_recycle);
        adapter=new PurchasePaySelectAdapter();
        contract.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        contract.setAdapter(adapter);
        // Registered together with the RecyclerView. It requests the next page using the current
        // value of from.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                SelectInvoiceContractActivity.this.
                        getContractData();
            }
        },contract);
        adapter.setOnItemClickListener(this);
        getContractData();
    }

    private void getContractData() {
        StringBuilder sb = new StringBuilder("https://backend.example/svc/gwn/s/searchMaterialContractInvoice/search" + String.format(
                "?token=%s&projectId=%s&companyId=%s&from=%d&howmany=%d&",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(),
                from,
                PAGE_SIZE));
        // The filters all travel in the query string (token, project id, company id, from,
        // howmany), so the body is an empty JSON object.
        OkHttpClientManager.postAsyn(sb.toString(), "{}",
                new BaseResultCallback<DataResult<WarehouseResult>>(
                        this.getProgressDialog(), from,this.getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            // Clearing only while from is 0 makes the first page replace the rows
                            // and later pages append to them.
                            if (SelectInvoiceContractActivity.this.from == 0) {
                                SelectInvoiceContractActivity.this.
                                        adapter.setNewData(new ArrayList<>());
                            }
                            List<MaterialContract> contracts = response.getData().
                                    getIMaterialContractInvoiceList();
                            if (contracts != null) {
                                // With PAGE_SIZE 20, a first reply of 20 items appends them, moves
                                // from to 20 and re-enables load-more. A second reply of 7 appends
                                // them and calls loadMoreEnd, so no further request follows. An
                                // empty reply also ends the list.
                                if (contracts.size() < PAGE_SIZE) {
                                    SelectInvoiceContractActivity.this.adapter.addData(transformFromContract(contracts));
                                    SelectInvoiceContractActivity.this.adapter.loadMoreEnd(true);
                                } else {
                                    SelectInvoiceContractActivity.this.adapter.addData(transformFromContract(contracts));
                                    // from advances only after the page has been added, so the
                                    // next load-more asks for the rows that come right after it.
                                    SelectInvoiceContractActivity.this.from = SelectInvoiceContractActivity.this.from + PAGE_SIZE;
                                    SelectInvoiceContractActivity.this.adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            // Reached when the code is not 1 or the reply has no data; from is
                            // left unchanged.
                            T.showShort("服务器出错");
                        }
                    }
                });
    }

    /**
     * Wraps each contract with its name and code as the display fields and keeps the contract
     * itself as content, which onItemClick reads back. Input order is preserved.
     */
    private List<PurchasePaySelectActivity.ListItem<MaterialContract>> transformFromContract(List<MaterialContract> materialContracts) {
        List<PurchasePaySelectActivity.ListItem<MaterialContract>> listItems = new ArrayList<>();
        for (MaterialContract materialContract:materialContracts) {
            listItems.add(new PurchasePaySelectActivity.ListItem<>(materialContract.getContractName(), materialContract.getContractCode(),materialContract));
        }
        return listItems;
    }
    /**
     * Starts without a request code, so the selection comes back only through the posted event.
     */
    public static void  launchMe(Activity activity){
        Intent intent =new Intent(activity,SelectInvoiceContractActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventManager manager=new EventManager(EventManager.TYPE_PERCHASE_CONTRACT_SELECTED);
        // The unchecked cast relies on the adapter holding only the ListItem<MaterialContract>
        // values that transformFromContract adds.
        PurchasePaySelectActivity.ListItem<MaterialContract> materialContractListItem = (PurchasePaySelectActivity.ListItem<MaterialContract>) this.adapter.getItem(position);
        manager.setMaterialContract(materialContractListItem.content);
        // The event is posted before finish, so the selected contract is sent out as this screen
        // closes.
        EventBus.getDefault().post(manager);
        finish();
    }
}
