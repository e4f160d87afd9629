/*
 * Lists settlement history in one of two modes, chosen by the "position" extra. Mode 2 uses
 * FinalSettlementHistoryAdapter and getFinalData to fetch cost-settlement history. Any other mode
 * uses SettlementHistoryAdapter and getSettlementData to fetch contract cost-settlement history.
 * Both requests use the "settlementId" extra. Pull-to-refresh resets the shared offset from and
 * calls getData, which picks the request by mode. Tapping a row opens a detail screen chosen by
 * the same mode.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.material_new.ContractCostSettlement;
import com.zj.fennetor.bean.ne.material_new.CostSettlement;
import com.zj.fennetor.datareturn.BusinessReturn;
import com.zj.fennetor.modules.material_purchase.adapter.FinalSettlementHistoryAdapter;
import com.zj.fennetor.modules.material_purchase.adapter.SettlementHistoryAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.ArrayList;
import java.util.List;

public class SettlementHistoryActivity extends BaseActivity {

	RecyclerView rv_list;
	SettlementHistoryAdapter adapter;
	FinalSettlementHistoryAdapter finalAdapter;
	SmartRefreshLayout refresh_layout;
	/**
	 * Read from the intent with default 0; 2 selects the cost-settlement history, any other value
	 * the contract history.
	 */
	int position;
	int from =0;
	/**
	 * Replies shorter than this count as the last page.
	 */
	int PAGE_SIZE=20;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		position=getIntent().getIntExtra("position",0);
		refresh_layout=findViewById(R.id.refresh_layout);
		rv_list=findViewById(R.id.rv_list);
		rv_list.setLayoutManager(new LinearLayoutManager(this));
		// Only the adapter for the current mode is created, and the other stays null. getData
		// takes the matching branch, so only that adapter is ever used.
		if (position==2){
			finalAdapter = new FinalSettlementHistoryAdapter();
			finalAdapter.bindToRecyclerView(rv_list);
			finalAdapter.setEmptyView(R.layout.empty_view_spray);
			finalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// Mode 2 rows open the labour detail screen; all three detail screens receive
					// true as the last argument.
					SettleLabourDetailActivity.launchMe(
							SettlementHistoryActivity.this,
							finalAdapter.getItem(position),
							true);
				}
			});
		}else {
			adapter = new SettlementHistoryAdapter(position);
			adapter.bindToRecyclerView(rv_list);
			adapter.setEmptyView(R.layout.empty_view_spray);
			adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// The listener's position parameter is the row index, so the field must be
					// qualified to read the mode. Mode 0 opens the settlement detail, and other
					// values open the final detail.
					if(SettlementHistoryActivity.this.position==0){
						SettleDetailActivity.launchMe(SettlementHistoryActivity.this,
								SettlementHistoryActivity.this.adapter.getItem(position),
								true);
					}else {
						SettleFinalDetailActivity.launchMe(SettlementHistoryActivity.this,
								SettlementHistoryActivity.this.adapter.getItem(position),
								 true);
					}

				}
			});
		}
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Resetting first makes each refresh load a fresh first page that clears the old
				// rows.
				from=0;
				getData();
			}
		});
		refresh_layout.autoRefresh();
	}

	private void getData(){
		if (position==2){
			getFinalData();
		}else {
			getSettlementData();
		}
	}


	/**
	 * 合同结算历史记录列表
	 */
	private void getSettlementData(){
		JsonObject jsonObject = new JsonObject();
		// The settlementId extra is sent as contractId in the body. After the one-argument
		// launchMe it is absent, and getStringExtra returns null.
		jsonObject.addProperty("contractId",getIntent().getStringExtra("settlementId"));
		OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/documentation/getContractCostSettlementHistory"
						+ String.format("?token=%s",getCenter().getUserTokenFromSharePre()),
					jsonObject.toString(), new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout,from,this) {
					@Override
					public void onResponse(DataResult<BusinessReturn> response) {
						if (response.getCode() == 1) {
							// A null or empty list only shows a toast, and rows already shown
							// stay, even on a refresh.
							if (response.getData()!=null
									&&response.getData().getHistoryList()!=null
									&&response.getData().getHistoryList().size()>0) {
								if (from == 0) {
									adapter.setNewData(new ArrayList<>());
								}
								List<ContractCostSettlement> list=response.getData().getHistoryList();
								// Example: 20 rows are appended and from moves to 20; 5 rows are
								// appended and load-more ends.
								if (list.size() < PAGE_SIZE) {
									adapter.addData(list);
									//所有数据加载完毕
									adapter.loadMoreEnd(true);
								} else {
									adapter.addData(list);
									from += PAGE_SIZE;
									adapter.loadMoreComplete();
								}
							} else {
								T.showShort("暂无数据");
							}
						} else {
							T.showShort("服务器出错");
						}
					}
				});
	}


	/**
	 * 历史结算列表
	 */
	private void getFinalData(){
		JsonObject body=new JsonObject();
		// Unlike the contract history, all parameters go in the query string, with the
		// settlementId extra as costSettlementId. The body is empty.
		OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/searchCostSettlementHistory/search"
						+ String.format("?token=%s&projectId=%s&companyId=%s&costSettlementId=%s",
					getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),
					getCenter().getUserInfoFromSharePre().getCompanyInfoId(),getIntent().getStringExtra("settlementId")),
				body.toString(),
					new BaseResultCallback<DataResult<BusinessReturn>>(refresh_layout,this.from,SettlementHistoryActivity.this) {
					@Override
					public void onResponse(DataResult<BusinessReturn> response) {
						if (response.getCode() == 1) {
							if (response.getData()!=null
									&&response.getData().getCostSettlementHistoryList()!=null
									&&response.getData().getCostSettlementHistoryList().size()>0) {
								// As in the contract history, a first page clears the old rows
								// before the new ones are added.
								if (from == 0) {
									finalAdapter.setNewData(new ArrayList<>());
								}
								List<CostSettlement> list=response.getData().getCostSettlementHistoryList();
								if (list.size() < PAGE_SIZE) {
									finalAdapter.addData(list);
									//所有数据加载完毕
									finalAdapter.loadMoreEnd(true);
								} else {
									finalAdapter.addData(list);
									from += PAGE_SIZE;
									finalAdapter.loadMoreComplete();
								}
							} else {
								// An empty reply leaves the current rows in place.
								T.showShort("暂无数据");
							}
						} else {
							T.showShort("服务器出错");
						}
					}
				});
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_settlement_history;
	}

	/**
	 * No settlementId is stored, so getStringExtra gives null. String.format writes it as "null"
	 * in the mode-2 URL.
	 */
	public static void launchMe(Activity from,int position){
		Intent intent = new Intent(from, SettlementHistoryActivity.class);
		intent.putExtra("position",position);
		from.startActivity(intent);
	}

	public static void launchMe(Activity from,int position,String settlementId){
		Intent intent = new Intent(from, SettlementHistoryActivity.class);
		intent.putExtra("position",position);
		intent.putExtra("settlementId",settlementId);
		from.startActivity(intent);
	}

	@Override
	public String getDynTitle() {
		return "历史记录";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}
}
