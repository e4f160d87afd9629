/*
 * Shows the finished WASTE transactions of one warehouse in the current project, sorted by
 * transaction time and optionally narrowed to one material name. initView registers with EventBus,
 * reads the name extra and sets up the list, and initData then picks one of two search requests
 * depending on that name. Tapping a row opens the transaction detail in watch mode with the row's
 * position. A TransactionEvent delivered back removes the row at the event's position, and
 * doInDestroy unregisters from EventBus to match the register call.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.modules.materiel.adapter.DeleteListAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

public class DeleteListActivity extends BaseActivity {

    /**
     * Both launchMe overloads set the warehouse id; only the three-argument one sets the name.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_NAME = "name";

    @BindView(R.id.rv_delete_list)
    RecyclerView mRvDeleteList;

    DeleteListAdapter mAdapter;

    String mItemName;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mItemName = getIntent().getStringExtra(INTENT_NAME);
        mAdapter = new DeleteListAdapter();
        mAdapter.bindToRecyclerView(mRvDeleteList);
        mRvDeleteList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows this layout while its data list is empty, which includes the time
        // before the search answers.
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position travels with the transaction into the detail screen, which
                // opens in watch mode.
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_WATCH);
            }
        });
    }

    /**
     * Posts a cancel request for one transaction id. Only a response code of 1 removes the row at
     * the given position; other codes leave the list as it was.
     */
    private void cancel(String id, final int position) {
        OkHttpClientManager.postAsyn("https://www.server.example/svc/gwn/s/materialTransaction/cancel" +
                String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult result) {
                if (result.getCode() == 1) {
                    revokeSuccess(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A null or empty name, as left by the two-argument launchMe, searches the whole
        // warehouse; otherwise the same body gains a materialName key. Both requests send the sort
        // parameter transactionTime- in the query string.
        if (TextUtils.isEmpty(mItemName)) {
            OkHttpClientManager.postAsyn("https://www.server.example/svc/gwn/s/materialTransaction/search" +
                    String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre()), String.format("{" +
                            "\"projectId\":\"%s\"," +
                            "\"ownerWarehouseId\":\"%s\"," +
                            "\"type\":\"WASTE\"," +
                            "\"status\":\"FINISH\"}", getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID))
                    , new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                        @Override
                        public void onResponse(HttpResult result) {
                            if (result.getCode() == 1) {
                                // setNewData replaces the whole list, so a failed search leaves
                                // the earlier rows in place.
                                mAdapter.setNewData(result.getMaterialTransactionList());
                            }
                        }
                    });
        } else {
            // escape the name so it cannot break out of the JSON string
            String escapedName = mItemName.replace("\\", "\\\\").replace("\"", "\\\"");
            // With the escaping above, a name typed as 5"x goes out as "materialName":"5\"x", so
            // the quote stays inside the value.
            OkHttpClientManager.postAsyn("https://www.server.example/svc/gwn/s/materialTransaction/search" +
                    String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre()), String.format("{" +
                            "\"projectId\":\"%s\"," +
                            "\"ownerWarehouseId\":\"%s\"," +
                            "\"type\":\"WASTE\"," +
                            "\"status\":\"FINISH\"," +
                            "\"materialName\":\"%s\"}", getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID), escapedName)
                    , new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                        @Override
                        public void onResponse(HttpResult result) {
                            if (result.getCode() == 1) {
                                mAdapter.setNewData(result.getMaterialTransactionList());
                            }
                        }
                    });
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Unregisters after the base cleanup; left registered, EventBus would keep a reference to
        // the destroyed activity and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method through its onEvent naming convention and calls it for each
     * posted TransactionEvent, on the thread that posted the event.
     */
    public void onEvent(TransactionEvent event) {
        revokeSuccess(event.getPosition());
    }

    /**
     * Shared by the cancel response and the event handler; the position must be a valid adapter
     * index when this runs.
     */
    private void revokeSuccess(int position) {
        mAdapter.remove(position);
        T.showShort("撤销成功");
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delete_list;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_delete_list;
    }

    public static void launchMe(Activity context, String warehouseId) {
        Intent intent = new Intent(context, DeleteListActivity.class);
        intent.putExtra(DeleteListActivity.INTENT_WAREHOUSE_ID, warehouseId);
        context.startActivity(intent);
    }

    public static void launchMe(Activity context, String warehouseId, String name) {
        Intent intent = new Intent(context, DeleteListActivity.class);
        intent.putExtra(DeleteListActivity.INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(DeleteListActivity.INTENT_NAME, name);
        context.startActivity(intent);
    }
}
