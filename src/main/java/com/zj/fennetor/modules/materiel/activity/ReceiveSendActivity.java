/*
 * Shows the material transactions returned for one warehouse and lets the user filter them from a
 * title-bar picker into all entries, non-company entries or company entries. initView sets up the
 * adapter and its click handlers, then calls getData once. The asynchronous response fills
 * mAllData, which stays the unfiltered source that every filter choice reads from. Tapping a row's
 * child view dials that row's phone; tapping the row opens RSPersonActivity for it. The activity
 * expects to be started through launchMe, so that the warehouse id extra is present in its intent.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.Behaviors;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.ReceiveSendAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收发料页面
 */

public class ReceiveSendActivity extends BaseActivity {
    /**
     * Intent extra key: launchMe writes it, and getData and the row click handler read it back
     * from getIntent().
     */
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    /**
     * Picker labels, indexed by the dialog's `which`: 0 shows mAllData, 1 shows getPersonData and
     * 2 shows getCompanyData. The chosen label is also copied onto the title text.
     */
    private static final String[] FILTER_RECEIVE_SEND = new String[]{"全部", "个人", "公司"};

    @BindView(R.id.rv_receive_send)
    RecyclerView mRvReceiveSend;

    ReceiveSendAdapter mAdapter;
    TextView mTvRightTop;
    /**
     * Unfiltered result of the request. The filters build new lists from it and never change it,
     * but filter 0 hands this list itself to the adapter.
     */
    List<WarehouseResult.WarehouseTransaction> mAllData = new ArrayList<>();

    @Override
    protected void initView() {
        mAdapter = new ReceiveSendAdapter();
        // The empty view is set by layout id only after binding, because BaseQuickAdapter inflates
        // that layout against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRvReceiveSend);
        mRvReceiveSend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which is the filtered list after a
                // filter is chosen, so the number comes from the row that was tapped.
                Behaviors.callPhone(getActivity(), mAdapter.getItem(position).getPhone());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped item, the warehouse id re-read from the launching intent, and
                // the item's getFromWarehouseId value.
                RSPersonActivity.launchMe(getActivity(), mAdapter.getItem(position),
                        getIntent().getStringExtra(INTENT_WAREHOUSE_ID),
                        mAdapter.getItem(position).getFromWarehouseId());
            }
        });
        // The list is fetched once, when the view is built. Before the response arrives, the
        // adapter shows the empty view.
        getData();
    }

    private void getData() {
        String url = "https://api.builder.example/svc/gwn/s/warehouse/getFromWarehouseInfo";

        // All parameters travel in the query string appended to the URL, and the POST body is only
        // an empty JSON object. The warehouse id comes from the launch extra.
        String params = url + String.format("?token=%s&projectId=%s&warehouseId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
        OkHttpClientManager.postAsyn(params, "{}", new BaseResultCallback<DataResult<WarehouseResult>>
                (getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only a code of 1 is treated as carrying data; any other code leaves the list as
                // it was.
                if (response.getCode() == 1) {
                    mAllData.addAll(response.getData().getDataList());
                    // Shows the full list, which matches the "全部" label the title text starts
                    // with.
                    mAdapter.setNewData(mAllData);
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_receive_send;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_receive_send;
    }

    /**
     * Entry point for opening this screen; it stores warehouse_id under INTENT_WAREHOUSE_ID for
     * later reads.
     */
    public static void launchMe(Activity activity, String warehouse_id) {
        Intent intent = new Intent(activity, ReceiveSendActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouse_id);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        AppPatternLayoutInfo appPatternLayoutInfo = new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout rightView) {
                // The reference is kept in mTvRightTop so that the dialog's click handler can
                // replace the label after a choice.
                mTvRightTop = (TextView) View.inflate(getActivity(), R.layout
                        .textview_title_with_arrow, null);
                mTvRightTop.setTextSize(16);
                mTvRightTop.setText("全部");
                mTvRightTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setItems(FILTER_RECEIVE_SEND, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvRightTop.setText(FILTER_RECEIVE_SEND[which]);
                                switch (which) {
                                    case 0:
                                        mAdapter.setNewData(mAllData);
                                        break;
                                    case 1:
                                        mAdapter.setNewData(getPersonData());
                                        break;
                                    case 2:
                                        mAdapter.setNewData(getCompanyData());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                });
                return mTvRightTop;
            }
        };
        return appPatternLayoutInfo;
    }

    /**
     * Keeps the items whose isCompany() is false, in their original order. It returns a new list
     * on each call, or an empty list if every item is a company entry.
     */
    private List<WarehouseResult.WarehouseTransaction> getPersonData() {
        List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseResult.WarehouseTransaction item : mAllData) {
            if (!item.isCompany())
                data.add(item);
        }

        return data;
    }

    /**
     * Mirror of getPersonData: keeps only the items whose isCompany() is true, in order, in a
     * fresh list. For example, three items flagged company, not company, company yield the first
     * and third.
     */
    public List<WarehouseResult.WarehouseTransaction> getCompanyData() {
        List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseResult.WarehouseTransaction item : mAllData) {
            if (item.isCompany())
                data.add(item);
        }

        return data;
    }
}
