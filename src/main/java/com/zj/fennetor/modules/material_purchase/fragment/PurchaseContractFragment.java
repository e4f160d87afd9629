/*
 * Shows material contracts of one contract type in a paged list, loaded by POST from the contract
 * search service 20 rows per call. Refresh, load-more, lazy init and filter events all end in
 * getData, which shares the offset from with the reply handler: refresh and filters reset it to 0,
 * and a full page advances it. Filter events apply only when their flag equals this fragment's
 * position argument. Tapping a row opens the contract detail.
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
import com.zj.fennetor.modules.material_purchase.activity.ContractDetailActivity;
import com.zj.fennetor.modules.material_purchase.adapter.PurchaseContractAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PurchaseContractFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Rows requested per call; a reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE=20;
    RecyclerView        recyclerView;
    SmartRefreshLayout  refresh_layout;
    PurchaseContractAdapter adapter;
    /**
     * Offset sent as the from query parameter; while it is 0, a reply replaces the list instead of
     * appending.
     */
    int                     from=0;
    String                  contractType;//获取不同合同
    int                     fenBaoType;//分包类型
    int                     materialType;//材料类别id
    String                  keywords;//关键字
    public static PurchaseContractFragment newInstance(String contractType,int position) {
        PurchaseContractFragment fragment=new PurchaseContractFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",contractType);
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_contract;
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
        adapter=new PurchaseContractAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(this);
        // Load-more calls getData without touching from, so it requests the offset left by the
        // last full page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        },recyclerView);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                from=0;
                getData();
            }
        });
        // autoRefresh fires the refresh listener above, so the first page is loaded through the
        // same from=0 path.
        refresh_layout.autoRefresh();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        getData();
    }

    public void onEvent(EventManager event) {
        if(event.getFlag() == getArguments().getInt("position") && event.getType() == EventManager.TYPE_REPORT_FILTER){
            from=0;
            // The flag is also the tab position: position 0 filters by material type and position
            // 1 by subcontract type, e.g. flag 1 with applyType 5 sets fenBaoType to 5.
            if (event.getFlag()==0){
                materialType=event.getApplyType();
            }else if (event.getFlag()==1){
                fenBaoType=event.getApplyType();
            }
            keywords=event.getName();
            getData();
        }
    }

    /**
     * Builds a JSON body with only the filters that are set, leaving out empty keywords and zero
     * type ids. It posts the body with token, project, company, contract type, offset and page
     * size in the query string.
     */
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
        OkHttpClientManager.postAsyn("https://www.builder.example/lwbaoproSvc/gwn/s/cbmaterialContract/search"+String.format("?token=%s&projectId=%s&companyId=%s&contractType=%s&searchMode=1&from=%d&howmany=%d",getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getCompanyInfoId(),contractType,from,PAGE_SIZE), body.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout,from,getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode()==1&&response.getData()!=null){
                    // from is read when the reply arrives; at 0 the old rows are cleared, even if
                    // the list then turns out null.
                    if (from==0){
                        adapter.setNewData(new ArrayList<CbMaterialContract>());
                    }
                    List<CbMaterialContract> list=response.getData().getCbMaterialContractList();
                    if (list==null){
                        return;
                    }
                    // Example: a full page of 20 appends and moves from from 0 to 20 for the next
                    // load-more; a reply of 7 appends and ends load-more.
                    if (list.size()<PAGE_SIZE){
                        adapter.addData(list);
                        adapter.loadMoreEnd(true);
                    }else{
                        adapter.addData(list);
                        from+=PAGE_SIZE;
                        adapter.loadMoreComplete();
                    }
                }else{
                    // A non-1 code or missing data only shows a toast; the list and from stay as
                    // they were.
                    T.showShort("服务器出错");
                }

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from this fragment's own adapter field, not the adapter parameter, and
        // goes to the contract detail screen.
        ContractDetailActivity.launchMe(getActivity(),this.adapter.getItem(position));
    }
}
