/*
 * Lists the finished USE transactions of one warehouse item. initView reads the WarehouseItem from
 * the intent and sets up a MsgRecordAdapter keyed by its warehouse id. Tapping a row opens
 * TransactionDetailActivity in watch mode, and the change and revoke children open confirmation
 * dialogs. initData posts a search filtered by project, type, warehouse, optional material name
 * and FINISH status, then replaces the adapter's rows when the result code is 1.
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

public class UseRecordActivity extends BaseActivity {

    private static final String INTENT_TRANSACTION_TYPE = "type";
    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;

    MsgRecordAdapter mAdapter;
    /**
     * Set in initView. initData reads its warehouse id, material name and the change dialog reads
     * its unit type, so initView must run first.
     */
    WarehouseItem mItem;
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mAdapter = new MsgRecordAdapter(mItem.getWarehouseId());
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRvRecord);
        // Shown while the adapter has no rows, including when the search fails.
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Passes the row index as the position the detail screen echoes back in its event.
                TransactionDetailActivity.launchMe(
                        getActivity(),
                        mAdapter.getItem(i),i,TransactionDetailActivity.TYPE_WATCH);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Child clicks are told apart by view id; any other child id is ignored.
                if (view.getId()==R.id.tv_change){
                    showChangeDialog(i);
                }else if (view.getId()==R.id.tv_revoke){
                    showRevokeDialog(i);
                }
            }
        });
    }

    private void showRevokeDialog(final int position) {
        new AlertDialog.Builder(this).setMessage("是否撤销本条记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        revoke(position);
                    }
                }).setNegativeButton("取消",null).show();
    }

    private void revoke(int i) {
    }

    private void showChangeDialog(final int position) {
        View v = View.inflate(getActivity(), R.layout.dialog_material, null);
        ((TextView)v.findViewById(R.id.tv_title)).setText("修改");
        final EditText count = ((EditText) v.findViewById(R.id.et_count));
        // Whole numbers only for the GE unit type; every other unit also allows a decimal point.
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            count.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            count.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
        new AlertDialog.Builder(this).setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submit(count.getText().toString(),position);
                    }
                }).show();
    }

    @SuppressLint("DefaultLocale")
    private void submit(String countString, int i) {
        // Rejects empty input, a lone ".", and values at or below zero, e.g. "0.0", with a toast.
        if (TextUtils.isEmpty(countString) || ".".equals(countString.trim()) || Double.valueOf(countString) <= 0.0) {
            T.showShort( "请输入数量");
        }
    }

    @Override
    protected void initData() {
        // Body of the search request. The project comes from the session, and the warehouse comes
        // from the item passed in the intent.
        JsonObject json = new JsonObject();
        json.addProperty("projectId", getCenter().getProjectId());
        json.addProperty("type", TransactionType.USE.toString());
        json.addProperty("ownerWarehouseId", mItem.getWarehouseId());

        String name = mItem.getMaterialName();
        // The material name filter is added only when the item has a name, so an empty name does
        // not narrow the search.
        if (!TextUtils.isEmpty(name)) {
            json.addProperty("materialName",name);
        }

        json.addProperty("status", "FINISH");

        // The token and sort order go in the query string, and the filters go in the JSON body.
        String url = "https://www.backend.example/apiSvc/gwn/s/materialTransaction/search"+
                String.format("?token=%s&sort=transactionTime-",
                        getCenter().getUserTokenFromSharePre());

        OkHttpClientManager.postAsyn(url,
                json.toString(),
                new BaseResultCallback<HttpResult>(getProgressDialog(),this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode()==1){
                            // setNewData replaces the whole list. Any other result code leaves the
                            // previous rows, or the empty view, in place.
                            mAdapter.setNewData(response.getMaterialTransactionList());
                        }
                    }
                });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_material_use_record;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_use_record;
    }

    /**
     * Only the warehouse item extra is written, and the screen is started without expecting a
     * result.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent in = new Intent(activity, UseRecordActivity.class);
        in.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(in);
    }
}
