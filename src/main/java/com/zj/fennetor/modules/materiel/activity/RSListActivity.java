/*
 * Lists the transactions of one material between this warehouse and another over a time range. The
 * range defaults to the last seven days and can be narrowed to sent or received. The filter screen
 * returns start, end and type through setResult, and forResultOk stores them and reloads through
 * initData. Rows can be revoked in place or opened in TransactionDetailActivity. That screen
 * reports revokes and signatures back through TransactionEvent on EventBus, which is registered in
 * initView and unregistered in doInDestroy. The header total is updated when a row is signed.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.adapter.DetailAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class RSListActivity extends BaseActivity {
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    DetailAdapter mAdapter;
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String INTENT_WAREHOUSE_SUB_ITEM = "sub_item";
    WarehouseSubItem mSubItem;
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";
    /**
     * filterListByType treats 0 as everything and 2 as sent. Any other value, not only 3, falls
     * through to the received branch.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_SEND = 2;
    private static final int TYPE_RECEIVE = 3;
    /**
     * Starts at 0, so the unfiltered list is shown until a filter result arrives.
     */
    int mType;
    /**
     * Millisecond timestamps, sent as beginTime and endTime.
     */
    long mStart, mEnd;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout contentContainer) {
                WarehouseSubItem subItem = (WarehouseSubItem) RSListActivity.this.getIntent().getSerializableExtra(INTENT_WAREHOUSE_SUB_ITEM);
                TextView textView = (TextView) View.inflate(RSListActivity.this.getActivity(), R.layout.part_pattern_header_title, null);
                // The header shows the sender name of the sub item.
                textView.setText(subItem.getFromUserName());
                textView.setTextColor(RSListActivity.this.getResources().getColor(R.color.white));
                return textView;
            }

            @Override
            public View createRightNavigation(FrameLayout contentContainer) {
                TextView textView = (TextView) View.inflate(RSListActivity.this.getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current range and type so the filter screen can open with
                        // them.
                        FilterActivity.launchMe(RSListActivity.this.getActivity(), mStart, mEnd, mType, true);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    protected void initView() {
        // Registration happens before any detail screen can post a TransactionEvent.
        EventBus.getDefault().register(this);
        mEnd = System.currentTimeMillis();
        // 7*24*3600 is computed as int (604800), then multiplied by 1000L as long, giving
        // 604,800,000 ms.
        mStart = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        mSubItem = (WarehouseSubItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_SUB_ITEM);
        mAdapter = new DetailAdapter(mSubItem.getWarehouseId());
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);
        // An amount of zero or less shows 发出 and a positive one shows 收到. For example, -5 shows 发出
        // with the formatted amount.
        mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0d ? "发出" : "收到", mSubItem.getFormatAmount()));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The revoke child asks for confirmation here. Any other child opens the detail
                // screen in sign mode.
                if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, mSubItem.getWarehouseId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialTransaction transaction = mAdapter.getItem(position);
                // A non-NEW transaction opens read-only. A NEW one opens in revoke mode when this
                // warehouse owns it, and in sign mode otherwise.
                int type = TransactionDetailActivity.TYPE_WATCH;
                if (MaterialTransactionStatus.NEW.equals(transaction.getStatus())) {
                    if (mSubItem.getWarehouseId().equals(transaction.getOwnerWarehouseId())) {
                        type = TransactionDetailActivity.TYPE_REVOKE;
                    } else {
                        type = TransactionDetailActivity.TYPE_SIGN;
                    }
                }
                TransactionDetailActivity.launchMe(getActivity(), transaction, position, type, mSubItem.getWarehouseId());
            }
        });
    }

    private void showRevokeDialog(final String id, final int position) {
        new AlertDialog.Builder(this).setMessage("是否撤销本条记录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(id, position);
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void revoke(String id, final int position) {
        String url = "https://server.example/lwbaoproSvc/gwn/s/materialTransaction/cancel" +
                String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("撤销成功");
                    // On success the row is removed from the adapter without reloading. Other
                    // codes get no message from this method.
                    mAdapter.remove(position);
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers posted TransactionEvent objects to this public onEvent method.
     */
    public void onEvent(TransactionEvent event) {
        if (event.getType() == TransactionDetailActivity.TYPE_REVOKE) {
            T.showShort("撤销成功");
            mAdapter.remove(event.getPosition());
        } else if (event.getType() == TransactionDetailActivity.TYPE_SIGN) {
            // Signing marks the row FINISH and adds its amount to the header total. For example, a
            // total of -10 plus 4 gives -6, which still shows 发出.
            MaterialTransaction transaction = mAdapter.getItem(event.getPosition());
            transaction.setStatus(MaterialTransactionStatus.FINISH);
            mSubItem.setAmount(Arith.add(mSubItem.getAmount(), transaction.getAmount()));
            mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0d ? "发出" : "收到", mSubItem.getFormatAmount()));
            transaction.setReceiverNote(event.getNote());
            transaction.setPicList(event.getPicList());
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initData() {
        // toWarehouseId is filled from the sub item's fromWarehouseId. The %d placeholders format
        // the long timestamps.
        String url = "https://server.example/lwbaoproSvc/gwn/s/materialTransaction/searchByMaterial" +
                String.format("?token=%s&warehouseId=%s&toWarehouseId=%s&beginTime=%d&endTime=%d",
                        getCenter().getUserTokenFromSharePre(), mSubItem.getWarehouseId(), mSubItem.getFromWarehouseId(), mStart, mEnd);
        String json = String.format("{\"materialName\":\"%s\"}", mSubItem.getMaterialName());
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // The direction filter is applied on the client, and setNewData replaces the
                    // whole list.
                    mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                }
            }
        });
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        // With no data nothing changes. Missing extras default to 0, which means type all and a
        // start and end of 0.
        if (data != null) {
            mType = data.getIntExtra(RESULT_TYPE, 0);
            mStart = data.getLongExtra(RESULT_START, 0L);
            mEnd = data.getLongExtra(RESULT_END, 0L);
            initData();
        }
    }

    /**
     * Stores range and type as RESULT_OK data on the given activity and finishes it. forResultOk
     * reads the same keys.
     */
    public static void setResult(Activity activity, long start, long end, int type) {
        Intent data = new Intent();
        data.putExtra(RESULT_START, start);
        data.putExtra(RESULT_END, end);
        data.putExtra(RESULT_TYPE, type);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void launchMe(Activity activity, WarehouseSubItem subItem) {
        Intent intent = new Intent(activity, RSListActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_SUB_ITEM, subItem);
        activity.startActivity(intent);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_rs_list;
    }

    /**
     * Sent rows are those owned by this warehouse, and received rows are those addressed to it.
     * Type all returns the given list itself, while the other types build a new list.
     */
    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        if (mType == TYPE_ALL) return list;
        if (mType == TYPE_SEND) {
            List<MaterialTransaction> sends = new ArrayList<>();
            for (MaterialTransaction it : list) {
                if (mSubItem.getWarehouseId().equals(it.getOwnerWarehouseId())) {
                    // 发出为出库
                    sends.add(it);
                }
            }
            return sends;
        } else {
            List<MaterialTransaction> receive = new ArrayList<>();
            for (MaterialTransaction it : list) {
                if (mSubItem.getWarehouseId().equals(it.getToWarehouseId())) {
                    receive.add(it);
                }
            }
            return receive;
        }
    }
}
