/*
 * Shows the payments of one account in a pull-to-refresh list. launchMe stores the account id as
 * the "id" extra. initView sets up the list and starts an automatic refresh. Each refresh calls
 * getData, which posts the id as accountId. On code 1 with data present, the whole list is
 * replaced by the returned payments. There is no paging, so every refresh reloads the full list.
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
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.material_new.MaterialPayment;
import com.zj.fennetor.modules.material_purchase.adapter.PayHistoryAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import java.util.List;

public class SettlePayHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

	private RecyclerView payHistory;
	private PayHistoryAdapter adapter;
	SmartRefreshLayout refresh_layout;
	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_settle_pay_history;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		payHistory=findViewById(R.id.pay_recycler);
		adapter = new PayHistoryAdapter();
		payHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
		payHistory.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		refresh_layout=findViewById(R.id.refresh_layout);
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				getData();
			}
		});
		refresh_layout.autoRefresh();
	}

	public void getData(){
		//条件参数
		JsonObject jsonObject=new JsonObject();
		// The extra is read on each call, so every refresh queries the same account.
		jsonObject.addProperty("accountId",getIntent().getStringExtra("id"));
		OkHttpClientManager.postAsyn("https://api.builder.example/lwbaoproSvc/gwn/s/searchJsMaterialPayment/search"
						+ String.format("?token=%s",getCenter().getUserTokenFromSharePre()),
				jsonObject.toString(), new BaseResultCallback<DataResult<DemandEntry>>(refresh_layout,0,this) {
					@Override
					public void onResponse(DataResult<DemandEntry> response) {
						// Any other code, or null data, keeps the current rows and shows no
						// message.
						if (response.getCode() == 1)  {
							DemandEntry demandEntry=response.getData();
							if (demandEntry!=null){
								List<MaterialPayment> materialPayments=demandEntry.getMaterialPaymentJSList();
								// Replacing rather than adding keeps repeated refreshes from
								// duplicating entries.
								adapter.setNewData(materialPayments);
							}
						}
					}
				});
	}

	public static void launchMe(Activity from, String id){
		Intent intent=new Intent(from, SettlePayHistoryActivity.class);
		intent.putExtra("id",id);
		from.startActivity(intent);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		MaterialPayment entity=this.adapter.getItem(position);
	}

	@Override
	public String getDynTitle() {
		// Used as the title because isDynTitle returns true.
		return "已付款";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}
}
