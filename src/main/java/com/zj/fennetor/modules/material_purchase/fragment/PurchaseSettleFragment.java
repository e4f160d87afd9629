/*
 * Lists material contracts of one contract type for settlement, paged 20 rows per call from the
 * contract search service and reusing the payment list layout. Refresh, load-more, lazy init and
 * matching filter events call getData. getData snapshots the offset and a sequence number so only
 * the latest reply is shown. A tap on a labour-service contract opens its labour settlement list.
 * Any other contract with a nonzero total price triggers a second request for its cost settlement,
 * whose reply opens the settlement detail.
 */
package com.zj.fennetor.modules.material_purchase.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.CbMaterialContract;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.activity.SettleDetailActivity;
import com.zj.fennetor.modules.material_purchase.activity.SettlementLabourListActivity;
import com.zj.fennetor.modules.material_purchase.adapter.PurchaseSettleAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public  class PurchaseSettleFragment extends BaseFragment  implements BaseQuickAdapter.OnItemClickListener {
    private static final int PAGE_SIZE=20;
    RecyclerView recyclerView;
    SmartRefreshLayout refresh_layout;
    PurchaseSettleAdapter adapter;
    int from=0;
    /**
     * Incremented by every getData call and compared in the reply handler to drop replies that are
     * no longer the latest.
     */
    int requestSeq=0;
    String       contractType;//获取不同合同
    int          fenBaoType;//分包类型
    int          materialType;//材料类别id
    String       keywords;//关键字

    public static PurchaseSettleFragment newInstance(String contractType, int pos){
        PurchaseSettleFragment fragment=new PurchaseSettleFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",contractType);
        bundle.putInt("position",pos);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_pay;
    }

    @Override
    protected void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        contractType=getArguments().getString("type");
        recyclerView=(RecyclerView) mView.findViewById(R.id.rv_list);
        refresh_layout=(SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        adapter=new PurchaseSettleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },recyclerView);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting from to 0 makes the next reply clear the list before adding rows.
                from=0;
                getData();
            }
        });
        refresh_layout.autoRefresh();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    public void onEvent(EventManager event) {
        // Only filter events whose flag equals this tab's position are handled; flag 0 sets
        // materialType, flag 1 sets fenBaoType, and keywords is replaced each time.
        if(event.getFlag() == getArguments().getInt("position") && event.getType() == EventManager.TYPE_REPORT_FILTER){
            from=0;
            if (event.getFlag()==0){
                materialType=event.getApplyType();
            }else if (event.getFlag()==1){
                fenBaoType=event.getApplyType();
            }
            keywords=event.getName();
            getData();
        }
    }

    private void getData(){
        // Sequence and offset are fixed before the body is built, so the reply handler judges
        // staleness and replacement by the values this request was sent with.
        final int seq=++requestSeq;
        final int reqFrom=from;
        JsonObject body=new JsonObject();
        if (!TextUtils.isEmpty(keywords)){//关键字
            body.addProperty("keywords",keywords);
        }
        // Zero means no filter, so a zero subcontract or material type id is left out of the body.
        if (fenBaoType!=0){//分包类型
            body.addProperty("fenBaoType",fenBaoType);
        }
        if (materialType!=0){//材料类别
            body.addProperty("materialType",materialType);
        }
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/cbmaterialContract/search"+
                        String.format("?token=%s&projectId=%s&companyId=%s&contractType=%s&searchMode=1&from=%d&howmany=%d",
                                getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId(),contractType,from,PAGE_SIZE)
                ,body.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout,from,getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only the reply to the latest request is applied.
                if (seq!=requestSeq){
                    return;
                }
                if (response.getCode()==1&&response.getData()!=null){
                    // Uses from as it was when the request was sent; 0 replaces the list.
                    if (reqFrom==0){
                        adapter.setNewData(new ArrayList<CbMaterialContract>());
                    }
                    List<CbMaterialContract> list=response.getData().getCbMaterialContractList();
                    if (list==null){
                        return;
                    }
                    // Example: 20 rows are appended and move from ahead by 20; 12 rows are
                    // appended and end load-more, since no further page is expected.
                    if (list.size()<PAGE_SIZE){
                        adapter.addData(list);
                        adapter.loadMoreEnd(true);
                    }else{
                        adapter.addData(list);
                        from+=PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                }else{
                    // An error code or a missing data object only shows a toast.
                    T.showShort("服务器出错");
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item is ignored and the tap does nothing.
        CbMaterialContract cbMaterialContract =this.adapter.getItem(position);
        if (cbMaterialContract != null) {
            // The contract type of this tab, not a field of the row, decides the branch: the
            // labour-service type opens the labour settlement list with the contract id and name.
            if (MaterialType.LABOUR_SERVICE.toString().equals(contractType)) {//劳务结算
                SettlementLabourListActivity.launchMe(mActivity,cbMaterialContract.getId(),cbMaterialContract.getContractName());
            } else {//材料结算明细
                Double price = cbMaterialContract.getTotalPrice();
                // A null or zero total price stops here with a toast, so no settlement request is
                // sent; e.g. 0.0 shows the toast, while 150.5 fetches the settlement.
                if (price == null || price == 0) {
                    T.showShort("暂无结算金额");
                } else {
                    getSettleByConId(cbMaterialContract.getId());
                }
            }

        }
    }

    /**
     * Posts the contract id with only the token in the query, and hands the callback the progress
     * dialog instead of the list's refresh layout.
     */
    private void getSettleByConId(String conId) {
        JsonObject body = new JsonObject();
        body.addProperty("contractId", conId);
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/documentation/getContractCostSettlementByConId" +
                        String.format("?token=%s", getCenter().getUserTokenFromSharePre())
                , body.toString(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), 0, getActivity()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1 && response.getData() != null) {
                            //传入值
                            ContractCostSettlement settlement = response.getData().getContractCostSettlement();
                            if (settlement != null) {
                                // The contract returned in the same reply is attached to the
                                // settlement before it is passed on, so the detail screen gets
                                // both in one object.
                                settlement.setCbMaterialContract(response.getData().getCbMaterialContract());
                                SettleDetailActivity.launchMe(mActivity, settlement);
                            } else {
                                // A successful reply without a settlement gets the same
                                // no-settlement-amount toast as a zero price.
                                T.showShort("暂无结算金额");
                            }

                        } else {
                            T.showShort("服务器出错");
                        }

                    }
                });
    }
    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, guarded the same way as the register call in
        // initView.
        if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
