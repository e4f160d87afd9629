/*
 * Lists finished ORDER transactions for the warehouse of the passed item, optionally narrowed to
 * its material name, and lets the user open, change or revoke each row. initView reads the item
 * from the intent and configures the adapter and click handlers. initData then builds a JSON
 * search body from that item, so it relies on initView having run first. A response with code 1
 * replaces the adapter data, and the empty layout shows when the list is empty. The change action
 * opens a dialog whose keyboard depends on the item's unit, and its confirm button checks the
 * entered amount in submit.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.TransactionType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_warehouse.adapter.MsgRecordAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

/**
 * des:材料采购记录
 */
public class PurchaseRecordActivity extends BaseActivity {

    /**
     * Key used by launchMe and read in initView; the item must be present, since initView and
     * initData dereference it.
     */
    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";
    private static final String INTENT_TRANSACTION_TYPE = "type";

    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;


    @BindView(R.id.tv_count)
    TextView mTvCount;

    MsgRecordAdapter mAdapter;
    WarehouseItem mItem;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);


        // The adapter receives the item's warehouse id when it is constructed.
        mAdapter = new MsgRecordAdapter(mItem.getWarehouseId());
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Binding comes before setEmptyView, which inflates the empty layout against the bound
        // RecyclerView.
        mAdapter.bindToRecyclerView(mRvRecord);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is passed along with the transaction, and TYPE_WATCH opens the
                // detail screen for viewing.
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_WATCH);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the change and revoke child views are handled; taps on other child views do
                // nothing.
                if (view.getId() == R.id.tv_change) {
                    showChangeDialog(position);
                } else if (view.getId() == R.id.tv_revoke) {
                    showRevokeDialog(position);
                }
            }
        });
    }

    private void showRevokeDialog(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("是否撤销本条记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(position);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 撤销
     */
    private void revoke(int position) {
    }

    private void showChangeDialog(final int position) {
        View view = View.inflate(getActivity(), R.layout.dialog_material, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("修改");

        final EditText count = view.findViewById(R.id.et_count);

        // Units of type GE take whole numbers only; other units also allow a decimal point.
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            count.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            count.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }

        new AlertDialog.Builder(this)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit(count.getText().toString(), position);
                    }
                })
                .show();
    }

    @SuppressLint("DefaultLocale")
    private void submit(String countStr, int position) {
        // The "." test comes before parsing because Double.valueOf(".") throws
        // NumberFormatException, and short-circuiting keeps empty and lone-dot input away from the
        // parse. Example: "0" fails the last test and shows the toast, while "0.5" passes.
        if (TextUtils.isEmpty(countStr) || ".".equals(countStr.trim()) || Double.valueOf(countStr) <= 0) {
            T.showShort("请输入数量");
        }
    }

    @Override
    protected void initData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("projectId", getCenter().getProjectId());
        // The search is limited to ORDER transactions with status FINISH owned by the item's
        // warehouse.
        jsonObject.addProperty("type", TransactionType.ORDER.toString());
        jsonObject.addProperty("ownerWarehouseId", mItem.getWarehouseId());
        String materialName = mItem.getMaterialName();
        // A null or empty name is left out, so the search is not narrowed by material.
        if (!TextUtils.isEmpty(materialName)) {
            jsonObject.addProperty("materialName", materialName);
        }

        jsonObject.addProperty("status", "FINISH");



        String url = "https://www.app-service.example/appSvc/gwn/s/materialTransaction/search";
        // Only the token and sort go in the query string; the filters travel in the JSON body.
        url += String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // Any other code leaves the current list in place.
                if (response.getCode() == 1) {
                    mAdapter.setNewData(response.getMaterialTransactionList());
                }
            }
        });

    }

    @Override
    public Integer getNameResId() {
        return R.string.title_material_purchase_record;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase_record;
    }

    /**
     * Passes the item that initView and initData depend on.
     */
    public static void launchMe(Activity activity, WarehouseItem warehouseItem) {
        Intent intent = new Intent(activity, PurchaseRecordActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, warehouseItem);
        activity.startActivity(intent);
    }

}
