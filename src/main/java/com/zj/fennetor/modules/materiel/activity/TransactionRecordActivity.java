/*
 * Lists finished USE-type material transactions for one warehouse item and lets a record be
 * revoked or have its amount edited on the server. launchMe puts the WarehouseItem into the
 * intent. initView reads it back and wires the adapter. initData then searches with a body
 * filtered by the current project and by that item's warehouse id and material name, so it needs
 * mItem to be set first. Revoke and edit each go from a dialog to a POST keyed by the record's id.
 * The adapter drops or updates the row at the dialog's captured position only when the result code
 * is 1.
 */
package com.zj.fennetor.modules.materiel.activity;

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
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.TransactionType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.materiel.adapter.TransactionRecordAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class TransactionRecordActivity extends BaseActivity {

    private static final String INTENT_WAREHOUSE_ITEM = "warehouse_item";

    private static final String INTENT_TRANSACTION_TYPE = "type";
    @BindView(R.id.tv_count)
    TextView mTvCount;

    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;

    /**
     * The item whose records are shown. It is set from the intent in initView, used by initData
     * for the search filter, and used by showChangeDialog for its unit type.
     */
    WarehouseItem mItem;
    TransactionRecordAdapter mAdapter;



    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // Start this screen through launchMe so the extra is present, because initData reads
        // fields of mItem.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mAdapter = new TransactionRecordAdapter();
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is given as a layout id, which the adapter inflates against its bound
        // RecyclerView, so binding comes first.
        mAdapter.bindToRecyclerView(mRvRecord);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen in TYPE_WATCH mode for the tapped record and passes its
                // adapter position along.
                TransactionDetailActivity.launchMe(getActivity(), mAdapter.getItem(position), position, TransactionDetailActivity.TYPE_WATCH);

            }
        });
    }

    /**
     * Asks for confirmation before calling revoke; cancelling does nothing. position is the
     * adapter index at the time the dialog opens.
     */
    private void showRevokeDialog(final int position){
        new AlertDialog.Builder(TransactionRecordActivity.this)
                .setMessage("是否撤销本条记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        revoke(position);
                    }
                })
                .setNegativeButton("取消",null)
                .show();

    }

    private void revoke(final int position){

        // Both the record id, read from the adapter row, and the token, read from shared
        // preferences, go in the query string; the POST has no body.
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/materialTransaction/cancel"
                + String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), mAdapter.getItem(position).getId());

        BaseResultCallback<HttpResult> callback = new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                // Code 1 removes the row locally so the list matches the server without a reload.
                // Code -86 gets its own message saying the revoke would exceed current stock. Any
                // other code reports a plain failure.
                if(response.getCode() == 1){
                    mAdapter.remove(position);
                    T.showShort("撤销成功");
                }else if(response.getCode() == -86) {
                    T.showShort("撤销失败,超过已有库存量");
                }else {
                    T.showShort("撤销失败");
                }
            }
        };

        OkHttpClientManager.postAsyn(url, callback);
    }

    /**
     * The keyboard follows the item's unit: MaterialUnit.GE allows whole numbers only, and any
     * other unit allows decimals.
     */
    private void showChangeDialog(final int position) {

        final EditText count;

        final View view = View.inflate(getActivity(), R.layout.dialog_material, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("修改");

        count = (EditText) view.findViewById(R.id.et_count);

        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            count.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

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
    private void submit(final String count, final int position) {

        // Input is rejected before any request if it is empty, a lone dot, or parses to zero or
        // less. For example, "0.0" parses to 0 and is refused, while "2.5" passes.
        if (TextUtils.isEmpty(count) || ".".equals(count.trim()) || Double.valueOf(count) <= 0) {
            T.showShort("请输入数量");
            return;
        }

        // The amount goes through Double.valueOf, so an input of "3" is sent as "3.0".
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/materialTransaction/editByOrder" +
                String.format("?token=%s&id=%s&amount=%s", getCenter().getUserTokenFromSharePre(), mAdapter.getItem(position).getId(), Double.valueOf(count));

        BaseResultCallback<HttpResult> callback = new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("修改成功");

                    // The row is updated from the same string that was sent, and notifyItemChanged
                    // redraws only that row.
                    mAdapter.getItem(position).setAmount(Double.valueOf(count));

                    mAdapter.notifyItemChanged(position);

                } else {

                    T.showShort("修改失败，错误" + response.getCode());
                }

            }
        };

        OkHttpClientManager.postAsyn(url, callback);

    }

    @Override
    protected void initData() {

        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/materialTransaction/search" + String.format("?token=%s&sort=transactionTime-", getCenter().getUserTokenFromSharePre());

        // The filters are fixed to type USE and status FINISH. projectId comes from the app
        // center, and the warehouse id and material name come from mItem.
        String searchJson = String.format("{\"projectId\":\"%s\",\"type\":\"%s\",\"ownerWarehouseId\":\"%s\",\"materialName\":\"%s\",\"status\":\"FINISH\"}",
                getCenter().getProjectId(), TransactionType.USE.toString(), mItem.getWarehouseId(), mItem.getMaterialName());

        BaseResultCallback<HttpResult> callback = new BaseResultCallback<HttpResult>(getProgressDialog(), this) {

            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // setNewData replaces the whole list; a code other than 1 leaves the list as
                    // it was.
                    mAdapter.setNewData(response.getMaterialTransactionList());
                }
            }
        };

        OkHttpClientManager.postAsyn(url, searchJson, callback);

    }

    @Override
    public Integer getNameResId() {
        return R.string.title_use_record;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_transaction_record;
    }


    /**
     * The item must be Serializable, because it travels as a serializable extra that initView
     * reads back.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, TransactionRecordActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(intent);
    }
}
