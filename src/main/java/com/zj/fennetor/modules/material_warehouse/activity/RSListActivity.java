/*
 * Lists the material transactions between one warehouse and a counterpart warehouse for a single
 * material, taken from the WarehouseSubItem passed in the launch intent. initView sets a default
 * time range and wires up the adapter. initData then posts a search for that range and narrows the
 * reply by mType before showing it. Taps open TransactionDetailActivity, whose outcome comes back
 * as a TransactionEvent on EventBus, while the revoke button cancels a record directly over HTTP.
 * A filter result arriving in forResultOk replaces the range and type and reruns the search, so
 * mStart, mEnd, mType and mSubItem are the state these paths share.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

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
import com.zj.fennetor.modules.material_warehouse.adapter.DetailAdapter;
import com.zj.fennetor.modules.materiel.event.TransactionEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class RSListActivity extends BaseActivity {

    /**
     * Filter codes held in mType; filterListByType handles TYPE_ALL and TYPE_SEND specially and
     * treats any other value as receiving.
     */
    private static final int TYPE_ALL = 0;
    private static final int TYPE_SEND = 2;

    /**
     * Result extra keys whose values equal the keys RecordFilterActivity.setResult writes, so
     * forResultOk can read a result produced there.
     */
    private static final String RESULT_START = "result_start";
    private static final String RESULT_END = "result_end";
    private static final String RESULT_TYPE = "result_type";
    private static final String INTENT_WAREHOUSE_SUB_ITEM = "sub_item";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final int TYPE_RECEIVE = 3;

    @BindView(R.id.rv_detail)
    RecyclerView mRvDetail;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    DetailAdapter mAdapter;
    /**
     * Query bounds in epoch milliseconds, sent to the server as beginTime and endTime.
     */
    long mStart, mEnd;
    /**
     * Read from the launch extra in initView and dereferenced right away, so the activity cannot
     * run without it.
     */
    WarehouseSubItem mSubItem;
    /**
     * Stays 0, which is TYPE_ALL, until a filter result sets it.
     */
    int mType;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout frameLayout) {
                // Reads the same sub_item extra that initView reads, separately, to title the page
                // with the item's from-user name.
                WarehouseSubItem item = (WarehouseSubItem) getIntent().getSerializableExtra("sub_item");
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null);
                textView.setText(item.getFromUserName());
                textView.setTextColor(getResources().getColor(R.color.color_333333));
                return textView;
            }

            @Override
            public View createRightNavigation(FrameLayout frameLayout) {
                TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                textView.setText("筛选");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FilterActivity.launchMe(getActivity(), mStart, mEnd, mType, true);
                    }
                });
                return textView;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_rs_list;
    }

    @Override
    protected void initView() {
        // Registering lets onEvent receive TransactionEvent posts; doInDestroy unregisters so a
        // destroyed activity is not kept as a subscriber.
        EventBus.getDefault().register(this);
        mEnd = System.currentTimeMillis();
        // default range: the last seven days
        mStart = System.currentTimeMillis() - 604800000L;
        mSubItem = (WarehouseSubItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_SUB_ITEM);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to come before it.
        mAdapter = new DetailAdapter(mSubItem.getWarehouseId());
        mAdapter.bindToRecyclerView(mRvDetail);
        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);
        // Zero or negative amounts get the sent label and positive ones the received label: -5 or
        // 0 shows sent, while 3 shows received.
        mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0 ? "发出" : "收到", mSubItem.getFormatAmount()));
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The revoke button asks for confirmation first; any other child view opens the
                // detail screen in sign mode.
                if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(mAdapter.getItem(position).getId(), position);
                } else {
                    TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_SIGN, mSubItem.getWarehouseId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MaterialTransaction item = mAdapter.getItem(position);
                // A NEW record owned by this warehouse opens in revoke mode, and a NEW record
                // owned elsewhere opens in sign mode. Every other status opens watch mode.
                int type = TransactionDetailActivity.TYPE_WATCH;
                if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
                    if (mSubItem.getWarehouseId().equals(item.getOwnerWarehouseId())) {
                        type = TransactionDetailActivity.TYPE_REVOKE;
                    } else type = TransactionDetailActivity.TYPE_SIGN;
                }
                TransactionDetailActivity.launchMe(getActivity(), item, position, type, mSubItem.getWarehouseId());
            }
        });
    }

    /**
     * Both parameters are final so the dialog listener can capture them; position is the row
     * tapped when the dialog opened.
     */
    private void showRevokeDialog(final String id, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("是否撤销本条记录?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        revoke(id, position);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void revoke(final String s, final int position) {
        // The user token and the record id both travel in the query string.
        String url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/materialTransaction/cancel" + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), s);
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is treated as success here, and it removes the row locally without
                // refetching; other codes leave the list untouched in this method.
                if (response.getCode() == 1) {
                    T.showShort("撤销成功");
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
     * Applies the outcome reported by a TransactionEvent, addressing the row by the event's
     * position.
     */
    public void onEvent(TransactionEvent event) {
        if (event.getType() == TransactionDetailActivity.TYPE_REVOKE) {
            T.showShort("撤销成功");
            mAdapter.remove(event.getPosition());
        } else if (event.getType() == TransactionDetailActivity.TYPE_SIGN) {
            MaterialTransaction item = mAdapter.getItem(event.getPosition());
            item.setStatus(MaterialTransactionStatus.FINISH);
            // Signing folds the record's amount into the running total: with a total of -3 and an
            // item amount of 5, Arith.add gives 2, and the label switches from sent to received.
            mSubItem.setAmount(Arith.add(mSubItem.getAmount(), item.getAmount()));
            mTvCount.setText(String.format("%s%s", mSubItem.getAmount() <= 0 ? "发出" : "收到", mSubItem.getFormatAmount()));
            item.setReceiverNote(event.getNote());
            item.setPicList(event.getPicList());
            // Refreshes only this row so that its new status, note and pictures appear.
            mAdapter.notifyItemChanged(event.getPosition());
        }
    }

    /**
     * The lint suppression covers String.format being called without a Locale.
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected void initData() {
        // The counterpart's fromWarehouseId is sent as toWarehouseId, and mStart and mEnd go out
        // as raw millisecond numbers.
        String url = "https://www.builder-service.example/lwbaoproSvc/gwn/s/materialTransaction/searchByMaterial" + String.
                format("?token=%s&warehouseId=%s&toWarehouseId=%s&beginTime=%d&endTime=%d", getCenter().getUserTokenFromSharePre(), mSubItem.getWarehouseId(), mSubItem.getFromWarehouseId(), mStart, mEnd);
        // JSONObject.quote wraps the material name in double quotes and escapes it, so a name
        // containing a quote character still yields valid JSON.
        OkHttpClientManager.postAsyn(url, String.format("{\"materialName\":%s}", JSONObject.quote(mSubItem.getMaterialName())), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // setNewData replaces the whole list, so each rerun shows only the latest
                    // filtered result.
                    mAdapter.setNewData(filterListByType(response.getMaterialTransactionList()));
                }
            }
        });
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A null Intent leaves the current range and list as they are. Missing extras default to
        // 0, which for mType means TYPE_ALL.
        if (data != null) {
            mType = data.getIntExtra(RESULT_TYPE, 0);
            mStart = data.getLongExtra(RESULT_START, 0);
            mEnd = data.getLongExtra(RESULT_END, 0);
            initData();
        }
    }

    /**
     * Packs the range and type under the keys forResultOk reads, then closes the calling activity.
     */
    public static void setResult(Activity activity, long startDate, long endDate, int type) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_START, startDate);
        intent.putExtra(RESULT_END, endDate);
        intent.putExtra(RESULT_TYPE, type);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The sub item is read back with getSerializableExtra and cast, so it has to be Serializable.
     */
    public static void launchMe(Activity activity, WarehouseSubItem subItem) {
        Intent intent = new Intent(activity, RSListActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_SUB_ITEM, subItem);
        activity.startActivity(intent);
    }

    private List<MaterialTransaction> filterListByType(List<MaterialTransaction> list) {
        List<MaterialTransaction> items;
        // TYPE_ALL returns the response list itself; the other branches build new lists.
        if (mType == TYPE_ALL) items = list;
        else if (mType == TYPE_SEND) {
            items = new ArrayList<>();
            for (MaterialTransaction item : list) {
                if (mSubItem.getWarehouseId().equals(item.getOwnerWarehouseId())) {
                    items.add(item);
                }
            }
        } else {
            items = new ArrayList<>();
            for (MaterialTransaction item : list) {
                if (mSubItem.getWarehouseId().equals(item.getToWarehouseId())) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
