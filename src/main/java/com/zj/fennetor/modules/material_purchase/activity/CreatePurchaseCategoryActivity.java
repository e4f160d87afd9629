/*
 * Records a purchase of one material against a chosen budget. It is opened with a material type
 * and a warehouse id. The chosen category comes back as a MaterialBudget through the activity
 * result and sets the unit, input type and hint. The material name arrives as a
 * SelectMaterialEvent on EventBus. On submit the fields are checked and a dialog confirms. If no
 * existing material was picked, the material is created on the server first and the purchase is
 * posted after it. On success an UpdateEvent is posted and the screen closes.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialPerchase;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_purchase.event.SelectMaterialEvent;
import com.zj.fennetor.modules.material_purchase.event.UpdateEvent;
import com.zj.fennetor.modules.materiel.activity.SelectMaterialActivity;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;

import de.greenrobot.event.EventBus;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 添加采购品类
 */
public class CreatePurchaseCategoryActivity extends BaseActivity {
    /**
     * Extra keys. INTENT_BUDGET is written by setResult and read back by forResultOk.
     */
    private static final String INTENT_BUDGET = "budget";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_WAREHOUSE_ID = "id";
    @BindView(R.id.etx_name)
    EditTextWithX mEtxName;
    @BindView(R.id.etx_count)
    EditTextWithX mEtxCount;
    @BindView(R.id.etx_unit)
    EditTextWithX mEtxUnit;
    @BindView(R.id.etx_note)
    EditTextWithX mEtxNote;
    @BindView(R.id.etx_category)
    EditTextWithX mEtxCategory;
    /**
     * Null when the user typed a new name instead of picking an existing material. onEvent sets
     * it, and createMaterial replaces it with the server's copy.
     */
    Material mMaterial;
    /**
     * Set only in forResultOk. submit, createMaterial and getJson all dereference it.
     */
    MaterialBudget mBudget;
    String mMaterialName;
    /**
     * nOtId is stored under INTENT_WAREHOUSE_ID and later sent by getJson as the warehouse id.
     * mType is read back as a Serializable extra for the title and both pickers.
     */
    public static void launchMe(Activity host, MaterialType mType, String nOtId) {
        Intent intent = new Intent(host, CreatePurchaseCategoryActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, nOtId);
        intent.putExtra(INTENT_TYPE, mType);
        host.startActivity(intent);
    }
    /**
     * Helper for a picking screen: it returns the budget under INTENT_BUDGET with RESULT_OK and
     * finishes that screen.
     */
    public static void setResult(Activity host,MaterialBudget budget) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_BUDGET,budget);
        host.setResult(RESULT_OK,intent);
        host.finish();
    }
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @SuppressLint("SetTextI18n")
            @Override
            public View createTitle(FrameLayout header) {
                TextView tv = (TextView) getInflater().inflate(R.layout.part_pattern_header_title, header, false);
                // The title is "采购" followed by the type's name, taken from the launch extra.
                MaterialType mType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
                tv.setText(String.format("采购%s", mType.getName()));
                return tv;
            }
        };
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so events stop reaching this activity
        // after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_purchase_category;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus finds this handler by its onEvent name. With no material in the event, the
     * free-typed name is shown; otherwise the picked material's name is shown.
     */
    public void onEvent(SelectMaterialEvent event){
         mMaterial = event.getMaterial();
        if (mMaterial==null){
            mEtxName.setValue(event.getName());
            mMaterialName = event.getName();
        }else{
            mEtxName.setValue(mMaterial.getName());
        }
    }
    @OnClick(R.id.etx_name)
    void nameSelect() {
        // Both pickers get the same material type this screen was launched with.
        SelectMaterialActivity.launchMe(getActivity(),(MaterialType) getIntent().getSerializableExtra(INTENT_TYPE));
    }
    @OnClick(R.id.etx_category)
    void categorySelect() {
        SelectCategoryActivity.launchMe(getActivity(),(MaterialType) getIntent().getSerializableExtra(INTENT_TYPE));
    }
    @OnClick(R.id.btn_submit)
    void submit(){
        // Checks run in order, and the first failure shows a toast and stops. The category comes
        // first because the dialog and payload read mBudget, which is set together with the
        // category text.
        if (mEtxCategory.checkValueIsNull()){
            T.showShort("请选择类型");
            return;
        }
       if (mEtxName.checkValueIsNull()){
           T.showShort("请输入名称");
           return;
       }
       // A true result from checkNumIsRight is treated as an invalid count.
       if (mEtxCount.checkNumIsRight()){
           T.showShort("请输入正确数量");
           return;
       }
       // The message shows type name, budget material name, entered count and unit. The null
       // listener on 取消 only dismisses the dialog.
       new AlertDialog.Builder(this)
               .setMessage(String.format("采购%s：%s  %s%s",mBudget.getMaterialType().getName(),mBudget.getMaterialName(),mEtxCount.getValue(),mBudget.getMaterialUnit()))
               .setNegativeButton("取消",null)
               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // A typed name needs a material record before the purchase can reference
                       // it.
                       if (mMaterial==null)
                           createMaterial();
                       else
                            submitPurchase();
                   }
               })
               .show();
    }

    /**
     * Posts getJson's payload with the user token as a query parameter. Code 1 shows success,
     * posts UpdateEvent and finishes. Codes -88 (over budget) and -84 (already exists) get their
     * own messages. Any other code is shown after "服务器错误".
     */
    private void submitPurchase() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/materialPerchase/add" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, getJson(), new BaseResultCallback<HttpResult>(this){
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode()==1) {
                    T.showShort("提交成功");
                    EventBus.getDefault().post(new UpdateEvent());
                    finish();
                }else if (response.getCode()==-88){
                    T.showShort("采购量超过预算量");
                }else if (response.getCode()==-84){
                    T.showShort("该物品已存在");
                }else {
                    T.showShort("服务器错误"+response.getCode());
                }

            }
        });
    }

    /**
     * Builds a Material from the typed name, the project and the budget's type and units, then
     * posts it. Only on code 1 is mMaterial replaced by the returned material and submitPurchase
     * chained. Other codes show nothing and leave the locally built object in mMaterial, so a
     * later confirm goes straight to submitPurchase.
     */
    private void createMaterial() {
        mMaterial = new Material();
        mMaterial.setName(mEtxName.getValue());
        mMaterial.setProjectId(getCenter().getProjectId());
        mMaterial.setType(mBudget.getMaterialType());
        mMaterial.setUnitType(mBudget.getUnitType());
        mMaterial.setUnit(mBudget.getMaterialUnit());
        String url = "https://api.example/lwbaoproSvc/gwn/s/material?token=" + getCenter().getUserTokenFromSharePre();
        OkHttpClientManager.postAsyn(url, GsonUtil.toJson(mMaterial), new BaseResultCallback<HttpResult>(this){
            @Override
            public void onResponse(HttpResult response) {
               if (response.getCode()==1){
                   mMaterial = response.getMaterial();
                   submitPurchase();
               }
            }
        });
    }

    /**
     * Combines the launch warehouse id, form values and budget fields into the purchase JSON.
     */
    private String getJson() {
        MaterialPerchase mPurchase = new MaterialPerchase();
        mPurchase.setProjectId(getCenter().getProjectId());
        mPurchase.setWarehouseId(getIntent().getStringExtra(INTENT_WAREHOUSE_ID));
        mPurchase.setMaterialName(mEtxName.getValue());
        mPurchase.setMaterialCategory(mEtxCategory.getValue());
        mPurchase.setMaterialType(mBudget.getMaterialType());
        mPurchase.setUnitType(mBudget.getUnitType());
        mPurchase.setMaterialUnit(mBudget.getMaterialUnit());
        mPurchase.setMaterialBudgetId(mBudget.getId());
        mPurchase.setNote(mEtxNote.getValue());
        // Creation time is the device clock in epoch milliseconds.
        mPurchase.setCreateTime(System.currentTimeMillis());
        // Double.valueOf throws NumberFormatException for a non-numeric count.
        mPurchase.setTotalPerchaseAmount(Double.valueOf(mEtxCount.getValue()));
        return GsonUtil.toJson(mPurchase);
    }

    @Override
    protected void forResultOk(IActivityExtender activityExtender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activityExtender, requestCode, resultCode, data);
        // A null result is ignored, leaving any earlier budget in place.
        if (data!=null) {
            mBudget = (MaterialBudget) data.getSerializableExtra(INTENT_BUDGET);
            mEtxCategory.setValue(mBudget.getMaterialName());
            // GE units get the phone keypad input class; all other units get plain number input.
            if (MaterialUnit.GE.equals(mBudget.getUnitType()))
                mEtxCount.setInputType(InputType.TYPE_CLASS_PHONE);
            else
                mEtxCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtxUnit.setValue(mBudget.getMaterialUnit());
            // The hint shows the remaining purchasable amount formatted by the budget.
            mEtxCount.setHint(String.format("请输入数量（剩余采购量为%s）",mBudget.getFormatRestPurchaseAmount()));
        }

    }
}
