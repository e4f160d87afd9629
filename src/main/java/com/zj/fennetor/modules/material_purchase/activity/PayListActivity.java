/*
 * Lists the cost payments of one contract, passed in under "contract", as a paged, pull-to-refresh
 * list. initView sets up the adapter and the refresh layout and calls autoRefresh. The refresh
 * listener resets the offset and calls getData, and load-more calls getData again with the
 * advanced offset. Tapping a row opens the payment detail, the pay button opens the create-payment
 * screen and the right action opens the submission records. While alive the screen stays
 * registered on EventBus: it refetches on a filter event and closes itself when a payment
 * confirmation posts its refresh event.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.CostPayment;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.PayListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayListActivity extends BaseActivity {

    private View pay;
    PayListAdapter adapter;
    RecyclerView rv_list;
    SmartRefreshLayout refresh_layout;
    /**
     * Read from the intent in getAppPatternLayoutInfo. It may be null, in which case getData sends
     * no contract id and isDynTitle returns false.
     */
    CbMaterialContract contract;
    /**
     * Offset of the next page, sent as from. It is reset to 0 on refresh and filter events and
     * advanced by PAGE_SIZE only after a full page.
     */
    int from = 0;
    int PAGE_SIZE = 20;
    String payStatus;
    String keywords;

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        pay = findViewById(R.id.pay);
        if (contract != null) {
            // A contract whose payment application status is 1 gets a grey, non-clickable pay
            // button.
            if (contract.getPaymentApplicationStatus() == 1) {
                pay.setBackgroundResource(R.color.color_999999);
                pay.setClickable(false);
            }

        }
        rv_list = findViewById(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayListAdapter();
        adapter.bindToRecyclerView(rv_list);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rv_list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PurchasePayDetailActivity.launchMe(getActivity(), PayListActivity.this.adapter.getItem(position));
            }
        });
        refresh_layout = findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from = 0;
                getData();
            }
        });
        // Starts the first load by triggering the refresh listener above.
        refresh_layout.autoRefresh();
    }

    /**
     * Filter events restart paging at 0 and keep the event's status and name. The refresh event
     * posted by a successful payment submit also finishes this list.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_REPORT_FILTER) {
            from = 0;
            payStatus = event.getStatus();
            keywords = event.getName();
            getData();
        } else if (event.getType() == EventManager.TYPE_PURCHASE_PAY_REFRESH) {
            // 打款提交成功后关闭
            finish();
        }
    }




    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        contract = (CbMaterialContract) getIntent().getSerializableExtra("contract");
        return new AppPatternLayoutInfo() {


            @Override
            public View createRightNavigation(FrameLayout right_navigation_container) {
                TextView tvAction = (TextView) android.view.View.inflate(getActivity(), R.layout.textview_right_top, null);
                tvAction.setText("提交记录");
                tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayRecordActivity.launchMe(PayListActivity.this, contract);
                    }
                });
                return tvAction;
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay:
                CreatePurchasePayActivity.launchMe(getActivity(), contract);
                break;
        }

    }

    /**
     * Paging example with PAGE_SIZE 20: a refresh sends from=0 and clears the adapter. On 20 rows
     * it adds them, sets from to 20 and allows more. The next load sends from=20 and, on 7 rows,
     * appends them and ends load-more, leaving from at 20.
     */
    private void getData() {
        JsonObject object = new JsonObject();
        if (contract != null) {
            object.addProperty("contractId", contract.getId());
        }


        OkHttpClientManager.postAsyn("https://www.server.example/lwbaoproSvc/gwn/s/documentation/getCostPaymentByConId" + String.format("?token=%s&from=%s&howmany=%s",
                getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE), object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> r) {
                if (r.getCode() == 1 && r.getData() != null) {
                    if (from == 0) {
                        adapter.setNewData(new ArrayList<CostPayment>());
                    }
                    List<CostPayment> payments = r.getData().getCostPaymentList();
                    // A null list returns here, after a first-page response has already emptied
                    // the adapter.
                    if (payments == null) return;
                    int curSize = payments.size();
                    // Fewer rows than a page means there is nothing further to fetch, so load-more
                    // is ended without moving the offset.
                    if (curSize < PAGE_SIZE) {
                        adapter.addData(payments);
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(payments);
                        from += PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                } else {
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_list_purchase;
    }


    @Override
    public boolean isDynTitle() {
        // Reports a dynamic title only when a contract was passed, because getDynTitle reads the
        // contract's name.
        return (contract != null);
    }

    @Override
    public String getDynTitle() {
        return contract.getContractName();
    }

    /**
     * Passes the contract as a Serializable extra under the key that getAppPatternLayoutInfo
     * reads.
     */
    public static void launchMe(Activity act, CbMaterialContract contract) {
        Intent it = new Intent(act, PayListActivity.class);
        it.putExtra("contract", contract);
        act.startActivity(it);
    }
}
