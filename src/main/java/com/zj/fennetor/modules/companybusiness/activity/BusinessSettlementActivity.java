/*
 * Shows a project's contract settlements on three tabs and opens a settlement's detail or its
 * related workflow documents. initView binds the views, builds the tabs and loads the first tab. A
 * tab selection, or a contract-created event, calls getData with the tab index plus one as
 * contractType, and the callback replaces the list rows and fills the three amount totals. The
 * WorkFlowType passed in the "type" extra decides which screen the click handlers open. The
 * activity registers on EventBus in initView and unregisters in doInDestroy.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.DemandEntry;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContract;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractIncome;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractSettlement;
import com.zj.fennetor.bean.ne.materiel.DocBusinessPurchase;
import com.zj.fennetor.bean.ne.materiel.UserAuthority;
import com.zj.fennetor.bean.ne.materiel.UserWorkFlowAuthority;
import com.zj.fennetor.bean.ne.materiel.WorkFlow;
import com.zj.fennetor.bean.ne.materiel.WorkFlowType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.adapter.BusinessSettlementlListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.ContractListAdapter;
import com.zj.fennetor.modules.companybusiness.adapter.PurchaseListAdapter;
import com.zj.fennetor.modules.material_inquiry.activity.ApprovalDetailActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Each listener interface routes its clicks by the value of type; list-row clicks from the
 * RecyclerView adapter arrive at onItemClick(BaseQuickAdapter, View, int).
 */
public class BusinessSettlementActivity extends BaseActivity implements
		ContractListAdapter.OnRecyclerViewListener,
		PurchaseListAdapter.OnRecyclerViewListener,
		ExpandableListView.OnChildClickListener,
		BaseQuickAdapter.OnItemClickListener {

	/**
	 * within, without and payment show the totals from the latest search response, and that
	 * response's show flag sets whether attach is visible.
	 */
	private TextView attach,business_add,within, without, payment;
	private AppPreferenceCenter mCenter;
	/**
	 * Read from the "type" extra by both getDynTitle and initView.
	 */
	private WorkFlowType type;
	private ImageView iv_no_data;
	private RecyclerView single_list;
	private BusinessSettlementlListAdapter adapter;
	private List<DocBusinessContract> mlist = new ArrayList<>();
	private List<DocBusinessPurchase> mOrderlist = new ArrayList<>();
	private RelativeLayout rl_accumulated_amount;
	private CommonTabLayout budget_tab_layout;
	ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	/**
	 * A tab's index plus one is sent as contractType, so reordering these titles changes which
	 * data each tab requests.
	 */
	private final static String[] TITLES = {"合同内","合同外","扣款项"};
	private List<UserWorkFlowAuthority> workFlowAuthorityList;
	/**
	 * The type extra is required, because getDynTitle calls getName on it without a null check.
	 */
	public static void launchMe(Activity activity, WorkFlowType type) {
		Intent intent = new Intent(activity, BusinessSettlementActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_business_settlement;
	}

	@Override
	protected void initData() {
	}

	@Override
	public String getDynTitle() {
		type = (WorkFlowType) getIntent().getSerializableExtra("type");
		return type.getName();
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo();
	}

	@Override
	protected void initView() {
		// Paired with the unregister in doInDestroy; onEvent receives EventManager posts while
		// registered.
		EventBus.getDefault().register(this);
		mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		type = (WorkFlowType) getIntent().getSerializableExtra("type");
		iv_no_data = (ImageView) findViewById(R.id.iv_no_data);
		rl_accumulated_amount = (RelativeLayout) findViewById(R.id.rl_accumulated_amount);
		within = (TextView) findViewById(R.id.within);
		without = (TextView) findViewById(R.id.without);
		payment = (TextView) findViewById(R.id.payment);
		attach = (TextView) findViewById(R.id.attach);
		business_add = (TextView) findViewById(R.id.business_add);
		single_list = (RecyclerView) findViewById(R.id.single_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		single_list.setLayoutManager(layoutManager);
		adapter = new BusinessSettlementlListAdapter();
		single_list.setAdapter(adapter);
		// Row taps open the settlement detail for the tapped item.
		adapter.setOnItemClickListener(this);

		budget_tab_layout = (CommonTabLayout) findViewById(R.id.budget_tab_layout);
		for (int i = 0; i < TITLES.length; i++) {
			// The icon ids are 0 and icons are hidden below, so each tab shows only its title.
			mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
		}
		budget_tab_layout.setTabData(mTabEntities);
		budget_tab_layout.setIconVisible(false);// 设置图标是否显示
		//点击事件监听，根据tab不同，请求数据不同
		budget_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Tab positions start at 0 and contractType starts at 1, so tapping "合同外"
				// (position 1) requests contractType 2.
				getData(position + 1);
			}
			// Reselecting the current tab does not reload it.
			@Override
			public void onTabReselect(int position) {
			}
		});
		//加载默认数据
		getData(1);
	}
	//根据条件加载数据
	private void getData(int i) {
		// Sends {"projectId": ..., "contractType": i} with the user token as a query parameter;
		// the result arrives later in the callback.
		JsonObject obj = new JsonObject();
		// This local shadows the type field and holds the token query string, not a WorkFlowType.
		String type = String.format("?token=%s", getCenter().getUserTokenFromSharePre());
		obj.addProperty("projectId", getCenter().getProjectId());
		obj.addProperty("contractType", i);
		OkHttpClientManager.postAsyn("https://api.example/proSvc/gwn/s/businessContractSettlement/search2" + type, obj.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				// Only code 1 counts as success; any other code leaves the list and totals
				// unchanged.
				if (response.getCode() == 1) {
					WarehouseResult listData = response.getData();
					if (listData != null) {
						List<DocBusinessContractSettlement> list = listData.getBusinessContractSettlementList();
						if (list != null){
							// setNewData replaces the rows instead of appending, so each tab shows
							// only its own settlements; if the list is null, the previous tab's
							// rows stay.
							adapter.setNewData(list);
						}
						// Each total goes through NumUtil.formatNum and gets a "¥" prefix.
						within.setText(String.valueOf("¥" + NumUtil.formatNum(listData.getWithinContractPrice())));
						without.setText(String.valueOf("¥" + NumUtil.formatNum(listData.getWithOutContractPrice())));
						payment.setText(String.valueOf("¥" + NumUtil.formatNum(listData.getPaymentPrice())));
						// A DRAFT flag hides the attach button and any other flag shows it;
						// business_add stays hidden in both cases.
						if("DRAFT".equals(listData.getShowFlag())){
							attach.setVisibility(View.GONE);
							business_add.setVisibility(View.GONE);

						}else {
							attach.setVisibility(View.VISIBLE);
							business_add.setVisibility(View.GONE);

						}
					}
				}

			}

			@Override
			public void onError(Request request, Exception e) {
				// Only the base callback's error handling runs.
				super.onError(request, e);
			}
		});
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onClick(View v) {
		// Type values 5 and 9 both open the statistics screen; other values ignore the tap.
		switch (v.getId()) {
			case R.id.rl_accumulated_amount:
				if (type.getValue() == 5){
					BusinessStatisticActivity.launchMe(BusinessSettlementActivity.this,type);
				}
				else if (type.getValue() == 9){
					BusinessStatisticActivity.launchMe(BusinessSettlementActivity.this,type);
				}
				break;
			case R.id.attach:
				// 查看关联单据
				getWorkFlow(WorkFlowType.CONTRACT_SETTLEMENT,0);
				break;
			case R.id.business_add:
				// Adding a settlement only opens for type value 8.
				if (type.getValue() == 8){
					BusinessSettlementAddActivity.launchMe(BusinessSettlementActivity.this, type);
				}
				break;
		}
	}

	/**
	 * Reloads the selected tab after a contract is created, using the same index-plus-one mapping
	 * as onTabSelect.
	 */
	public void onEvent(EventManager event) {
		switch (event.getType()) {
			case EventManager.TYPE_CONTRACT_CREATE:
				getData(budget_tab_layout.getCurrentTab() + 1);
				break;
			default:
				break;
		}
	}
	@Override
	protected void doInDestroy() {
		EventBus.getDefault().unregister(this);
		super.doInDestroy();
	}

	@Override
	public void onItemClick(int itemPosition, View itemView) {
		// Value 5 takes the item from mlist and value 9 from mOrderlist; itemPosition must be
		// within that list's size.
		if (type.getValue() == 5) {
			BusinessOrderDetailActivity.launchMe(BusinessSettlementActivity.this, type, mlist.get(itemPosition));
		}
		if (type.getValue() == 9) {
			BusinessOrderDetailActivity.launchMe(BusinessSettlementActivity.this, type, mOrderlist.get(itemPosition));
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
		// Reads from the adapter field rather than the adapter1 parameter; a null item opens
		// nothing.
		DocBusinessContractSettlement item = adapter.getItem(position);
		if (item != null) {
			BusinessSettlementDetailActivity.launchMe(BusinessSettlementActivity.this, item, true);
		}
	}

	@Override
	public boolean onItemLongClick(int itemPosition, View itemView) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
								int childPosition, long id) {
		// Values below 9 other than 6 and 7 open order detail with a contract, values above 9 open
		// it with a purchase, and value 9 opens nothing; the click is consumed in every case.
		if (type.getValue() == 6) {
			DocBusinessContractInvoice invoice = mlist.get(groupPosition).getContractInvoiceList().get(childPosition);
		} else if (type.getValue() == 7) {
			DocBusinessContractIncome income = mlist.get(groupPosition).getContractIncomeList().get(childPosition);
		} else if (type.getValue() < 9) {
			BusinessOrderDetailActivity.launchMe(BusinessSettlementActivity.this, type,  mlist.get(groupPosition),childPosition);
		} else if (type.getValue() > 9) {
			BusinessOrderDetailActivity.launchMe(BusinessSettlementActivity.this, type,  mOrderlist.get(groupPosition),childPosition);
		}
		return true;

	}
	//关联单据
	private void getWorkFlow(WorkFlowType type, final int position) {
		// Sends {"type": type.toString()}; this parameter shadows the type field.
		JsonObject obj = new JsonObject();
		obj.addProperty("type", type.toString());
		String url = "https://api.example/proSvc/gwn/s/workFlow/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
		OkHttpClientManager.postAsyn(url, obj.toString(),
				new BaseResultCallback<DataResult<DemandEntry>>(getProgressDialog(), this) {
					@Override
					public void onResponse(DataResult<DemandEntry> response) {
						if (response.getCode() == 1) {
							DemandEntry demandEntry = response.getData();
							if (demandEntry != null) {
								List<WorkFlow> workFlowList = demandEntry.getWorkFlowList();
								if (workFlowList != null) {
									if (workFlowList.size() > 0) {
										// Only the last workflow in the list is used; position 0
										// opens attachments with VIEW authority, position 1 opens
										// approval detail, and other positions do nothing.
										WorkFlow workFlow = workFlowList.get(workFlowList.size() - 1);
										if (position == 0) {
											BusinessSettlementAttachActivity.launchMe(BusinessSettlementActivity.this, workFlow, 0, UserAuthority.VIEW,1);
										} else if (position == 1) {
											ApprovalDetailActivity.launchMe(BusinessSettlementActivity.this, 0, workFlow);
										}
									}
								}
							} else {
								// Shown only when code is 1 but data is null; other codes show no
								// message here.
								T.showShort("数据获取失败");
							}
						}
					}
				});
	}

}
