/*
 * Shows one person's warehouse sub-item records, fetched by warehouse and source-warehouse ids, in
 * a list that a popup can narrow to received or sent entries. initEventAndData sets up the adapter
 * and its click handlers, reads the passed transaction for the title, builds the popup and then
 * calls getData. The response from getData fills both the adapter and mAllData. setType later
 * builds filtered lists from mAllData alone, so filtering makes no network call and only has data
 * once a successful response has arrived. Tapping a row opens its record list; tapping a row's
 * child view opens SendActivity preset for a return or a send.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.material_warehouse.adapter.RSPersonAdapter;
import com.zj.fennetor.modules.materiel.activity.SendActivity;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class PersonRecordActivity extends SimpleActivity {

    private static final String INTENT_TRANSACTION = "transaction";

    /**
     * Both ids are set by launchMe and read back only when getData builds its query.
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_FROM_WAREHOUSE_ID = "from_warehouse_id";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_recycler)
    RecyclerView mViewPager;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;

    /**
     * Passed in by launchMe; only its from-user name is used here, as the title.
     */
    WarehouseResult.WarehouseTransaction mTransaction;
    RSPersonAdapter mAdapter;
    /** popupWindow */
    private PopupWindow mPopupWindow;

    /**
     * Unfiltered result of the last successful request, null until then; setType filters from it
     * and TYPE_ALL restores it.
     */
    List<WarehouseSubItem> mAllData;
    /**
     * Filter codes for setType; any value other than TYPE_ALL or TYPE_RECEIVE falls through to the
     * sent-only filter.
     */
    public static final int TYPE_RECEIVE = 1;//入库
    public static final int TYPE_SEND = 2;//出库
    public static final int TYPE_ALL = 3;//全部

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rs_person;
    }

    @Override
    protected void initEventAndData() {
        mAdapter = new RSPersonAdapter();
        mViewPager.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewPager.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WarehouseSubItem subItem = mAdapter.getItem(position);
                // The from-user id goes in the second slot when the user has no project role and
                // in the third when it has one; the other slot gets an empty string.
                SearchItem searchItem = new SearchItem(subItem.getFromUserName(),
                        subItem.getFromUserProjectRole() == null ? subItem.getFromUserId() : "",
                        subItem.getFromUserProjectRole() != null ? subItem.getFromUserId() : "");

                int type;
                // A positive amount starts a return, split by tool or material; zero or a negative
                // amount starts a send instead. Example: amount 5 of a TOOL gives
                // TYPE_RETURN_TOOL, amount -2 gives TYPE_SEND.
                if (subItem.getAmount() > 0) {
                    if (MaterialType.TOOL.equals(subItem.getMaterialType())) {
                        type = SendActivity.TYPE_RETURN_TOOL;
                    } else {
                        type = SendActivity.TYPE_RETURN_MATERIAL;
                    }
                } else {
                    type = SendActivity.TYPE_SEND;
                }
                SendActivity.launchMe(getActivity(), searchItem, subItem.getWarehouseId(), subItem.getMaterialName(), type);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RSListActivity.launchMe(getActivity(), mAdapter.getItem(position));
            }
        });
        // A missing extra leaves the layout's default title in place.
        mTransaction = (WarehouseResult.WarehouseTransaction) getIntent().getSerializableExtra(INTENT_TRANSACTION);
        if (mTransaction != null) {
            mTvTitle.setText(mTransaction.getFromUserName());
        }

        // The popup is built here, before any tap on the filter view can reach showPopupWindow.
        initPopupWindow();

        // Called last so the adapter and its listeners exist before the response arrives.
        getData();
    }

    public void getData() {
        String url = "https://www.app-service.example/appSvc/gwn/s/warehouseSubItem/getByFromWarehouseId";
        // Token and project id come from the app center and the two ids from the launching intent;
        // a missing extra is formatted as the text "null".
        url += String.format("?token=%s&projectId=%s&warehouseId=%s&fromWarehouseId=%s", getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID), getIntent().getStringExtra(INTENT_FROM_WAREHOUSE_ID));

        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only code 1 replaces the list; any other code leaves the shown list and mAllData
                // unchanged.
                if (response.getCode() == 1) {
                    // A new response also drops any active filter, since the adapter gets the full
                    // list again.
                    mAllData = response.getData().getWarehouseSubItemList();
                    mAdapter.setNewData(mAllData);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_filter)
    void filter() {
        showPopupWindow();
    }

    private void showPopupWindow() {
        mPopupWindow.showAsDropDown(mTvFilter);
    }

    private void initPopupWindow() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rs_person, null);
        mPopupWindow = new PopupWindow(customView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //能否获取焦点
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(customView);
        //点击外面是否取消弹窗
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background goes with setOutsideTouchable so that outside taps dismiss the
        // popup; older platform versions ignore outside touches without one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView tvAll = customView.findViewById(R.id.tv_all);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(TYPE_ALL);
                mPopupWindow.dismiss();
            }
        });
        TextView tvReceive = customView.findViewById(R.id.tv_receive);
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(TYPE_RECEIVE);
                mPopupWindow.dismiss();
            }
        });
        TextView tvSend = customView.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setType(TYPE_SEND);
                mPopupWindow.dismiss();
            }
        });



    }
    /**
     * Replaces the adapter's data with mAllData or with a new filtered list, and never modifies
     * mAllData itself. Before data loads, TYPE_ALL sets null data while the other types return
     * with the list unchanged.
     */
    public void setType(int type) {
        if (type == TYPE_ALL) {
            mAdapter.setNewData(mAllData);
        } else {
            if (mAllData == null) {
                return;
            }
            if (type == TYPE_RECEIVE) {
                List<WarehouseSubItem> list = new ArrayList<>();
                for (WarehouseSubItem subItem : mAllData) {
                    // Received entries are those not flagged as sent, and the else branch keeps
                    // the complement, so each item appears in exactly one of the two filtered
                    // lists.
                    if (!subItem.isSend()) {
                        list.add(subItem);
                    }
                }
                mAdapter.setNewData(list);
            } else {
                List<WarehouseSubItem> list = new ArrayList<>();
                for (WarehouseSubItem subItem : mAllData) {
                    if (subItem.isSend()) {
                        list.add(subItem);
                    }
                }
                mAdapter.setNewData(list);
            }
        }
    }

    /**
     * Packs the extras read by initEventAndData and getData, then starts the activity.
     */
    public static void launchMe(Activity activity, WarehouseResult.WarehouseTransaction transaction, String warehouseId, String fromWarehouseId) {
        Intent intent = new Intent(activity, PersonRecordActivity.class);
        intent.putExtra(INTENT_TRANSACTION, transaction);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_FROM_WAREHOUSE_ID, fromWarehouseId);
        activity.startActivity(intent);
    }

}
