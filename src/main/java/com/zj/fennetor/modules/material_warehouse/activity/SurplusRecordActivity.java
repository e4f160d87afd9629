/*
 * Lists finished WASTE transactions for one warehouse, optionally narrowed to a single material
 * name, and removes rows once a cancellation succeeds. The static launchMe overloads put the
 * warehouse id and optional name into the Intent. initView reads them, builds the adapter and
 * registers for events. initData relies on those fields and posts the search, then fills the
 * adapter. Rows are removed through revokeSuccess by list position, triggered either by the local
 * cancel request or by a TransactionEvent.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.modules.material_warehouse.adapter.MsgRecordAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

public class SurplusRecordActivity extends BaseActivity {

    /**
     * Bound by ButterKnife, so it must be bound before initView dereferences it.
     */
    @BindView(R.id.rv_delete_list)
    RecyclerView mRvDeleteList;

    MsgRecordAdapter mAdapter;
    /**
     * Null or empty when started through the two-argument launchMe, which makes initData send the
     * search without a materialName key.
     */
    String mItemName;
    String warehouseId;
    private static final String INTENT_NAME = "name";
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";

    @Override
    protected void initView() {
        // This registration is what lets onEvent receive TransactionEvent. doInDestroy unregisters
        // to balance it.
        EventBus.getDefault().register(this);
        warehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
        mItemName = getIntent().getStringExtra(INTENT_NAME);
        mAdapter = new MsgRecordAdapter(warehouseId);
        mAdapter.bindToRecyclerView(mRvDeleteList);
        mRvDeleteList.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout stays visible while the adapter has no rows, which includes the time
        // before the search returns and any response whose code is not 1.
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens in watch mode and receives the row position. onEvent
                // later removes rows by the position a TransactionEvent carries.
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_WATCH);
            }
        });
    }

    /**
     * Posts a cancel with the token and transaction id in the query string and no body. The
     * position is captured when the request is made, so it must still index the same row when the
     * response arrives.
     */
    private void cancel(String id, final int position) {
        String url = "https://www.app.example/svc/gwn/s/materialTransaction/cancel" + String.format("?token=%s&id=%s",
                getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success. Any other code leaves the list untouched.
                if (response.getCode() == 1) {
                    revokeSuccess(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The two branches build the same query and differ only in the body. With mItemName null,
        // the body is {"projectId":"p","ownerWarehouseId":"w","type":"WASTE","status":"FINISH"}.
        // With a name, "materialName" is appended to it.
        if (TextUtils.isEmpty(mItemName)) {
            String requestUrl = "https://www.app.example/svc/gwn/s/materialTransaction/search" +
                    String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre());
            String params = String.format("{\"projectId\":\"%s\"," +
                            "\"ownerWarehouseId\":\"%s\"," +
                            "\"type\":\"WASTE\",\"status\":\"FINISH\"}",
                    getCenter().getProjectId(), warehouseId);

            OkHttpClientManager.postAsyn(requestUrl, params, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        // setNewData replaces the whole list, so calling initData again does not
                        // duplicate rows.
                        mAdapter.setNewData(response.getMaterialTransactionList());
                    }
                }
            });
        } else {
            String requestUrl = "https://www.app.example/svc/gwn/s/materialTransaction/search" +
                    String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre());
            String params = String.format("{\"projectId\":\"%s\"," +
                            "\"ownerWarehouseId\":\"%s\"," +
                            "\"type\":\"WASTE\",\"status\":\"FINISH\",\"materialName\":\"%s\"}",
                    getCenter().getProjectId(), warehouseId, mItemName);

            OkHttpClientManager.postAsyn(requestUrl, params, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        mAdapter.setNewData(response.getMaterialTransactionList());
                    }
                }
            });
        }


    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TransactionEvent event) {
        // Removal happens only by index, so the event's position must match this adapter's current
        // ordering.
        revokeSuccess(event.getPosition());
    }

    /**
     * Shared removal path for the cancel callback and for incoming events. The index must be
     * within the adapter's current data.
     */
    private void revokeSuccess(int position) {
        mAdapter.remove(position);
        T.showShort("撤销成功");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delete_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_delete_list;
    }


    /**
     * Without a name extra, the screen shows every finished WASTE transaction of the warehouse.
     */
    public static void launchMe(Activity activity, String warehouseId) {
        Intent intent = new Intent(activity, SurplusRecordActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivity(intent);
    }

    /**
     * Adds the material name, which initData forwards as the materialName filter.
     */
    public static void launchMe(Activity activity, String warehouseId, String itemName) {
        Intent intent = new Intent(activity, SurplusRecordActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_NAME, itemName);
        activity.startActivity(intent);
    }
}
