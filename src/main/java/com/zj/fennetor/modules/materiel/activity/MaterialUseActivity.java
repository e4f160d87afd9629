/*
 * Records the use of one warehouse item. The item arrives as a Serializable intent extra, and its
 * material type, name and stock fill the display fields; the user then enters a count, a note and
 * a usage. Tapping the usage field opens UsageActivity, and its up to three usage levels come back
 * through forResultOk into mUsage1..3 and the joined label. Submit checks the count against the
 * stock and asks for confirmation. It then posts the item as JSON, with warehouse, material type
 * and unit type in the query string, and finishes the screen when the server answers code 1.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;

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

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 物料使用界面
 */

public class MaterialUseActivity extends BaseActivity {
    /**
     * Extra key under which launchMe stores the WarehouseItem and initView reads it back.
     */
    private static final String INTENT_ITEM = "item";

    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_usage)
    EditTextWithX mEtxUsage;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;

    /**
     * Set once in initView from the intent, and every later step reads name, unit, amount and ids
     * from it. If the screen is started without the extra, getSerializableExtra yields null and
     * initView throws on the first getter.
     */
    WarehouseItem mItem;
    /**
     * The three usage levels last returned by UsageActivity. They stay null until a result
     * arrives, are passed back to UsageActivity when it is reopened, and go into the JSON as they
     * are.
     */
    private String mUsage1;
    private String mUsage2;
    private String mUsage3;

    @Override
    protected void initView() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        mEtxMaterial.setKey(mItem.getMaterialType().getName());
        mEtxMaterial.setValue(mItem.getMaterialName());
        mEtxStock.setValue(mItem.getFormatAmount());
        // Clearing the usage field through its X also forgets the chosen levels, so the next JSON
        // carries empty strings instead of the old usage.
        mEtxUsage.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                mUsage1 = "";
                mUsage2 = "";
                mUsage3 = "";
            }
        });
        // The unit type decides the keyboard for the count: GE gets the phone keypad, and any
        // other unit gets the number keypad.
        if (MaterialUnit.GE.equals(mItem.getUnitType())) {
            mEtxCount.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            mEtxCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @OnClick(R.id.etx_usage)
    void usage() {
        // Passes the current levels along to UsageActivity; its answer arrives in forResultOk.
        UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Submission stops with a toast whenever checkNumIsRight returns true, and the text is
        // parsed as a number only after that check.
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入正确数量");
            return;
        }
        // Example: a stock amount of 5 and a typed count of 6 gives 6.0 > 5, so the toast shows
        // and no dialog opens. A count equal to the stock passes.
        if (Double.valueOf(mEtxCount.getValue()) > mItem.getAmount()) {
            T.showShort("数量不能超过库存");
            return;
        }
        showEnsureDialog();
    }

    /**
     * Shape of the request body. Gson uses these field names as the JSON keys, so renaming a field
     * changes what the server receives.
     */
    class Item {
        String materialName;
        String materialUnit;
        double amount;
        String usage1;
        String usage2;
        String usage3;
        String note;
    }

    /**
     * Reads the count text again at send time, so the value posted is whatever the field holds
     * when the dialog is confirmed.
     */
    private String getJson() {
        Item item = new Item();
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mItem.getMaterialName();
        item.materialUnit = mItem.getMaterialUnit();
        item.note = mEtxNote.getValue();
        item.usage1 = mUsage1;
        item.usage2 = mUsage2;
        item.usage3 = mUsage3;
        return GsonUtil.toJson(item);
    }

    /**
     * Message example: name "X", count "3", unit name "box" and an empty usage give "物料消耗：X
     * 3box", then a newline and the usage label with nothing after it.
     */
    private void showEnsureDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(String.format("物料消耗：%s  %s%s%s", mItem.getMaterialName(), mEtxCount.getValue(),
                        mItem.getUnitType().getName(),
                        TextUtils.isEmpty(mEtxUsage.getValue()) ? "\n使用用途：" : "\n使用用途：" + mEtxUsage.getValue()))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored user token, warehouse, material type and unit type go in the
                        // query string, with transactionType fixed to USE, while getJson supplies
                        // the body. The callback is given the progress dialog and this activity.
                        OkHttpClientManager.postAsyn("https://server.example/appSvc/gwn/s/materialTransaction/orderOrUse"
                                + String.format("?token=%s&warehouseId=%s&materialType=%s&unitType=%s&transactionType=USE", getCenter().getUserTokenFromSharePre(),
                                mItem.getWarehouseId(),
                                mItem.getMaterialType().toString(),
                                mItem.getUnitType().toString()), getJson(), new BaseResultCallback<HttpResult>(getProgressDialog(), MaterialUseActivity.this) {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void onResponse(HttpResult result) {
                                // Only code 1 counts as success and closes the screen. Any other
                                // code is shown in the failure toast, and the form stays open for
                                // another try.
                                if (result.getCode() == 1) {
                                    T.showShort("提交成功");
                                    MaterialUseActivity.this.finish();
                                } else {
                                    T.showShort("提交失败，错误" + result.getCode());
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // A null data intent leaves the previous levels and label untouched.
        if (data != null) {
            mUsage1 = data.getStringExtra(RESULT_VALUE1);
            mUsage2 = data.getStringExtra(RESULT_VALUE2);
            mUsage3 = data.getStringExtra(RESULT_VALUE3);
            // Joins the non-empty levels with " - ", so "A", "", "C" becomes "A - C". Because the
            // separator is written before levels 2 and 3, "", "B", "" becomes " - B".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(mUsage1)) {
                builder.append(mUsage1);
            }
            if (!TextUtils.isEmpty(mUsage2)) {
                builder.append(" - ");
                builder.append(mUsage2);
            }
            if (!TextUtils.isEmpty(mUsage3)) {
                builder.append(" - ");
                builder.append(mUsage3);
            }
            mEtxUsage.setValue(builder.toString());
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_material_use;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_material_use;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Keys shared by setResult and forResultOk; both must use the same strings for the levels to
     * come back.
     */
    private static final String RESULT_VALUE1 = "result_value1";
    private static final String RESULT_VALUE2 = "result_value2";
    private static final String RESULT_VALUE3 = "result_value3";

    /**
     * Starts the screen with the item extra that initView needs.
     */
    public static void launchMe(Activity activity, WarehouseItem warehouseItem) {
        Intent intent = new Intent(activity, MaterialUseActivity.class);
        intent.putExtra(INTENT_ITEM, warehouseItem);
        activity.startActivity(intent);
    }

    /**
     * Puts the three levels under the RESULT_VALUE keys that forResultOk reads, marks the result
     * RESULT_OK and finishes the given activity, which returns control to the screen that started
     * it.
     */
    public static void setResult(Activity activity, String usage1, String usage2, String usage3) {
        Intent data = new Intent();
        data.putExtra(RESULT_VALUE1, usage1);
        data.putExtra(RESULT_VALUE2, usage2);
        data.putExtra(RESULT_VALUE3, usage3);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
