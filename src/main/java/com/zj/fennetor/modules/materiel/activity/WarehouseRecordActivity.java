/*
 * Shows a paged list of warehouse operation records in material tabs, with filters set on a
 * separate filter screen. The tabs shown depend on the user's sub-permissions. Selecting a tab,
 * pulling to refresh or receiving a filter event resets paging and calls getData, while scrolling
 * to the end calls getData with the current offset. getData posts project, company and filter
 * fields as JSON, puts the token, offset, page size, keyword and dates in the query string, and
 * its callback fills the adapter. The fields from, beginDate, endDate, keyWord, status and
 * operateType are shared state read by every request, so they must be set before getData runs.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.WarehouseRecordAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WarehouseRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	/**
	 * Tab titles; a title's position in this array, not its tab position, decides the material
	 * type and kind sent to the server.
	 */
	private static final String[] TITLES = new String[]{"一般材料", "周转材料", "机械设备"};
	private static final int PAGE_SIZE = 20;

	/**
	 * The tabs actually shown, a permission-filtered subset of TITLES kept in the same order.
	 */
	ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	/**
	 * Offset of the next page; 0 means the next response replaces the list instead of appending,
	 * and it grows by PAGE_SIZE only after a full page arrives.
	 */
	int from = 0;
	/**
	 * Incremented for each request so that only the latest request's response is applied.
	 */
	private int requestSeq;
	private long beginDate;
	private long endDate;
	private String keyWord;   //搜索关键字
	private String status;
	/**
	 * -1 means no operation-type filter is sent.
	 */
	private int operateType = -1;
	private CommonTabLayout tab_layout;
	private WarehouseRecordAdapter adapter;
	private SmartRefreshLayout refresh_layout;
	private RecyclerView recyclerView;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_warehouse_record;
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {

			@Override
			public View createRightNavigation(FrameLayout layout) {
				TextView right_tv = (TextView) View.inflate(WarehouseRecordActivity.this.getActivity(), R.layout.textview_right_top, null);
				right_tv.setText("筛选");
				right_tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						WarehouseFilterActivity.launchMe(WarehouseRecordActivity.this, 0, "操作记录", 2);
					}
				});
				return right_tv;
			}
		};
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		tab_layout = findViewById(R.id.tab_layout);
		refresh_layout = findViewById(R.id.refresh_layout);
		recyclerView = findViewById(R.id.rv_warehouse);

		// Sub-permission 130011 adds the first two tabs and 130013 the third, so tab position 0
		// holds the third title when only 130013 is granted.
		if (PermissionUtil.isHaveSubPermission(130011)) {
			mTabEntities.add(new TabEntity(TITLES[0], 0, 0));
			mTabEntities.add(new TabEntity(TITLES[1], 0, 0));
		}
		if (PermissionUtil.isHaveSubPermission(130013)) {
			mTabEntities.add(new TabEntity(TITLES[2], 0, 0));
		}
		tab_layout.setTabData(mTabEntities);
		tab_layout.setIconVisible(false);
		tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// A newly selected tab starts unfiltered from the first page; filters set through
				// onEvent do not carry across tabs.
				beginDate = 0;
				endDate = 0;
				keyWord = null;
				status = null;
				operateType = -1;
				from = 0;
				// The title is mapped back to its TITLES index because tab positions shift when
				// some tabs are hidden.
				String title = tab_layout.getTitleView(position).getText().toString();
				int index = getIndex(title);
				getData(getMaterialType(index), getMaterialKind(index));
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		adapter = new WarehouseRecordAdapter();
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter.bindToRecyclerView(recyclerView);
		adapter.setEmptyView(R.layout.empty_view_spray);
		adapter.setOnItemClickListener(this);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Load-more keeps the current filters and offset, so it requests the page that
				// starts at from.
				int index = getIndex(tab_layout.getTitleView(tab_layout.getCurrentTab()).getText().toString());
				getData(getMaterialType(index), getMaterialKind(index));
			}
		}, recyclerView);
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Resetting from makes the response replace the list rather than append to it.
				from = 0;
				int index = getIndex(tab_layout.getTitleView(tab_layout.getCurrentTab()).getText().toString());
				getData(getMaterialType(index), getMaterialKind(index));
			}

		});
		// Fires the refresh listener, so the first page loads as soon as the view is set up.
		refresh_layout.autoRefresh();
	}

	/**
	 * Returns the index of title in TITLES; an empty or unknown title falls back to 0 and so
	 * requests the first material tab.
	 */
	private int getIndex(String title) {
		int index = 0;
		if (TextUtils.isEmpty(title)) {
			return index;
		}
		for (int i = 0; i < TITLES.length; i++) {
			if (title.equals(TITLES[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Receives filter results posted on EventBus; only TYPE_FILL_OPERATE_RECORD events are
	 * handled, and they replace every filter and reload the current tab from the first page.
	 */
	public void onEvent(EventManager event) {
		if (event.getType() == EventManager.TYPE_FILL_OPERATE_RECORD) {
			beginDate = event.getBeginDate();
			endDate = event.getEndDate();
			keyWord = event.getKeyWord();
			status = event.getStatus();
			operateType = event.getOperateType();
			from = 0;
			String title = tab_layout.getTitleView(tab_layout.getCurrentTab()).getText().toString();
			int index = getIndex(title);
			getData(getMaterialType(index), getMaterialKind(index));
		}
	}

	@NonNull
	private String getMaterialType(int index) {
		// Indexes 0 and 1 map to MATERIEL, and any other index, including 2, maps to TOOL.
		return index == 0 || index == 1 ? MaterialType.MATERIEL.toString() : MaterialType.TOOL.toString();
	}

	private void getData(String type, int materialKind) {
		// Captures this request's number; a response whose number no longer matches requestSeq is
		// dropped, so a slower earlier request cannot overwrite newer results.
		final int seq = ++requestSeq;
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("projectId", getCenter().getProjectId());
		jsonObject.addProperty("companyId", getCenter().getUserInfoFromSharePre().getCompanyInfoId());
		// materialKind is sent only for MATERIEL, so the -1 that getMaterialKind returns for index
		// 2 never reaches the server.
		if (MaterialType.MATERIEL.toString().equals(type)) {
			jsonObject.addProperty("materialKind", materialKind);
		}
		if (operateType != -1) {
			jsonObject.addProperty("operationType", operateType);
		}
		if (!TextUtils.isEmpty(status)) {
			jsonObject.addProperty("workStaus", status);
		}
		jsonObject.addProperty("type", type);

		String url = "https://service.example/lwbaoproSvc/gwn/s/documentation/getDocWarehousingList" + String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE);

		if (!TextUtils.isEmpty(keyWord)) {
			url = url + "&name=" + Uri.encode(keyWord);
		}
		// Dates are sent when either bound is set; an unset bound goes out as 0.
		if (beginDate != 0 || endDate != 0) {
			url = url + "&beginTime=" + beginDate + "&endTime=" + endDate;
		}
		OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, this) {
			@Override
			public void onResponse(DataResult<WarehouseResult> response) {
				if (seq != requestSeq) {
					return;
				}
				if (response != null) {
					switch (response.getCode()) {
						case 1:
							// from is read from the activity when the response arrives, and a zero
							// offset clears the list before the new page is added.
							if (WarehouseRecordActivity.this.from == 0) {
								adapter.setNewData(new ArrayList<DocWarehousing>());
							}
							List<DocWarehousing> result = response.getData().getDocWarehousingList();
							if (result != null) {
								// A page shorter than PAGE_SIZE is taken as the last one. With
								// from at 0, a page of 20 moves from to 20 and keeps load-more
								// open; a following page of 7 is appended and ends load-more
								// without advancing from.
								if (result.size() < PAGE_SIZE) {
									adapter.addData(result);
									adapter.loadMoreEnd(true);
								} else {
									adapter.addData(result);
									WarehouseRecordActivity.this.from = WarehouseRecordActivity.this.from + PAGE_SIZE;
									adapter.loadMoreComplete();
								}
							}
							break;
						// Codes 0 and -53 only show a toast; any other code is ignored.
						case 0:
							T.showShort("信息获取失败,请重试");
							break;
						case -53:
							T.showShort("Token失效,请重新登录");
							break;
					}
				}
			}
		});
	}


	@Override
	protected void doInDestroy() {
		// Unregisters the subscriber registered in initView, so filter events stop reaching a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
		super.doInDestroy();
	}

	public static void launchMe(Activity activity) {
		activity.startActivity(new Intent(activity, WarehouseRecordActivity.class));
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
		// Reads the item from the field adapter rather than from the callback parameter of the
		// same name.
		DocWarehousing docWarehousing = this.adapter.getItem(i);
		if (docWarehousing != null) {
			// Operation types 1 and 2 share the inbound title, and 4 and 5 share the entry title;
			// any type outside 1 to 8 opens nothing.
			switch (docWarehousing.getOperationType()) {
				case 1: //入库
				case 2:
					WarehouseInDetailActivity.launchMe(this, "入库详情", docWarehousing, true);
					break;
				case 3:
					WarehouseInDetailActivity.launchMe(this, "退货详情", docWarehousing, true);
					break;
				case 4: //进场
				case 5:
					WarehouseInDetailActivity.launchMe(this, "进场详情", docWarehousing, true);
					break;
				case 6: //退场
					WarehouseInDetailActivity.launchMe(this, "退场详情", docWarehousing, true);
					break;
				case 7: //换货
					WarehouseInDetailActivity.launchMe(this, "换货详情", docWarehousing, true);
					break;
				case 8: //删除
					WarehouseInDetailActivity.launchMe(this, "删除详情", docWarehousing, true);
					break;
			}
		}
	}

	/**
	 * Maps tab index 0 to kind 1 and index 1 to kind 2; every other index gives -1.
	 */
	private int getMaterialKind(int index) {
		int kind = -1;
		if (index == 0) {
			kind = 1;
		} else if (index == 1) {
			kind = 2;
		}
		return kind;
	}

	@Override
	public String getDynTitle() {
		return "操作记录";
	}

	@Override
	public boolean isDynTitle() {
		return true;
	}
}
