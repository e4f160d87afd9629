/*
 * Shows the settlement records of one material contract in a paged pull-to-refresh list. launchMe
 * passes the contract as the "data" extra, and getAppPatternLayoutInfo reads it before adding a
 * filter button. Pull-to-refresh, load-more and filter events all end in getData. getData requests
 * settlements for the current pay status and adds the rows to the adapter. The offset from and the
 * filter status payStatus are shared between these paths.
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
import com.zj.fennetor.bean.ne.material_new.MaterialContract;
import com.zj.fennetor.bean.ne.material_new.MaterialContractSettlement;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.material_purchase.adapter.SettleListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettleListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

	/**
	 * A page shorter than this marks the end of the list; a full page moves the offset on.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Sent as the payStatus query parameter; each settlement filter event replaces it.
	 */
	private String        payStatus="2";
	RecyclerView recyclerView;
	SmartRefreshLayout refresh_layout;
	String contractType;
	SettleListAdapter adapter;
	/**
	 * Offset of the next page. Refresh and filter events reset it to 0, and each full page raises
	 * it by PAGE_SIZE. It is passed to the callback constructor, not put in the URL.
	 */
	int from =0;
	private MaterialContract data;


	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		Intent  intent= getIntent();
		if (intent!= null) {
			// Stored because the filter button, the request URL and the dynamic title all read the
			// contract.
			data = (MaterialContract) intent.getSerializableExtra("data");
		}
		return new AppPatternLayoutInfo(){
			@Override
			public View createRightNavigation(FrameLayout frameLayout) {
				TextView tv = (TextView) View.inflate(SettleListActivity.this.getActivity(), R.layout.textview_right_top,null);
				tv.setText("筛选");
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The chosen status comes back as an EventManager event handled by
						// onEvent.
						SettleFilterActivity.launchMe(SettleListActivity.this,
								data.getContractName(),
								0);
					}
				});
				return tv;
			}
		};
	}

	@Override
	protected void initView() {
		// Needed for onEvent to receive filter events; doInDestroy unregisters so a destroyed
		// screen gets none.
		EventBus.getDefault().register(this);
		recyclerView=findViewById(R.id.rv_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SettleListAdapter();
		adapter.setOnItemClickListener(this);
		recyclerView.setAdapter(adapter);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				getData();
			}
		}, recyclerView);
		refresh_layout=findViewById(R.id.refresh_layout);
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				from=0;
				getData();
			}
		});
		// Runs the first load through the refresh listener, with from at 0.
		refresh_layout.autoRefresh();
	}

	@Override
	protected void doInDestroy() {
		EventBus.getDefault().unregister(this);
		super.doInDestroy();
	}

	public static void launchMe(Activity from, MaterialContract item){
		Intent intent=new Intent(from,SettleListActivity.class);
		intent.putExtra("data",item);
		from.startActivity(intent);
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_settle_list;
	}

	private void getData(){
		//条件参数
		JsonObject jsonObject=new JsonObject();
		// The query string carries token, project, company, pay status and contract id; the JSON
		// body is empty.
		OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/materialContractSettlement/search"
						+ String.format("?token=%s&projectId=%s&companyId=%s&payStatus=%s&searchMode=1&materialContractId=%s",
						getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),
						getCenter().getUserInfoFromSharePre().getCompanyInfoId(),payStatus,
						data.getId()),
					jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout,from,getActivity()) {
					@Override
					public void onResponse(DataResult<WarehouseResult> response) {
						if (response.getCode() == 1 && response.getData()!=null)  {
							// A first page clears the old rows, so a refresh or new filter
							// replaces the list instead of extending it.
							if (from == 0){
								adapter.setNewData(new ArrayList<>());
							}
							List<MaterialContractSettlement> list=response.getData().getMaterialContractSettlementList();
							// A null list stops here, after any clearing, without ending or
							// completing load-more.
							if (list==null) return;
							// Example: 20 returned rows are appended and from becomes 20; a later
							// reply of 7 rows is appended and load-more ends.
							if (list.size() < PAGE_SIZE) {
								adapter.addData(list);
								//所有数据加载完毕
								adapter.loadMoreEnd(true);
							} else {
								adapter.addData(list);
								from += PAGE_SIZE;
								adapter.loadMoreComplete();
							}
						}else {
							// Shown for any code other than 1, or when data is null.
							T.showShort("服务器出错");
						}
					}
				});
		}

	//结算状态筛选回调
	public void onEvent(EventManager eventManager) {
		// Events of other types are ignored.
		if (eventManager.getType() == EventManager.TYPE_SETTLEMENT_FILTER){

			payStatus =eventManager.getStatus();
			from=0;
			//查询
			getData();

		}
	}

	@Override
	public boolean isDynTitle() {
		return data!=null;
	}

	@Override
	public String getDynTitle() {
		return data.getContractName();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		MaterialContractSettlement item=this.adapter.getItem(position);
	}


}
