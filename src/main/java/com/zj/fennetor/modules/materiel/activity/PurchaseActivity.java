/*
 * Records stock arriving in a warehouse for one purchased material. The screen starts in one of
 * two ways. Given a purchase record and a warehouse id, it fills the form at once. Given a
 * warehouse item, it first searches the server for the matching purchase record and fills the form
 * when that search returns. The buy button checks the quantity, asks for confirmation, then posts
 * an ORDER transaction built from the form and the shared mPerchase. On success it notifies
 * EventBus subscribers with a PurchaseEvent and closes.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.event.PurchaseEvent;
import com.zj.fennetor.util.Arith;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

public class PurchaseActivity extends BaseActivity {
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_enable)
    EditTextWithX mEtxEnable;

    /**
     * Purchase record that drives the form, the confirmation text and the submit request. It comes
     * from the intent in one start path and from the server search in the other.
     */
    MaterialPerchase mPerchase;
    /**
     * Sent as the warehouseId query parameter on submit. It comes from an intent extra when a
     * purchase was passed, otherwise from the warehouse item.
     */
    String mWarehouseId;
    private static final String INTENT_PERCHASE = "perchase";
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    private static final String INTENT_ITEM = "item";
    /**
     * Set only in the warehouse-item start path, where it supplies the search filters.
     */
    WarehouseItem mWarehouseItem;

    @Override
    protected void initView() {
        // The presence of the purchase extra tells which launchMe variant started the screen.
        mPerchase = (MaterialPerchase) getIntent().getSerializableExtra(INTENT_PERCHASE);
        if (mPerchase == null) {
            mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
            mWarehouseId = mWarehouseItem.getWarehouseId();
            mEtxName.setClickable(false);
            mEtxName.setMode(4);
            // The form stays empty until this asynchronous search answers.
            getPurchaseData();
        } else {
            mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
            setView();
        }
    }

    private void getPurchaseData() {
        String url = "https://server.example/lwbaoproSvc/gwn/s/materialPerchase/search"+String.format("?token=%s",
                getCenter().getUserTokenFromSharePre());
        // The search filters by current project, warehouse and material name.
        String json=String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}",
                getCenter().getProjectId(),mWarehouseItem.getWarehouseId(),mWarehouseItem.getMaterialName());
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode()==1){
                    // A record is adopted only when exactly one matches. Zero or several matches
                    // leave mPerchase and the form unfilled.
                    if (response.getData().getMaterialPerchaseList()!=null&&response.getData().getMaterialPerchaseList().size()==1) {
                        mPerchase = response.getData().getMaterialPerchaseList().get(0);
                        setView();
                    }
                }
            }
        });
    }

    private void setView() {
        mEtxName.setValue(mPerchase.getMaterialName());
        // Available amount is total purchased minus total used. For example, 100 purchased and 35
        // used gives 65, then formatted by the purchase record.
        mEtxEnable.setValue(mPerchase.getFormatAmount(Arith.sub(mPerchase.getTotalPerchaseAmount(),
                mPerchase.getTotalUseAmount())));
        // 按“个”计量的物料与其他单位使用不同的输入类型
        if (MaterialUnit.GE.equals(mPerchase.getUnitType())){
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        }else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_purchase;
    }

    /**
     * Start path with a known purchase record; the warehouse id must be passed alongside it.
     */
    public static void launchMe(Activity activity, MaterialPerchase perchase, String warehouseId) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra(INTENT_PERCHASE, perchase);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivity(intent);
    }

    /**
     * Start path with only a warehouse item; the purchase record is fetched in initView.
     */
    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // The title reads the intent extras directly, using the same test as initView, and shows
        // the material type name followed by 入库.
        return new AppPatternLayoutInfo() {
            @Override
            @SuppressLint("SetTextI18n")
            public View createTitle(FrameLayout contentContainer) {
                TextView textView = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, contentContainer, false);
                MaterialPerchase perchase = (MaterialPerchase) PurchaseActivity.this.getIntent().getSerializableExtra(INTENT_PERCHASE);
                WarehouseItem item = (WarehouseItem) PurchaseActivity.this.getIntent().getSerializableExtra(INTENT_ITEM);
                if (perchase == null) {
                    textView.setText(String.format("%s入库", item.getMaterialType().getName()));
                } else {
                    textView.setText(String.format("%s入库", perchase.getMaterialType().getName()));
                }
                return textView;
            }
        };
    }

    @OnClick(R.id.btn_buy)
    void purchase() {
        // When checkNumIsRight returns true, the quantity prompt is shown and nothing is
        // submitted.
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
            return;
        }
        // The confirmation shows type name, material name, typed quantity and unit, e.g. type,
        // name, then "12" and the unit with no space between them.
        new AlertDialog.Builder(this).setMessage(String.format("%s入库：%s  %s%s",
                mPerchase.getMaterialType().getName(),
                mPerchase.getMaterialName(),
                mEtxCount.getValue(),
                mPerchase.getMaterialUnit()))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is only sent after the user confirms.
                        buySubmit();
                    }
                }).show();
    }

    /**
     * Gson serialises this as the request body; the field names become the JSON keys.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private class Item {
        double amount;
        String materialName;
        String materialUnit;
        String note;
    }

    private void buySubmit() {
        // Warehouse, material type and unit type travel in the query string with transactionType
        // fixed to ORDER. The amount, name, unit and note go in the body.
        String url = "https://server.example/lwbaoproSvc/gwn/s/materialTransaction/orderOrUse"+
                String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=ORDER",
                getCenter().getUserTokenFromSharePre(),
                mWarehouseId,mPerchase.getMaterialType().toString(),mPerchase.getUnitType());
        String json=getJson();
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("提交成功");
                    EventBus.getDefault().post(new PurchaseEvent());
                    finish();
                }else if (response.getCode() == -90){
                    T.showShort("入库量超过了采购量");
                } else {
                    T.showShort("提交失败，错误" + response.getCode());
                }
            }
        });
    }

    private String getJson() {
        Item item = new Item();
        // Double.valueOf throws NumberFormatException on text that is not a number, so this
        // depends on the quantity check in purchase.
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mPerchase.getMaterialName();
        item.materialUnit = mPerchase.getMaterialUnit();
        item.note = mEtxNote.getValue();
        return GsonUtil.toJson(item);
    }
}
