/*
 * Shows tax-paid workflows fetched from a remote search endpoint, with pull-to-refresh, and
 * filters them locally when a TYPE_REPORT_FILTER event arrives on the EventBus. The activity
 * registers on the bus in initView and unregisters in doInDestroy. A successful fetch stores the
 * full list in workFlows and shows it. Each filter event rebuilds a subset from workFlows and puts
 * only that subset into the adapter, so every filter starts again from the full fetched list.
 */
package com.zj.fennetor.modules.finance.activity;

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
import com.zj.fennetor.bean.ne.finance_other.DocTaxPaid;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowStatus;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.finance.adapter.TaxHistoryListAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TaxHistoryListActivity extends BaseActivity {
	RecyclerView rv_list;
	TaxHistoryListAdapter adapter;
	SmartRefreshLayout refresh_layout;
	List<WorkFlow> workFlows;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
		};
	}

	@Override public Integer getLayoutResId() {
		return R.layout.activity_tax_history_list;
	}

	/**
	 * A workflow is kept only if all of these hold: the apply type is 0 or equals the pay type,
	 * the collect name contains the keyword (an empty keyword matches every name), the create time
	 * is inside any non-zero bounds, and the status is 0 or matches. For example, filterStatus 3
	 * keeps only REJECT workflows.
	 */
	public void onEvent(EventManager eventManager) {
		if (eventManager.getType() == EventManager.TYPE_REPORT_FILTER) {
			// Filtering before the first successful load does nothing.
			if (workFlows==null || workFlows.size()==0){
				return;
			}
			List<WorkFlow> newSalary = new ArrayList<>();
			for (WorkFlow workFlow : workFlows) {
				// Workflows without a tax-paid document are always dropped by a filter.
				DocTaxPaid taxPaid = getPaid(workFlow);
				if (taxPaid == null) {
					continue;
				}
				String keyWord = eventManager.getKeyWord();
				int applyType = eventManager.getApplyType();
				int filterStatus = eventManager.getFilterStatus();
				long beginDate = eventManager.getBeginDate();
				long endDate = eventManager.getEndDate();
				if ((applyType==0 || applyType==taxPaid.getPayType()) && taxPaid.getCollectName().contains(keyWord)) {
					if (beginDate != 0 && taxPaid.getCreateTime() < beginDate) {
						continue;
					}
					if (endDate != 0 && taxPaid.getCreateTime() > endDate) {
						continue;
					}
					if (filterStatus != 0 && filterStatus != getSalaryStatus(workFlow)) {
						continue;
					}
					newSalary.add(workFlow);
				}
			}
			adapter.setNewData(newSalary);
		}
	}
	/**
	 * Uses the same codes as the filter screen's getStatus. Any other status maps to 0, which
	 * never matches a non-zero status filter.
	 */
	private int getSalaryStatus(WorkFlow workFlow) {
		int status = 0; //:1-待审核,2-已审核,3-已拒绝,4-已支付
		if (WorkFlowStatus.CONFIRM.equals(workFlow.getStatus())) {
			status = 2;
		} else if (WorkFlowStatus.REJECT.equals(workFlow.getStatus())) {
			status = 3;
		} else if (WorkFlowStatus.SUBMIT.equals(workFlow.getStatus())) {
			status = 1;
		}
		else if (WorkFlowStatus.PAYSALARY.equals(workFlow.getStatus())){
			status = 4;
		}
		return status;
	}

	/**
	 * Reads only the first document entry and returns null if any link on the way is missing.
	 */
	private DocTaxPaid getPaid(WorkFlow workFlow) {
		if (workFlow == null || workFlow.getDocInfoList() == null ||
				workFlow.getDocInfoList().size() <= 0 || workFlow.getDocInfoList().get(0) == null
				||
				workFlow.getDocInfoList().get(0).getDocInfo() == null) {
			return null;
		}
		return  workFlow.getDocInfoList().get(0).getDocInfo().getDocTaxPaid();
	}

	@Override
	protected void doInDestroy() {
		super.doInDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override protected void initView() {
		// Registration happens before the first refresh and is paired with the unregister in
		// doInDestroy.
		EventBus.getDefault().register(this);
		rv_list = (RecyclerView) findViewById(R.id.rv_list);
		rv_list.setLayoutManager(new LinearLayoutManager(this));
		adapter = new TaxHistoryListAdapter();
		adapter.bindToRecyclerView(rv_list);
		adapter.setEmptyView(R.layout.empty_view_spray);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				  TaxDetailActivity.launchMe(TaxHistoryListActivity.this.getActivity(),TaxHistoryListActivity.this.adapter.getItem(position),null);
			}
		});
		refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				getData();
			}
		});
		// Opening the screen starts a refresh, which calls getData through the listener above.
		refresh_layout.autoRefresh();
	}

	private void getData() {
		String URL = "https://api.service.example/lwbaoproSvc/gwn/s/transact/taxPaidSearch";
		JsonObject postData = new JsonObject();
		postData.addProperty("type", UserAuthority.EDIT.toString());
		postData.addProperty("typeStr", WorkFlowType.TAX_PAID.toString());
		postData.addProperty("projectId", getCenter().getProjectId());
		postData.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		// The token and the sort by createTime go in the query string; the scope fields go in the
		// JSON body.
		String url = URL + String.format("?token=%s&sort=createTime-", getCenter().getUserTokenFromSharePre());
		OkHttpClientManager.postAsyn(url, postData.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, 0, this) {
			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				if (response != null) {

					// Code 1 means success, 0 means failure and -53 means an expired token; any
					// other code is ignored.
					switch (response.getCode()) {
						case 0:
							T.showShort("信息获取失败,请重试");
							break;
						case 1:
							// An empty or missing list leaves both workFlows and the shown data as
							// they were.
							if (response.getData() != null && response.getData().getWorkFlowList() != null && response.getData().getWorkFlowList().size() > 0) {
								workFlows = response.getData().getWorkFlowList();
								adapter.setNewData(workFlows);
							}
							break;
						case -53:
							T.showShort("Token失效,请重新登录");
							break;
					}

				}
			}
		});
	}

	public static void launchMe(Activity activity) {
		activity.startActivity(new Intent(activity, TaxHistoryListActivity.class));
	}

	@Override public String getDynTitle() {
		return "税额申请";
	}

	@Override public boolean isDynTitle() {
		return true;
	}

}
