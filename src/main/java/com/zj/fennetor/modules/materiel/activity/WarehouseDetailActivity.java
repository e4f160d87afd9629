/*
 * Shows one warehouse's material transactions for a time range and lets the user narrow, revoke or
 * sign them. The range starts as the last seven days and the filter type starts at zero; both are
 * replaced when the filter screen returns through forResultOk, which then reloads through
 * initData. initData posts to one of two search endpoints depending on whether a material name was
 * passed in, and filters the reply on the client with filterListByType before handing it to the
 * adapter. Row taps open TransactionDetailActivity with the row position, and that screen's
 * outcome comes back as a TransactionEvent on EventBus, which updates the matching row in place.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.modules.materiel.adapter.DetailAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class WarehouseDetailActivity extends BaseActivity {

    /**
     * The INTENT_ keys are written by launchMe and read in initView and initData; the RESULT_ keys
     * are written by setResult and read back in forResultOk.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_MATERIAL_NAME = "material_name";
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";
    /**
     * Values held in mType; filterListByType maps each one to a set of kept rows, and any value
     * other than the first three is handled like TYPE_RECEIVE.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_BUY = 1;
    private static final int TYPE_SEND = 2;
    private static final int TYPE_RECEIVE = 3;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;

    DetailAdapter mAdapter;
    /**
     * Range bounds in epoch milliseconds, sent as beginTime and endTime; mType defaults to 0,
     * which is TYPE_ALL, so nothing is filtered out until a filter result arrives.
     */
    long mStart;
    long mEnd;
    int mType;
    String mWarehouseId;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout flBaseRight) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                tv.setText("筛选");
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the current range and type to the filter screen so it opens with
                        // the active filter.
                        FilterActivity.launchMe(getActivity(), mStart, mEnd, mType, false);
                    }
                });
                return tv;
            }
        };
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Matches the register call in initView, so the bus stops delivering TransactionEvent to
        // an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the posting thread for each TransactionEvent; the position is the
     * adapter index passed to TransactionDetailActivity.launchMe. A revoke drops that row, and a
     * sign copies the note and pictures into the existing item, marks it FINISH and redraws only
     * that row.
     */
    public void onEvent(TransactionEvent transactionEvent) {
        int pos = transactionEvent.getPosition();
        if (transactionEvent.getType() == TransactionDetailActivity.TYPE_REVOKE) {
            T.showShort("撤销成功");
            mAdapter.remove(pos);
        } else if (transactionEvent.getType() == TransactionDetailActivity.TYPE_SIGN) {
            MaterialTransaction transaction = mAdapter.getItem(pos);
            transaction.setReceiverNote(transactionEvent.getNote());
            transaction.setPicList(transactionEvent.getPicList());
            transaction.setStatus(MaterialTransactionStatus.FINISH);
            mAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    protected void initView() {
        // Registered before any row can be tapped, so results from the detail screen reach
        // onEvent.
        EventBus.getDefault().register(this);

        mEnd = System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, one week, which still fits in an int before it
        // is subtracted from the long time.
        mStart = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
        mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
        mAdapter = new DetailAdapter(mWarehouseId);
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_revoke) {
                    // The revoke button on a row asks for confirmation first; any other clickable
                    // child opens the detail screen in SIGN mode, whatever the row's status.
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, mWarehouseId);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialTransaction item = mAdapter.getItem(position);
                MaterialTransaction transaction = mAdapter.getItem(position);
                // Opens read-only unless the row is a SEND still in NEW status. For such a row,
                // the sending warehouse (owner id equal to mWarehouseId) gets REVOKE, and the
                // receiving side gets SIGN.
                int mode = TransactionDetailActivity.TYPE_WATCH;
                if (MaterialTransactionType.SEND.equals(transaction.getType()) &&
                        MaterialTransactionStatus.NEW.equals(item.getStatus())) {
                    if (mWarehouseId.equals(item.getOwnerWarehouseId())) {
                        mode = TransactionDetailActivity.TYPE_REVOKE;
                    } else {
                        mode = TransactionDetailActivity.TYPE_SIGN;
                    }
                }
                TransactionDetailActivity.launchMe(getActivity(), item, position, mode, mWarehouseId);
            }
        });
        mAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void forResultOk(IActivityExtender source, int requestCode, int resultCode, Intent data) {
        super.forResultOk(source, requestCode, resultCode, data);
        // A missing data intent leaves the current range and type in place and skips the reload;
        // absent keys default to type 0 (all) and times 0.
        if (null != data) {
            mType = data.getIntExtra(RESULT_TYPE, 0);
            mStart = data.getLongExtra(RESULT_START, 0);
            mEnd = data.getLongExtra(RESULT_END, 0);
            initData();
        }
    }

    private void showRevokeDialog(final String id, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("是否撤销本条记录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(id, position);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Calls the cancel endpoint with the token and transaction id as query parameters; the row is
     * removed only when the reply code is 1.
     */
    private void revoke(String id, final int position) {
        String url = "https://backend.example/svc/gwn/s/materialTransaction/cancel";
        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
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
        // An empty or missing material name selects the warehouse-wide search; otherwise the
        // search is by material, with the name sent in a JSON body and the rest in the query.
        String materialName = getIntent().getStringExtra(INTENT_MATERIAL_NAME);
        if (TextUtils.isEmpty(materialName)) {
            String url = "https://backend.example/svc/gwn/s/materialTransaction/searchByWarehouse";
            // Asks the server for SEND and ORDER transactions only, restricted by the MaterialType
            // extra's toString value.
            url += String.format("?token=%s&warehouseId=%s&beginTime=%d&endTime=%d&materialTransactionType=SEND,ORDER&materialType=%s",
                    getCenter().getUserTokenFromSharePre(), mWarehouseId, mStart, mEnd,
                    getIntent().getSerializableExtra(INTENT_TYPE).toString());
            OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        // The reply is narrowed by mType on the client before it replaces all
                        // adapter data.
                        mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                    }
                }
            });
        } else {
            String url = "https://backend.example/svc/gwn/s/materialTransaction/searchByMaterial";
            url += String.format("?token=%s&warehouseId=%s&beginTime=%d&endTime=%d",
                    getCenter().getUserTokenFromSharePre(), mWarehouseId, mStart, mEnd);
            String param = String.format("{\"materialName\":\"%s\"}", materialName);
            OkHttpClientManager.postAsyn(url, param, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                @Override
                public void onResponse(HttpResult response) {
                    if (response.getCode() == 1) {
                        mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                    }
                }
            });
        }

    }

    @Override
    public Integer getNameResId() {
        return R.string.title_warehouse_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_detail;
    }


    /**
     * Passing an empty or null materialName makes initData use the warehouse-wide search instead
     * of the material search.
     */
    public static void launchMe(Activity activity, String warehouseId, String materialName, MaterialType type) {
        Intent intent = new Intent(activity, WarehouseDetailActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_MATERIAL_NAME, materialName);
        activity.startActivity(intent);
    }

    /**
     * Writes the same RESULT_ keys that forResultOk reads, marks the result OK and finishes the
     * given activity.
     */
    public static void setResult(Activity activity, long start, long end, int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_START, start);
        intent.putExtra(RESULT_END, end);
        intent.putExtra(RESULT_TYPE, type);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Keeps rows by the mType value: 0 returns the list as given, 1 keeps ORDER rows, and 2 keeps
     * SEND rows whose owner warehouse is this one. For example, with mType 3 a SEND row from
     * another warehouse whose toWarehouseId equals mWarehouseId is kept, while an ORDER row is
     * dropped.
     */
    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        if (mType == TYPE_ALL) return list;
        if (mType == TYPE_BUY) {
            List<MaterialTransaction> res = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (MaterialTransactionType.ORDER.equals(transaction.getType())) {
                    res.add(transaction);
                }
            }
            return res;
        }
        if (mType == TYPE_SEND) {
            List<MaterialTransaction> res = new ArrayList<>();
            for (MaterialTransaction transaction : list) {
                if (MaterialTransactionType.SEND.equals(transaction.getType()) && mWarehouseId.equals(transaction.getOwnerWarehouseId())) {
                    res.add(transaction);
                }
            }
            return res;
        }

        // Reached for TYPE_RECEIVE and for any other value: keeps SEND rows addressed to this
        // warehouse.
        List<MaterialTransaction> res = new ArrayList<>();
        for (MaterialTransaction transaction : list) {
            if (MaterialTransactionType.SEND.equals(transaction.getType()) && mWarehouseId.equals(transaction.getToWarehouseId())) {
                res.add(transaction);
            }
        }
        return res;
    }


}
