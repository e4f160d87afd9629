/*
 * Lists material contracts of one contract type for payment, paged 20 rows at a time from the
 * contract search service, with sort=createTime- added to the query. Refresh, load-more, lazy
 * init, filter events and payment-refresh events all call getData. Each request snapshots the
 * offset and takes a new sequence number. The reply handler drops any reply that is not the latest
 * and pages from the snapshot. Tapping a row opens the payment list for that contract.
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
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.activity.PayListActivity;
import com.zj.fennetor.modules.material_purchase.adapter.PurchasePayAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PurchasePayFragment extends BaseFragment  implements BaseQuickAdapter.OnItemClickListener {
    private static final int PAGE_SIZE=20;
    RecyclerView recyclerView;
    SmartRefreshLayout refresh_layout;
    PurchasePayAdapter adapter;
    /**
     * Offset of the next page; refresh and both event kinds set it back to 0.
     */
    int from=0;
    /**
     * Counter bumped by each getData call; a reply is applied only if its number is still the
     * latest.
     */
    int requestSeq=0;
    String                  contractType;//获取不同合同
    int                     fenBaoType;//分包类型
    int                     materialType;//材料类别id
    String                  keywords;//关键字

    public static PurchasePayFragment newInstance(String contractType,int position) {
        PurchasePayFragment fragment=new PurchasePayFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",contractType);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_pay;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        contractType=getArguments().getString("type");
        recyclerView=(RecyclerView) mView.findViewById(R.id.rv_list);
        refresh_layout=(SmartRefreshLayout) mView.findViewById(R.id.refresh_layout);
        adapter=new PurchasePayAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        // Load-more reuses the current from, which a full page left pointing past the rows shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(this);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        if(event.getFlag() == getArguments().getInt("position") && event.getType() == EventManager.TYPE_REPORT_FILTER) {//筛选
            from=0;
            // Flag equals position here, so tab 0 sets the material type filter and tab 1 the
            // subcontract type; e.g. flag 0 with applyType 3 sends materialType 3.
            if (event.getFlag()==0){
                materialType=event.getApplyType();
            }else if (event.getFlag()==1){
                fenBaoType=event.getApplyType();
            }
            // keywords is replaced on every filter event, so an event with an empty name drops the
            // keyword filter.
            keywords=event.getName();
            getData();
        }
        // Only the tab whose contractType equals the event content reloads. from is reset
        // here, so the shown rows are replaced from the first page.
        if(event.getType() == EventManager.TYPE_PURCHASE_PAY_REFRESH){//刷新支付列表
            if (contractType.equals(event.getContent())){
                from=0;
                getData();
            }
        }
    }

    private void getData(){
        JsonObject body=new JsonObject();
        if (!TextUtils.isEmpty(keywords)){//关键字
            body.addProperty("keywords",keywords);
        }
        if (fenBaoType!=0){//分包类型
            body.addProperty("fenBaoType",fenBaoType);
        }
        if (materialType!=0){//材料类别
            body.addProperty("materialType",materialType);
        }
        // Both values are captured before the post because from and requestSeq may change again
        // before the reply arrives.
        final int requestFrom=from;
        final int seq=++requestSeq;
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/cbmaterialContract/search"+
                        String.format("?token=%s&projectId=%s&companyId=%s&contractType=%s&searchMode=1&from=%d&howmany=%d&sort=createTime-",
                                getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId(),contractType,from,PAGE_SIZE)
                ,body.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout,from,getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Example: a refresh sends seq 3, then a filter sends seq 4 before 3 returns; the
                // reply for 3 sees requestSeq 4 and is dropped, so stale rows never mix into the
                // filtered list.
                if (seq!=requestSeq){
                    return;
                }
                if (response.getCode()==1&&response.getData()!=null){
                    // The offset this request was sent with is used; 0 clears the list before adding.
                    if (requestFrom==0){
                        adapter.setNewData(new ArrayList<CbMaterialContract>());
                    }
                    List<CbMaterialContract> list=response.getData().getCbMaterialContractList();
                    if (list==null){
                        return;
                    }
                    // Fewer than 20 rows means the last page: the rows are added and load-more is
                    // ended.
                    if (list.size()<PAGE_SIZE){
                        adapter.addData(list);
                        adapter.loadMoreEnd(true);
                    }else{
                        adapter.addData(list);
                        // The offset advances from the request's own start, even if from changed
                        // meanwhile; e.g. a page fetched at 20 sets from to 40.
                        from=requestFrom+PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                }else{
                    // A failure code or missing data only shows a toast; the list and offset stay
                    // unchanged.
                    T.showShort("服务器出错");
                }

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row comes from the adapter field, not the parameter, and goes to the payment list
        // screen.
        CbMaterialContract cbMaterialContract=this.adapter.getItem(position);
        PayListActivity.launchMe(getActivity(),cbMaterialContract);
    }
}
