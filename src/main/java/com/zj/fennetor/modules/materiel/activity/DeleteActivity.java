/*
 * Lets the user record a leftover-material disposal for one warehouse item. initView fills the
 * read-only fields from the WarehouseItem passed in the intent. The delete button checks the
 * entered quantity against stock, and a confirmation dialog then posts a WASTE transaction whose
 * JSON body is built by getJson. A response code of 1 closes the screen; any other code is shown
 * to the user and the screen stays open.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

public class DeleteActivity extends BaseActivity {

    /**
     * Extra key shared by launchMe and initView; both must use it for the item to arrive.
     */
    private static final String INTENT_WAREHOUSE_ITEM = "item";

    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;

    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;

    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;


    WarehouseItem mItem;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The item is dereferenced right away, so the activity must be started with this extra
        // set, as launchMe does; a missing extra ends in a NullPointerException.
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mEtxMaterial.setKey(mItem.getMaterialType().getName());
        mEtxMaterial.setValue(mItem.getMaterialName());
        mEtxStock.setValue(mItem.getFormatAmount());
        // Units of type GE limit the count field to whole numbers; every other unit allows
        // decimals.
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    @OnClick(R.id.btn_delete)
    void delete() {
        // When checkNumIsRight() returns true, the prompt is shown and nothing else happens.
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入余料处理数量");
            return;
        }
        // The check is strictly greater-than: with a stock amount of 5, entering 5 passes and 5.5
        // is rejected.
        if (Double.valueOf(mEtxCount.getValue()) > mItem.getAmount()) {
            T.showShort("数量不能超过库存");
            return;
        }
        showEnsureDialog();
    }


    private void showEnsureDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("余料处理：" + mEtxMaterial.getValue() + "  " + mEtxCount.getValue() + mItem.getUnitType().getName())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The query string carries the token, warehouse id, material type and unit
                        // type, with transactionType fixed to WASTE. The callback gets the
                        // progress dialog and this activity.
                        OkHttpClientManager.postAsyn("https://www.server.example/svc/gwn/s/materialTransaction/orderOrUse" +
                                String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=WASTE",
                                getCenter().getUserTokenFromSharePre(), mItem.getWarehouseId(), mItem.getMaterialType().toString(), mItem.getUnitType().toString()), getJson(), new BaseResultCallback<HttpResult>(getProgressDialog(), DeleteActivity.this) {

                            @Override
                            public void onResponse(HttpResult result) {
                                if (result.getCode() == 1) {
                                    T.showShort("提交成功");
                                    finish();
                                } else {
                                    T.showShort("提交失败，错误" + result.getCode());
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * The count text is parsed again here, so it must still hold a number when the user confirms;
     * the note is sent as the note field returns it.
     */
    private String getJson() {
        Item item = new Item();
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mItem.getMaterialName();
        item.materialUnit = mItem.getMaterialUnit();
        item.note = mEtxNote.getValue();

        return GsonUtil.toJson(item);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delete;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_delete;
    }

    public static void launchMe(Activity context, WarehouseItem item) {
        Intent intent = new Intent(context, DeleteActivity.class);
        intent.putExtra(DeleteActivity.INTENT_WAREHOUSE_ITEM, item);
        context.startActivity(intent);
    }

    /**
     * Request body for the disposal post; getJson fills all four fields before serializing it.
     */
    private class Item {

        double amount;
        String materialName;
        String materialUnit;
        String note;
    }
}
