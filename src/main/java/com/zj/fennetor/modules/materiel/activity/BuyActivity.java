/*
 * Form for ordering a quantity of a material into a warehouse. It opens in one of two modes: with
 * a warehouse id and material type, where the user types or picks a name and a unit, or with an
 * existing WarehouseItem, where name and unit are fixed. A picked material arrives as a
 * SelectMaterialEvent through EventBus, which is registered in initView and unregistered in
 * doInDestroy. submit validates the fields and asks for confirmation, then submitAfterEnsure
 * either creates a Material on the server first or places the order directly. A successful order
 * finishes the screen.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.material_purchase.event.SelectMaterialEvent;
import com.zj.fennetor.modules.materiel.event.BuyEvent;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BuyActivity extends BaseActivity {
    private final static String INTENT_WAREHOUSE_ID = "warehouseId";
    private final static String INTENT_MATERIAL_TYPE = "type";
    private final static String INTENT_WAREHOUSE_ITEM = "item";
    @BindView(R.id.tv_unit_select)
    TextView mTvUnitSelect;
    @BindView(R.id.rl_unit)
    RelativeLayout mRlUnit;
    @BindView(R.id.btn_revoke)
    Button mBtnRevoke;
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    /**
     * Unit kind in use. OTHER means the unit text comes from mEtxUnit, and any other kind uses its
     * own name as the unit.
     */
    MaterialUnit mSelectType;
    /**
     * Set only in the warehouse-and-type mode; it stays null when opened with a WarehouseItem.
     */
    List<MaterialUnit> mUnitTypes;
    String mWarehouseId;
    MaterialType mMaterialType;
    /**
     * Holds the material chosen through the selection event or returned by the create call. While
     * it is null, buySubmit and getJson fall back to mWarehouseItem.
     */
    Material mMaterial;
    WarehouseItem mWarehouseItem;
    MaterialPerchase mMaterialPerchase;

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        EventBus.getDefault().register(this);
        mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        // A null item means the warehouse-and-type launcher was used; that launcher's material
        // type is required here, since its name builds the hint.
        if (mWarehouseItem == null) {
            mWarehouseId = getIntent().getStringExtra(INTENT_WAREHOUSE_ID);
            mMaterialType = (MaterialType) getIntent().getSerializableExtra(INTENT_MATERIAL_TYPE);
            mUnitTypes = MaterialUnit.getUnitTypeList();
            // New entries start with the GE unit until the user picks another from the dialog.
            mSelectType = MaterialUnit.GE;
            mEtxName.setHint(String.format("请输入%s名称", mMaterialType.getName()));
        } else {
            // The picker is made unclickable because unitSelect reads mUnitTypes, which is never
            // filled in this mode.
            mTvUnitSelect.setClickable(false);
            mBtnRevoke.setVisibility(View.GONE);
            mEtxName.setClickable(false);
            mEtxName.setMode(4);
            mEtxName.setValue(mWarehouseItem.getMaterialName());
            mEtxUnit.setMode(4);
            mWarehouseId = mWarehouseItem.getWarehouseId();
            mMaterialType = mWarehouseItem.getMaterialType();
            mSelectType = mWarehouseItem.getUnitType();
            // An OTHER unit shows its free text in the unit row instead of in the picker label.
            if (MaterialUnit.OTHER.equals(mWarehouseItem.getUnitType())) {
                mRlUnit.setVisibility(View.VISIBLE);
                mEtxUnit.setValue(mWarehouseItem.getMaterialUnit());
                mTvUnitSelect.setVisibility(View.GONE);
            } else {
                mTvUnitSelect.setText(mWarehouseItem.getMaterialUnit());
            }
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_unit_select)
    void unitSelect() {
        // Labels are built in list order, so the dialog's which index points at the same entry in
        // both names and mUnitTypes.
        final String names[] = new String[mUnitTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mUnitTypes.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing OTHER swaps the picker for the free-text unit row; revoke swaps them
                // back.
                if (mUnitTypes.get(which).equals(MaterialUnit.OTHER)) {
                    mTvUnitSelect.setVisibility(View.GONE);
                    mRlUnit.setVisibility(View.VISIBLE);
                } else {
                    mTvUnitSelect.setText(names[which]);
                }
                mSelectType = mUnitTypes.get(which);
                // GE counts get the phone keypad; every other unit gets the number keypad.
                if (MaterialUnit.GE.equals(mSelectType)) {
                    mEtxCount.setInputType(InputType.TYPE_CLASS_PHONE);
                } else {
                    mEtxCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }).show();
    }

    @OnClick(R.id.btn_revoke)
    void revoke() {
        // Only visibility changes here, so mSelectType keeps the last unit chosen in the dialog.
        mRlUnit.setVisibility(View.GONE);
        mTvUnitSelect.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.etx_name)
    void goToSelectMaterialActivity() {
        SelectMaterialActivity.launchMe(this, mMaterialType);
    }

    @OnClick(R.id.btn_buy)
    void submit() {
        // Checks run in order (name, count, then the unit text only when OTHER), and the first
        // failure stops the submit.
        if (mEtxName.checkValueIsNull()) {
            T.showShort(String.format("请输入%s名称", mMaterialType.getName()));
            return;
        }
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入数量");
            return;
        }
        if (MaterialUnit.OTHER.equals(mSelectType) && mEtxUnit.checkValueIsNull()) {
            T.showShort("请输入单位");
            return;
        }
        String unit;
        if (MaterialUnit.OTHER.equals(mSelectType)) {
            unit = mEtxUnit.getValue();
        } else {
            unit = mSelectType.getName();
        }
        // Confirmation reads like "type label: name  count unit", and the order is sent only after
        // the positive button.
        new AlertDialog.Builder(this).setMessage(String.format("%s%s：%s  %s%s", mMaterialType.getName(), WarehouseActivity.userOrCompany, mEtxName.getValue(), mEtxCount.getValue(), unit))
                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitAfterEnsure();
            }
        }).show();
    }

    private void submitAfterEnsure() {
        // Both null means a name typed by the user in new-entry mode, so a Material is built from
        // the form and created before ordering. Once creation succeeds mMaterial is set, so a
        // later submit goes straight to buySubmit.
        if (mMaterial == null && mWarehouseItem == null) {
            mMaterial = new Material();
            mMaterial.setName(mEtxName.getValue());
            mMaterial.setProjectId(getCenter().getProjectId());
            mMaterial.setType(mMaterialType);
            mMaterial.setUnitType(mSelectType);
            if (MaterialUnit.OTHER.equals(mSelectType)) {
                mMaterial.setUnit(mEtxUnit.getValue());
            } else {
                mMaterial.setUnit(mSelectType.getName());
            }
            createMaterial();
        } else {
            buySubmit();
        }
    }

    private void createMaterial() {
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/material?token=" + getCenter().getUserTokenFromSharePre(), GsonUtil.toJson(mMaterial), new BaseResultCallback<HttpResult>(this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    // The created material replaces the local one, and the order is sent only
                    // after this; a code other than 1 stops silently.
                    mMaterial = response.getMaterial();
                    buySubmit();
                }
            }
        });
    }

    private void buySubmit() {
        // The unitType query value comes from mMaterial when present, otherwise from the warehouse
        // item; transactionType is always ORDER.
        OkHttpClientManager.postAsyn(
                "https://www.service.example/lwbaoproSvc/gwn/s/materialTransaction/orderOrUse" + String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=ORDER",
                                getCenter().getUserTokenFromSharePre(), mWarehouseId, mMaterialType.toString(), mMaterial == null ? mWarehouseItem.getUnitType().toString() : mMaterial.getUnitType().toString()),
                        getJson(), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                            @Override
                            public void onResponse(HttpResult response) {
                                if (response.getCode() == 1) {
                                    T.showShort("提交成功");
                                    if (mMaterial != null) {
                                        // BuyEvent is posted only when the order used a Material
                                        // object; its flag is true when the type is TOOL.
                                        EventBus.getDefault().post(new BuyEvent(MaterialType.TOOL.equals(mMaterialType)));
                                    }
                                    finish();
                                } else {
                                    T.showShort("提交失败，错误" + response.getCode());
                                }
                            }
                        });
    }

    private String getJson() {
        Item item = new Item();
        // The count text is parsed as a double, for example "2.5" gives 2.5.
        item.amount = Double.valueOf(mEtxCount.getValue());
        // Name and unit come from the warehouse item when no Material was picked or created.
        if (mMaterial == null) {
            item.materialName = mWarehouseItem.getMaterialName();
            item.materialUnit = mWarehouseItem.getMaterialUnit();
        } else {
            item.materialName = mMaterial.getName();
            item.materialUnit = mMaterial.getUnit();
        }
        item.note = mEtxNote.getValue();
        return GsonUtil.toJson(item);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_buy;
    }

    /**
     * Opens the warehouse-and-type mode and expects a result; the item launcher below starts
     * without one.
     */
    public static void launchMe(Activity activity, String warehouseId, MaterialType materialType) {
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_MATERIAL_TYPE, materialType);
        activity.startActivityForResult(intent, 40002);
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, BuyActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            @SuppressLint("SetTextI18n")
            public View createTitle(FrameLayout titleFl) {
                TextView tv_title = (TextView) getInflater().inflate(R.layout.part_pattern_header_title,
                        titleFl, false);
                // The title takes the type extra in new-entry mode, otherwise the material type of
                // the item extra, followed by the userOrCompany label.
                MaterialType materialType = (MaterialType) getIntent().getSerializableExtra(INTENT_MATERIAL_TYPE);
                if (materialType != null) {
                    tv_title.setText(materialType.getName() + WarehouseActivity.userOrCompany);
                } else {
                    tv_title.setText(((WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM)).getMaterialType().getName() + WarehouseActivity.userOrCompany);
                }
                return tv_title;
            }
        };
    }


    /**
     * Handles SelectMaterialEvent on EventBus's onEvent convention. A null material means a typed
     * new name: the unit field goes to mode 1, revoke shows and the picker stays enabled. A real
     * material locks these and copies its unit.
     */
    public void onEvent(SelectMaterialEvent event) {
        Material material = event.getMaterial();
        String value = event.getName();
        mMaterial = material;
        mEtxUnit.setMode(mMaterial == null ? 1 : 4);
        // The unit text is cleared on every selection, so a unit from an earlier pick can't carry
        // over.
        mEtxUnit.setValue("");
        mBtnRevoke.setVisibility(material == null ? View.VISIBLE : View.GONE);
        mTvUnitSelect.setEnabled(material == null);
        if (material == null) {
            mEtxName.setValue(value);
        } else {
            mEtxName.setValue(material.getName());
            mSelectType = material.getUnitType();
            if (MaterialUnit.OTHER.equals(material.getUnitType())) {
                mRlUnit.setVisibility(View.VISIBLE);
                mTvUnitSelect.setVisibility(View.GONE);
                mEtxUnit.setValue(material.getUnit());
            } else {
                mTvUnitSelect.setVisibility(View.VISIBLE);
                mTvUnitSelect.setText(material.getUnit());
                mRlUnit.setVisibility(View.GONE);
            }
            if (MaterialUnit.GE.equals(mSelectType)) {
                mEtxCount.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                mEtxCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    /**
     * Body of the order request, serialized by GsonUtil under these field names.
     */
    private class Item {
        double amount;
        String materialName;
        String note;
        String materialUnit;
    }
}
