/*
 * Confirms sending, returning a tool or returning material to one receiver from a warehouse and
 * posts the transaction to the server. initView reads the receiver and mode from the intent, sets
 * the title and which fields show, then getWarehouseItemData fetches the stock row that setView
 * shows. The usage field opens UsageActivity, and its three parts come back through forResultOk
 * into mUsage1 to mUsage3. send validates the inputs, showEnsureDialog asks for confirmation, and
 * the confirmed request carries a body built by getJson; on success the screen sets RESULT_OK,
 * posts a SendEvent and finishes.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;
import com.zj.fennetor.bean.ne.warehouse.WarehouseItem;
import com.zj.fennetor.modules.materiel.event.SendEvent;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import cyrarex.android.activities.extenders.IActivityExtender;

public class SendActivity extends BaseActivity {
    /**
     * Modes passed through INTENT_TYPE; reads default to TYPE_RETURN_TOOL, so a missing extra
     * behaves as a tool return.
     */
    public static final int TYPE_RETURN_TOOL = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RETURN_MATERIAL = 2;
    private static final String INTENT_SEARCH_ITEM = "item";
    private static final String INTENT_WAREHOUSE_ID = "id";
    private static final String INTENT_MATERIAL_NAME = "name";
    private static final String INTENT_TYPE = "type";
    /**
     * Keys shared by the static setResult and forResultOk for the three usage parts.
     */
    private static final String RESULT_VALUE1 = "result_value1";
    private static final String RESULT_VALUE2 = "result_value2";
    private static final String RESULT_VALUE3 = "result_value3";
    @BindView(R.id.etx_user)
    EditTextWithX mEtxUser;
    @BindView(R.id.etx_material)
    EditTextWithX mEtxMaterial;
    @BindView(R.id.etx_stock)
    EditTextWithX mEtxStock;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_money)
    EditTextWithX mEtxMoney;
    @BindView(R.id.etx_usage)
    EditTextWithX mEtxUsage;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Receiver chosen before this screen opened; its name fills the user field and its user and
     * company ids go into the request.
     */
    SearchItem mSearchItem;

    /**
     * Stays null until the search answers with at least one item, and send refuses to continue
     * while it is null.
     */
    WarehouseItem mWarehouseItem;

    /**
     * The three usage levels, sent separately in the body and also joined for display in
     * mEtxUsage.
     */
    private String mUsage1;
    private String mUsage2;
    private String mUsage3;

    @Override
    protected void initView() {
        mSearchItem = (SearchItem) getIntent().getSerializableExtra(INTENT_SEARCH_ITEM);
        mEtxUser.setValue(mSearchItem.getShowName());
        // Only the send mode keeps the estimated price field; both return modes hide it.
        if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_SEND) {
            mTvTitle.setText("下发");
        } else if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_RETURN_MATERIAL) {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("退回");
        } else {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("归还");
        }

        // Clearing the usage field also clears the three parts, so getJson sends them empty and
        // the next UsageActivity starts blank.
        mEtxUsage.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                mUsage1 = "";
                mUsage2 = "";
                mUsage3 = "";
            }
        });

        getWarehouseItemData();
    }

    /**
     * Any result intent is taken as a new usage selection; a null intent leaves the current parts
     * unchanged.
     */
    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent bundle) {
        super.forResultOk(activityExtender, requestCode, resultCode, bundle);
        if (bundle != null) {
            mUsage1 = bundle.getStringExtra(RESULT_VALUE1);
            mUsage2 = bundle.getStringExtra(RESULT_VALUE2);
            mUsage3 = bundle.getStringExtra(RESULT_VALUE3);
            // Non-empty parts are joined with " - ": "A", null, "C" gives "A - C". If only the
            // second part is set, the text starts with " - ".
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(mUsage1)) {
                stringBuilder.append(mUsage1);
            }
            if (!TextUtils.isEmpty(mUsage2)) {
                stringBuilder.append(" - ");
                stringBuilder.append(mUsage2);
            }
            if (!TextUtils.isEmpty(mUsage3)) {
                stringBuilder.append(" - ");
                stringBuilder.append(mUsage3);
            }
            mEtxUsage.setValue(stringBuilder.toString());
        }
    }

    /**
     * Passes the current parts so UsageActivity can open with the existing choice.
     */
    @OnClick(R.id.etx_usage)
    void usage() {
        UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
    }

    /**
     * Searches the warehouse by project, warehouse id and material name and keeps only the first
     * item returned.
     */
    private void getWarehouseItemData() {
        // values are quoted and escaped so that names containing quotes keep the JSON valid
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/warehouseItem/search" + "?token=" + getCenter().getUserTokenFromSharePre(),
                String.format("{\"projectId\":%s,\"warehouseId\":%s,\"materialName\":%s}",
                        JSONObject.quote(String.valueOf(getCenter().getProjectId())),
                        JSONObject.quote(String.valueOf(getIntent().getStringExtra(INTENT_WAREHOUSE_ID))),
                        JSONObject.quote(String.valueOf(getIntent().getStringExtra(INTENT_MATERIAL_NAME)))),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // A code other than 1, a null list or an empty list leaves mWarehouseItem
                        // null and the fields unfilled.
                        if (response.getCode() == 1) {
                            if (response.getWarehouseItemList() != null && response.getWarehouseItemList().size() != 0) {
                                mWarehouseItem = response.getWarehouseItemList().get(0);
                                setView();
                            }
                        }
                    }
                });
    }

    /**
     * Must run only after mWarehouseItem is set, since every line here reads from it.
     */
    private void setView() {
        // The label of the material field becomes the material type's name, so it reads as that
        // type.
        mEtxMaterial.setKey(mWarehouseItem.getMaterialType().getName());
        mEtxMaterial.setValue(mWarehouseItem.getMaterialName());
        mEtxStock.setValue(mWarehouseItem.getFormatAmount());
        // Count input type depends on the unit: MaterialUnit.GE gets INPUT_TYPE_INT, every other unit INPUT_TYPE_FLOAT.
        if (MaterialUnit.GE.equals(mWarehouseItem.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    /**
     * Checks the count, then a price that is only ".", then that stock is loaded, then that the
     * count does not exceed stock, in that order. A stock amount of 5 with a count of "6" compares
     * 6.0 > 5 and stops.
     */
    @SuppressLint("DefaultLocale")
    @OnClick(R.id.btn_send)
    void send() {
        String money = mEtxMoney.getValue();
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入发出数量");
            return;
        }
        // A lone "." would make Double.valueOf fail in getJson, so it is rejected here.
        if (".".equals(mEtxMoney.getValue().trim())) {
            T.showShort("请正确输入预估价");
            return;
        }
        //库存判断
        if (mWarehouseItem == null) {
            T.showShort("未获取到库存信息");
            return;
        }
        if (Double.valueOf(mEtxCount.getValue()) > mWarehouseItem.getAmount()) {
            T.showShort("数量不能超过库存");
            return;
        }
        // An empty price is sent as "0" so getJson can parse it as a double.
        showEnsureDialog(TextUtils.isEmpty(mEtxMoney.getValue()) ? "0" : money);
    }

    /**
     * The message lists receiver, material and count with unit, and adds the usage line only when
     * usage is set. The request is posted only after the positive button is pressed.
     */
    private void showEnsureDialog(final String money) {
        StringBuilder message = new StringBuilder();
        message.append("收货方：").append(mSearchItem.getShowName()).append("\n")
                .append(mWarehouseItem.getMaterialType().getName()).append("：").append(mWarehouseItem.getMaterialName()).append("  ")
                .append(mEtxCount.getValue()).append(mWarehouseItem.getUnitType().getName()).append("\n")
                .append(TextUtils.isEmpty(mEtxUsage.getValue()) ? "" : "用途：" + mEtxUsage.getValue());
        new AlertDialog.Builder(getActivity())
                .setMessage(message.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // transactionType is SEND for TYPE_SEND and RETURN for both return types.
                        // materialType and unitType go into the query as their toString values;
                        // amount, cost, note and usage travel in the body from getJson.
                        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialTransaction/sendOrReturn" +
                                        String.format("?token=%s&toUserId=%s&toCompanyId=%s&materialType=%s&unitType=%s&transactionType=%s&projectId=%s&warehouseId=%s",
                                                getCenter().getUserTokenFromSharePre(),
                                                mSearchItem.getUserId(),
                                                mSearchItem.getCompanyId(),
                                                mWarehouseItem.getMaterialType(),
                                                mWarehouseItem.getUnitType(),
                                                getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_SEND
                                                        ? MaterialTransactionType.SEND : MaterialTransactionType.RETURN,
                                                getCenter().getProjectId(),
                                                getIntent().getStringExtra(INTENT_WAREHOUSE_ID)),
                                getJson(money), new BaseResultCallback<HttpResult>(getProgressDialog(), SendActivity.this) {
                                    @Override
                                    public void onResponse(HttpResult next) {
                                        // Only code 1 counts as success; other codes are shown to
                                        // the user and the screen stays open.
                                        if (next.getCode() == 1) {
                                            T.showShort("提交成功");
                                            SendActivity.this.setResult(Activity.RESULT_OK);
                                            // The event carries whether the receiver's user id is
                                            // empty, and it is posted before finish.
                                            EventBus.getDefault().post(new SendEvent(TextUtils.isEmpty(mSearchItem.getUserId())));
                                            SendActivity.this.finish();
                                        } else {
                                            T.showShort("错误" + next.getCode());
                                        }
                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Count and price are parsed here, so send must have validated them first; material name and
     * unit come from the fetched stock row.
     */
    private String getJson(String money) {
        SendItem sendItem = new SendItem();
        sendItem.amount = Double.valueOf(mEtxCount.getValue());
        sendItem.materialName = mWarehouseItem.getMaterialName();
        sendItem.materialUnit = mWarehouseItem.getMaterialUnit();
        sendItem.note = mEtxNote.getValue();
        // The money argument is never empty, because send turns an empty price into "0".
        sendItem.cost = Double.valueOf(money);
        sendItem.usage1 = mUsage1;
        sendItem.usage2 = mUsage2;
        sendItem.usage3 = mUsage3;
        return GsonUtil.toJson(sendItem);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_send;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    /**
     * @param type TYPE_RETURN_TOOL
     *             TYPE_SEND
     *             TYPE_RETURN_MATERIAL
     */
    public static void launchMe(Activity activity, SearchItem searchItem,
                                String warehouseId, String materialName, int type) {
        Intent intent = new Intent(activity, SendActivity.class);
        intent.putExtra(INTENT_SEARCH_ITEM, searchItem);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_MATERIAL_NAME, materialName);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Packs the three usage parts under the keys forResultOk reads, sets RESULT_OK on the given
     * activity and finishes it.
     */
    public static void setResult(Activity activity, String usage1, String usage2, String usage3) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_VALUE1, usage1);
        intent.putExtra(RESULT_VALUE2, usage2);
        intent.putExtra(RESULT_VALUE3, usage3);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Body of the send request, serialised by GsonUtil; the field names become the JSON keys.
     */
    private class SendItem {
        double amount;
        String materialName;
        String materialUnit;
        String note;
        double cost;
        String usage1;
        String usage2;
        String usage3;
    }
}
