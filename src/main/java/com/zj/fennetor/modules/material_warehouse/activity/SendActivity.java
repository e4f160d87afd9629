/*
 * Records one send or return of a warehouse item to a chosen recipient. launchMe passes the
 * recipient, warehouse id, material name and a type code. initView reads them, sets the title and
 * hides the estimated-price field for both return types, then getWarehouseItemData fetches the
 * stock record and setView fills the form from its first match. The usage text is picked in
 * UsageActivity; its three parts come back through the keys shared by the static setResult and
 * forResultOk, and are kept in mUsage1..3. send validates the form, showEnsureDialog asks for
 * confirmation, and only its positive button posts the transaction, with a body built by getJson.
 */
package com.zj.fennetor.modules.material_warehouse.activity;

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
import com.zj.fennetor.modules.materiel.activity.UsageActivity;
import com.zj.fennetor.modules.materiel.event.SendEvent;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

public class SendActivity extends BaseActivity {
    /**
     * Each view field below is assigned by SendActivity_ViewBinding from the layout and set back
     * to null on unbind.
     */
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
     * Type codes carried under INTENT_TYPE. Every read uses TYPE_RETURN_TOOL as the default, so a
     * missing extra or any value other than TYPE_SEND or TYPE_RETURN_MATERIAL behaves as
     * TYPE_RETURN_TOOL.
     */
    public static final int TYPE_RETURN_TOOL = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_RETURN_MATERIAL = 2;


    /**
     * Intent extra keys written by launchMe and read back in initView, getWarehouseItemData and
     * the submit request.
     */
    private static final String
            INTENT_TYPE = "type",
            INTENT_SEARCH_ITEM = "item",
            INTENT_WAREHOUSE_ID = "id",
            INTENT_MATERIAL_NAME = "name";

    /**
     * Result extra keys written by the static setResult and read by forResultOk.
     */
    private static final String
            RESULT_VALUE1 = "result_value1",
            RESULT_VALUE2 = "result_value2",
            RESULT_VALUE3 = "result_value3";

    /**
     * mSearchItem comes from the launching intent. mWarehouseItem stays null until the stock
     * lookup returns a non-empty list, and send stops while it is null.
     */
    SearchItem mSearchItem;
    WarehouseItem mWarehouseItem;

    /**
     * The three usage levels. The usage field's delete listener clears them together, each picker
     * result replaces them together, and getJson sends them as separate fields.
     */
    private String mUsage1, mUsage2, mUsage3;


    /**
     * Starts the screen for a result with request code 0, so the caller receives RESULT_OK after a
     * successful submit.
     */
    public static void launchMe(Activity activity,
                                SearchItem item,
                                String warehouseId,
                                String materialName, int type) {
        Intent intent = new Intent(activity, SendActivity.class);
        intent.putExtra(INTENT_SEARCH_ITEM, item);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_MATERIAL_NAME, materialName);
        intent.putExtra(INTENT_TYPE, type);
        activity.startActivityForResult(intent, 0);
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Supplies no layout info; this screen uses its own title, back and send views bound from
        // the layout.
        return null;
    }

    @Override
    protected void initView() {
        mSearchItem = (SearchItem) getIntent().getSerializableExtra(INTENT_SEARCH_ITEM);
        // The recipient name shown here is reused later in the confirmation message.
        mEtxUser.setValue(mSearchItem.getShowName());
        // Title and price visibility follow the type: only TYPE_SEND keeps the estimated-price
        // field visible, and send turns an empty price into 0.
        if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_SEND) {
            mTvTitle.setText("下发");
        } else if (getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_RETURN_MATERIAL) {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("退回");
        } else {
            mEtxMoney.setVisibility(View.GONE);
            mTvTitle.setText("归还");
        }
        // Clearing the usage field also drops the stored parts, so a later submit does not send
        // usage values the field no longer shows.
        mEtxUsage.setDeleteListener(new EditTextWithX.DeleteListener() {
            @Override
            public void delete() {
                mUsage1 = "";
                mUsage2 = "";
                mUsage3 = "";
            }
        });
        // Until this request completes, the material, stock and count fields stay unfilled and
        // send stops at the null check.
        getWarehouseItemData();
    }

    /**
     * Rebuilds the usage text from the three returned parts and adds " - " before the second and
     * third whenever they are non-empty. Example: "A", "", "C" gives "A - C", while "", "B", ""
     * gives " - B". The request code is not checked, so any result carrying data replaces all
     * three parts.
     */
    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A null data intent leaves the previous usage unchanged.
        if (data != null) {
            mUsage1 = data.getStringExtra(RESULT_VALUE1);
            mUsage2 = data.getStringExtra(RESULT_VALUE2);
            mUsage3 = data.getStringExtra(RESULT_VALUE3);
            StringBuilder usage = new StringBuilder();
            if (!TextUtils.isEmpty(mUsage1)) {
                usage.append(mUsage1);
            }
            if (!TextUtils.isEmpty(mUsage2)) {
                usage.append(" - ").append(mUsage2);
            }
            if (!TextUtils.isEmpty(mUsage3)) {
                usage.append(" - ").append(mUsage3);
            }
            mEtxUsage.setValue(usage.toString());
        }
    }

    /**
     * Passes the current parts so the picker opens on the existing choice.
     */
    @OnClick(R.id.etx_usage)
    void usage() {
        UsageActivity.launchMe(getActivity(), mUsage1, mUsage2, mUsage3);
    }

    /**
     * Posts a JSON body holding the project id and the warehouse id and material name from the
     * intent. Only a response with code 1 and at least one item is used, and only its first item;
     * any other response leaves mWarehouseItem null.
     */
    private void getWarehouseItemData() {
        OkHttpClientManager.postAsyn(
                "https://api.builder.example/proSvc/gwn/s/warehouseItem/search?token=" + getCenter().getUserTokenFromSharePre(),
                String.format("{\"projectId\":\"%s\",\"warehouseId\":\"%s\",\"materialName\":\"%s\"}",
                        getCenter().getProjectId(),
                        getIntent().getStringExtra(INTENT_WAREHOUSE_ID),
                        getIntent().getStringExtra(INTENT_MATERIAL_NAME)
                        ),
                new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getWarehouseItemList() != null
                                    && response.getWarehouseItemList().size() != 0) {
                                mWarehouseItem = response.getWarehouseItemList().get(0);
                                setView();
                            }
                        }
                    }
                });
    }

    /**
     * The material field's label becomes the material type name. Count input accepts integers only
     * when the unit is MaterialUnit.GE and decimals otherwise.
     */
    private void setView() {
        mEtxMaterial.setKey(mWarehouseItem.getMaterialType().getName());
        mEtxMaterial.setValue(mWarehouseItem.getMaterialName());
        mEtxStock.setValue(mWarehouseItem.getFormatAmount());
        if (MaterialUnit.GE.equals(mWarehouseItem.getUnitType())) {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
        } else {
            mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
        }
    }

    /**
     * Checks run in this order. Count first, then a lone "." as the price, then count against
     * stock. A count equal to stock passes: with stock 10, 10 is accepted and 10.5 is rejected.
     * Nothing is sent until mWarehouseItem has been loaded.
     */
    @OnClick(R.id.btn_send)
    @SuppressLint("DefaultLocale")
    void send() {
        // Keeps the raw price text so the empty case can be replaced before confirming.
        String money = mEtxMoney.getValue();
        if (mEtxCount.checkNumIsRight()) {
            T.showShort("请输入发出数量");
        } else if (".".equals(mEtxMoney.getValue().trim())) {
            T.showShort("请正确输入预估价");
        } else if (mWarehouseItem == null) {
            T.showShort("未获取到库存信息");
        } else if (Double.valueOf(mEtxCount.getValue()) > mWarehouseItem.getAmount()) {
            T.showShort("数量不能超过库存");
        } else {
            // An empty price becomes "0" so getJson can parse the cost; an empty field submits
            // cost 0.0.
            if (TextUtils.isEmpty(mEtxMoney.getValue())) {
                money = "0";
            }
            showEnsureDialog(money);
        }
    }

    /**
     * 显示下发确认对话框
     */
    private void showEnsureDialog(final String money) {
        // The message lists the recipient, then the material type and name, then the count with
        // the unit name. The usage line is added only when the usage field is not empty.
        StringBuilder msg = new StringBuilder();
        msg.append("收货方：").append(mSearchItem.getShowName()).append("\n")
                .append(mWarehouseItem.getMaterialType().getName()).append("：").append(mWarehouseItem.getMaterialName())
                .append("  ").append(mEtxCount.getValue()).append(mWarehouseItem.getUnitType().getName()).append("\n")
                .append(TextUtils.isEmpty(mEtxUsage.getValue()) ? "" : "用途：" + mEtxUsage.getValue());
        // The negative button has no listener, so cancelling only closes the dialog and nothing is
        // posted.
        new AlertDialog.Builder(getActivity())
                .setMessage(msg.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // transactionType is SEND for TYPE_SEND and RETURN for both return types.
                        // Material and unit types go into the query through their string form.
                        OkHttpClientManager.postAsyn(
                                "https://api.builder.example/proSvc/gwn/s/materialTransaction/sendOrReturn" + String.format("?token=%s" +
                                                "&toUserId=%s" +
                                                "&toCompanyId=%s" +
                                                "&materialType=%s" +
                                                "&unitType=%s" +
                                                "&transactionType=%s" +
                                                "&projectId=%s" +
                                                "&warehouseId=%s",
                                        getCenter().getUserTokenFromSharePre(),
                                        mSearchItem.getUserId(),
                                        mSearchItem.getCompanyId(),
                                        mWarehouseItem.getMaterialType(),
                                        mWarehouseItem.getUnitType(),
                                        getIntent().getIntExtra(INTENT_TYPE, TYPE_RETURN_TOOL) == TYPE_SEND
                                                ? MaterialTransactionType.SEND : MaterialTransactionType.RETURN,
                                        getCenter().getProjectId(),
                                        getIntent().getStringExtra(INTENT_WAREHOUSE_ID)),
                                getJson(money),
                                new BaseResultCallback<HttpResult>(getProgressDialog(), SendActivity.this) {
                                    @Override
                                    public void onResponse(HttpResult response) {
                                        // On code 1 this sets RESULT_OK for launchMe's caller and
                                        // posts a SendEvent whose flag is true when the
                                        // recipient's user id is empty, then finishes. Any other
                                        // code keeps the screen open and shows the code.
                                        if (response.getCode() == 1) {
                                            T.showShort("提交成功");
                                            setResult(RESULT_OK);
                                            EventBus.getDefault().post(new SendEvent(TextUtils.isEmpty(mSearchItem.getUserId())));
                                            finish();
                                        } else {
                                            T.showShort("错误" + response.getCode());
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Serialises a SendItem through GsonUtil. Both amount and cost go through Double.valueOf, so
     * this depends on send having checked the count and replaced an empty price; a count of "3"
     * gives amount 3.0.
     */
    private String getJson(String money) {
        SendItem item = new SendItem();
        item.amount = Double.valueOf(mEtxCount.getValue());
        item.materialName = mWarehouseItem.getMaterialName();
        item.materialUnit = mWarehouseItem.getMaterialUnit();
        item.note = mEtxNote.getValue();
        item.cost = Double.valueOf(money);
        item.usage1 = mUsage1;
        item.usage2 = mUsage2;
        item.usage3 = mUsage3;
        return GsonUtil.toJson(item);
    }

    /**
     * Finishes without setting a result, so the caller receives the default cancelled result.
     */
    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_send;
    }

    /**
     * Puts the three values under the keys that forResultOk reads, marks the given activity
     * RESULT_OK and finishes it. It acts on the activity passed in, not on this screen.
     */
    public static void setResult(Activity activity, String value1, String value2, String value3) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_VALUE1, value1);
        intent.putExtra(RESULT_VALUE2, value2);
        intent.putExtra(RESULT_VALUE3, value3);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Request body for the send-or-return call; only getJson fills it.
     */
    private class SendItem {
        double amount;
        String note;
        double cost;
        String usage1;
        String usage2;
        String usage3;
        String materialName;
        String materialUnit;
    }

}
