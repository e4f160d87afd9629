/*
 * Shows the stock sub-items of one warehouse transfer in a tabbed pager, titled with the sending
 * user's name. A drop-down popup switches the pager between received, sent and all items. launchMe
 * packs the transaction and two warehouse ids into the intent, and initEventAndData reads them
 * back, wires the pager and tabs, starts the fetch and builds the popup. The fetched list goes to
 * the adapter once, and the popup only changes the adapter's type, so filtering never sends a new
 * request.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.modules.materiel.adapter.RSPersonPagerAdapter;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.List;

public class RSPersonActivity extends SimpleActivity {
    /**
     * Filter values that the popup's three rows pass to the adapter's setType.
     */
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_ALL = 3;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    RSPersonPagerAdapter mAdapter;
    WarehouseResult.WarehouseTransaction mTransaction;
    private static final String INTENT_TRANSACTION = "transaction";
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_FROM_WAREHOUSE_ID = "from_warehouse_id";
    PopupWindow mPopupWindow;
    /**
     * Holds the last successful server list; it stays null until the first response with code 1
     * arrives.
     */
    List<WarehouseSubItem> mAllData;

    @Override
    protected void initEventAndData() {
        // The adapter is set on the pager before the tab layout is bound, because the tabs are
        // built from the pager's adapter.
        mAdapter = new RSPersonPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The transaction extra is required, since the title line below reads from it straight
        // away.
        mTransaction = (WarehouseResult.WarehouseTransaction) getIntent().getSerializableExtra(INTENT_TRANSACTION);
        mTvTitle.setText(mTransaction.getFromUserName());
        getData();
        initPopupWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rs_person;
    }

    @OnClick(R.id.back_container)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_filter)
    void filter() {
        showPopupWindow();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rs_person, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOutsideTouchable(true);
        // With focusable and outside-touchable set, a background drawable lets a tap outside the
        // popup, or the back key, dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row applies its filter to the data already loaded and then closes the
                // popup.
                mAdapter.setType(TYPE_ALL);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setType(TYPE_RECEIVE);
                mPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setType(TYPE_SEND);
                mPopupWindow.dismiss();
            }
        });
    }

    private void showPopupWindow() {
        mPopupWindow.showAsDropDown(mTvFilter);
    }

    public void getData() {
        // Token and project id come from the shared center, and both warehouse ids come from the
        // launching intent; a missing id extra is formatted as the text null.
        String url = "https://api.example/lwbaoproSvc/gwn/s/warehouseSubItem/getByFromWarehouseId" + String.format("?token=%s" +
                "&projectId=%s&warehouseId=%s&fromWarehouseId=%s", getCenter().getUserTokenFromSharePre(), getCenter()
                .getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID), getIntent().getStringExtra
                (INTENT_FROM_WAREHOUSE_ID));
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog(),
                this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> dataResult) {
                // Code 1 marks success; any other code leaves the previous data and the adapter
                // untouched.
                if (dataResult.getCode() == 1) {
                    mAllData = dataResult.getData().getWarehouseSubItemList();
                    mAdapter.setData(mAllData);
                }
            }
        });
    }

    /**
     * These extra keys are the ones initEventAndData and getData read back, so renaming one side
     * breaks the other.
     */
    public static void launchMe(Activity activity, WarehouseResult.WarehouseTransaction transaction, String
            warehouseId, String fromWarehouseId) {
        Intent intent = new Intent(activity, RSPersonActivity.class);
        intent.putExtra(INTENT_TRANSACTION, transaction);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_FROM_WAREHOUSE_ID, fromWarehouseId);
        activity.startActivity(intent);
    }
}
