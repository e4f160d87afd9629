/*
 * Shows SEND transactions of one warehouse inside a time window, matched on the server by material
 * name or material type and then narrowed on the client by a filter type. initView sets a default
 * window of the last seven days, registers for events and wires the row clicks. initData builds
 * the request from Intent extras and mStart/mEnd. forResultOk stores a returned filter and reruns
 * initData. Rows are removed by adapter position, either after a confirmed revoke request or on a
 * revoke TransactionEvent.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_warehouse.adapter.MsgRecordAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 进出表
 */
public class TradeRecordActivity extends BaseActivity {

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_MATERIAL_NAME = "material_name";
    private static final String INTENT_TYPE = "type";
    /**
     * setResult writes these three keys and forResultOk reads them, so both sides must use the
     * same constants.
     */
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";

    /**
     * Filter codes used by filterListByType. Any value other than 0, 1 or 2 falls through to the
     * receive branch.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_BUY = 1;
    private static final int TYPE_SEND = 2;
    private static final int TYPE_RECEIVE = 3;

    /**
     * Window bounds are epoch milliseconds, as returned by System.currentTimeMillis, and are sent
     * as beginTime/endTime.
     */
    long mStart;
    long mEnd;
    /**
     * Starts as 0, which is TYPE_ALL, until a filter result arrives.
     */
    int mType;
    MsgRecordAdapter mAdapter;
    String mWarehouseId;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the current window and type to the filter screen so it opens with
                        // the active selection.
                        FilterActivity.launchMe(getActivity(), mStart, mEnd, mType, false);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(TransactionEvent event) {

        // Only revoke events change the list, removing the row at the event's position.
        if (event.getType() == TransactionDetailActivity.TYPE_REVOKE) {
            T.showShort("撤销成功");
            mAdapter.remove(event.getPosition());
        } else if(event.getType() == TransactionDetailActivity.TYPE_SIGN) {

        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mEnd = System.currentTimeMillis();
        // 7*24*60*60 is 604800 in int, and multiplying by 1000L widens the product to long, giving
        // 604,800,000 ms back from now without int overflow.
        mStart = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;

        mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(String.valueOf(i));
        }
        mAdapter = new MsgRecordAdapter(mWarehouseId);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The tv_revoke child asks for confirmation before revoking. Any other child opens
                // the detail in sign mode with this warehouse id.
                if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(),
                            mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, mWarehouseId);
                }
            }



        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialTransaction parent = mAdapter.getItem(position);
                MaterialTransaction item = mAdapter.getItem(position);
                // Defaults to watch mode and upgrades only for SEND transactions in NEW status. If
                // mWarehouseId is "w1" and the owner is "w1", the result is TYPE_REVOKE; with
                // owner "w2", it is TYPE_SIGN. mWarehouseId must be non-null here.
                int flag = TransactionDetailActivity.TYPE_WATCH;
                if (MaterialTransactionType.SEND.equals(item.getType())) {
                    if (MaterialTransactionStatus.NEW.equals(parent.getStatus())) {
                        if (mWarehouseId.equals(parent.getOwnerWarehouseId())) {
                            flag = TransactionDetailActivity.TYPE_REVOKE;
                        } else {
                            flag = TransactionDetailActivity.TYPE_SIGN;
                        }
                    }
                }
                TransactionDetailActivity.launchMe(getActivity(), parent, position, flag, mWarehouseId);
            }
        });
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A null result keeps the previous filter and skips the reload. Missing extras give type
        // TYPE_ALL and start/end 0.
        if (data != null) {
            mType = data.getIntExtra(RESULT_TYPE, TYPE_ALL);
            mStart = data.getLongExtra(RESULT_START, 0);
            mEnd = data.getLongExtra(RESULT_END, 0);
            initData();
        }
    }

    private void showRevokeDialog(final String id, final int position) {
        // Only the positive button triggers revoke. The negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("是否撤销本条记录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(id, position);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * On code 1 the row at the captured position is removed, so the list must not have shifted in
     * the meantime.
     */
    private void revoke(String transactionId, final int position) {
        String revokePath = "https://www.app.example/svc/gwn/s/materialTransaction/cancel" + String.format("?token=%s&id=%s",
                getCenter().getUserTokenFromSharePre(), transactionId);
        OkHttpClientManager.postAsyn(revokePath, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("撤销成功");
                    mAdapter.remove(position);
                }
            }
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void initData() {
        // A non-empty name filters by material name. Otherwise the "type" extra's toString()
        // becomes materialType, so launchMe must then have supplied a non-null MaterialType.
        String materialName = getIntent().getStringExtra(INTENT_MATERIAL_NAME);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "SEND");
        if (!TextUtils.isEmpty(materialName)) {
            jsonObject.addProperty("materialName", materialName);
        } else {
            jsonObject.addProperty("materialType", getIntent().getSerializableExtra("type").toString());
        }
        // With token t, warehouse w1, start 1000 and end 2000, the query is
        // "?token=t&warehouseId=w1&beginTime=1000&endTime=2000&materialTransactionType=SEND". %d
        // accepts the long values.
        String search = "https://www.app.example/svc/gwn/s/materialTransaction/searchBySend" +
                String.format("?token=%s&warehouseId=%s&beginTime=%d&endTime=%d&materialTransactionType=SEND",
                getCenter().getUserTokenFromSharePre(), mWarehouseId, mStart, mEnd);
        OkHttpClientManager.postAsyn(search, jsonObject.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Server results pass through filterListByType before replacing the
                            // adapter's data, so the client-side filter applies on every reload.
                            mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                        }
                    }
                });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_warehouse_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_trade_record;
    }


    public static void launchMe(Activity activity, String warehouseId, String materialName, MaterialType type) {
        Intent intent = new Intent(activity, TradeRecordActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_MATERIAL_NAME, materialName);
        activity.startActivity(intent);
    }

    /**
     * Writes the window and type under the keys forResultOk reads, marks RESULT_OK and closes the
     * given activity.
     */
    public static void setResult(Activity activity, long start, long end, int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_START, start);
        intent.putExtra(RESULT_END, end);
        intent.putExtra(RESULT_TYPE, type);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * TYPE_ALL returns the same list instance. TYPE_BUY keeps ORDER entries. TYPE_SEND keeps SEND
     * entries owned by this warehouse. Every other code keeps SEND entries whose destination is
     * this warehouse. For example, a SEND from w2 to w1 viewed from w1 survives only under the
     * last branch. An empty input yields an empty result.
     */
    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        List<MaterialTransaction> resultList;
        if (mType == TYPE_ALL) {
            resultList = list;
        } else if (mType == TYPE_BUY) {
            resultList = new ArrayList<>();
            for (MaterialTransaction trade : list) {
                if (MaterialTransactionType.ORDER.equals(trade.getType())) {
                    resultList.add(trade);
                }
            }
        } else if (mType == TYPE_SEND) {
            resultList = new ArrayList<>();
            for (MaterialTransaction trade : list) {
                if (MaterialTransactionType.SEND.equals(trade.getType())
                        && mWarehouseId.equals(trade.getOwnerWarehouseId())) {
                    resultList.add(trade);
                }
            }
        } else {
            resultList = new ArrayList<>();
            for (MaterialTransaction trade : list) {
                if (MaterialTransactionType.SEND.equals(trade.getType())
                        && mWarehouseId.equals(trade.getToWarehouseId())) {
                    resultList.add(trade);
                }
            }
        }
        return resultList;
    }
}
