/*
 * Screen for entering a new material or tool budget: a name (typed, or picked through
 * SelectMaterialActivity), a count, a unit, a note and an optional stock alarm set as a percentage
 * of the count. submit validates the form and asks for confirmation, then submitAfterEnsure either
 * posts a new material and, when that succeeds, the budget, or posts the budget straight away for
 * a material already picked. mMaterial chooses between these paths. mUnit, mCount and mProgress
 * feed the alarm label, which the text watchers, the seek bar, the unit dialog, the checkbox and
 * forResultOk all refresh. initView must run first, because it sets mMaterialType and mSelectType,
 * which the later handlers read.
 */
package com.zj.fennetor.modules.material_budget.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleTextWatcher;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.Material;
import com.zj.fennetor.bean.ne.warehouse.MaterialBudget;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.materiel.activity.SelectMaterialActivity;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.widget.EditTextWithX;
import com.zj.fennetor.util.GsonUtil;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;

import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

/**
 * 新增物料/机具预算
 */
public class CreateBudgetActivity extends BaseActivity {
    /**
     * Extra keys used by launchMe, and read back in initView, getJson and createTitle.
     */
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_WAREHOUSE_ID = "id";

    /**
     * Keys of the result data read in forResultOk.
     */
    private static final String RESULT_MATERIAL = "result_material";
    private static final String RESULT_NAME = "result_name";

    @BindView(R.id.tv_unit_select)
    TextView mTvUnitSelect;

    @BindView((R.id.rl_unit))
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

    @BindView(R.id.ll_alarm)
    LinearLayout mLlAlarm;

    @BindView(R.id.cb_stock)
    CheckBox mCbStock;

    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;

    @BindView(R.id.tv_alarm)
    TextView mTvAlarm;

    /**
     * Taken from the launching intent; it picks the name hint, the title and the material type
     * sent to the server.
     */
    MaterialType mMaterialType;
    List<MaterialUnit> mUnitTypes;
    /**
     * Current unit choice. It starts as GE and is changed by the unit dialog or by a picked
     * material.
     */
    MaterialUnit mSelectType;

    /**
     * Null means submit must create a new material first; non-null means a material is already
     * known and only the budget is posted.
     */
    Material mMaterial;

    /**
     * Unit text shown in the alarm label, taken from the chosen unit name or from the custom unit
     * field.
     */
    String mUnit = "";

    /**
     * Alarm threshold in units, equal to count * mProgress / 100.
     */
    double mCount = 0;
    /**
     * Seek bar position, kept in the range 0 to 100 because initView sets the maximum to 100.
     */
    int mProgress = 0;

    @Override
    protected void initView() {
        mMaterialType = (MaterialType) getIntent().getSerializableExtra(INTENT_TYPE);
        mUnitTypes = MaterialUnit.getUnitTypeList();

        mSelectType = MaterialUnit.GE;

        mEtxName.setHint(String.format("请输入%s名称", mMaterialType.getName()));

        // A maximum of 100 lets the progress be read directly as a percentage.
        mSeekBar.setMax(100);

        mCbStock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking hides the alarm row and shows a fixed off text; changeAlarmText would
                // write nothing here, since it only updates while the box is checked.
                mLlAlarm.setVisibility(isChecked? View.VISIBLE :View.GONE);
                if (isChecked){
                    changeAlarmText();
                }else{
                    mTvAlarm.setText("关闭");
                }
            }
        });

        mEtxUnit.addTextWatcher(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Custom unit text, used when OTHER is chosen, replaces mUnit as the user types.
                mUnit = s.toString();
                changeAlarmText();
            }
        });

        mEtxCount.addTextWatcher(new SimpleTextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new count changes the threshold even if the slider does not move.
                mCount = getAlarmCount();
                changeAlarmText();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                mCount = getAlarmCount();
                changeAlarmText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The dialog items follow the order of mUnitTypes, so the clicked index maps straight back to
     * a unit.
     */
    @OnClick(R.id.tv_unit_select) void unitSelect(){

        final String[] names = new String[mUnitTypes.size()];

        for (int i = 0; i < names.length; i++) {
            names[i] = mUnitTypes.get(i).getName();
        }

        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OTHER swaps the selector for the free-text unit row, and mUnit then follows that
                // field's watcher instead of a name.
                if (mUnitTypes.get(which).equals(MaterialUnit.OTHER)){
                    mTvUnitSelect.setVisibility(View.GONE);
                    mRlUnit.setVisibility(View.VISIBLE);
                }else{
                    mTvUnitSelect.setText(names[which]);
                    mUnit = names[which];
                    changeAlarmText();
                }
                // The unit is stored for both branches, so submit's OTHER checks and the input
                // type below see the new choice.
                mSelectType = mUnitTypes.get(which);

                // count input type depends on the selected unit
                if (MaterialUnit.GE.equals(mSelectType)){
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
                }else{
                    mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
                }
            }
        }).show();
    }

    @SuppressLint("DefaultLocale")
    private void changeAlarmText() {
        if (mCbStock.isChecked()) {
            mTvAlarm.setText(String.format("%d%% (%.02f%s)", mProgress, mCount, mUnit));
        }
    }

    private double getAlarmCount(){
        // An empty field or a lone "." counts as 0, so typing a decimal point does not make
        // Double.valueOf fail.
        if (TextUtils.isEmpty(mEtxCount.getValue()) || mEtxCount.getValue().equals(".")) return 0;
        double count = Double.valueOf(mEtxCount.getValue());
        // Example: a count of 20 with progress 30 gives 20 * 30 / 100 = 6.0.
        return count * mProgress / 100;
    }

    /**
     * The checks run in order: name, then count, then a custom unit for OTHER. The first failing
     * check shows a prompt and stops; nothing is sent until the dialog is confirmed.
     */
    @OnClick(R.id.btn_submit) void submit(){

        if (mEtxName.checkValueIsNull()){
            T.showShort(String.format("请输入%s名称", mMaterialType.getName()));
            return;
        }

        // A true result from checkNumIsRight stops the submission with the count prompt.
        if (mEtxCount.checkNumIsRight()){
            T.showShort("请输入数量");
            return;
        }

        if (MaterialUnit.OTHER.equals(mSelectType)) {
            if (mEtxUnit.checkValueIsNull()) {
                T.showShort("请输入单位");
                return;
            }
        }

        // Used only for the confirmation text; submitAfterEnsure and getJson work out the unit
        // again themselves.
        String unit;

        if (mSelectType.equals(MaterialUnit.OTHER)){
            unit = mEtxUnit.getValue();
        }else{
            unit = mSelectType.getName();
        }

        new AlertDialog.Builder(this).setMessage(String.format("新增预算：%s  %s%s", mEtxName.getValue(), mEtxCount.getValue(), unit))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitAfterEnsure();
            }
        }).show();
    }

    private void submitAfterEnsure() {
        // A material picked in forResultOk, or one kept from an earlier createMaterial success,
        // skips material creation.
        if (mMaterial == null) {

            mMaterial = new Material();

            mMaterial.setName(mEtxName.getValue());
            mMaterial.setProjectId(getCenter().getProjectId());
            mMaterial.setType(mMaterialType);

            mMaterial.setUnitType(mSelectType);

            // OTHER stores the typed unit; every other choice stores the unit's own name.
            if (MaterialUnit.OTHER.equals(mSelectType)) {
                mMaterial.setUnit(mEtxUnit.getValue());
            }else{
                mMaterial.setUnit(mSelectType.getName());
            }

            createMaterial();
        } else {
            createBudget();
        }
    }

    private void createMaterial() {
        String json = GsonUtil.toJson(mMaterial);
        // Stays null until the server returns the created material, so a later submit builds it again.
        mMaterial = null;
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/material?token=" + getCenter().getUserTokenFromSharePre(),
                json, new BaseResultCallback<HttpResult>(this) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // The server's material replaces the local one, so a later submit goes
                            // straight to createBudget. Any code other than 1 leaves mMaterial null
                            // and sends no budget request.
                            mMaterial = response.getMaterial();
                            createBudget();
                        }
                    }
                });
    }


    /**
     * getJson reads mMaterial, so this runs only after mMaterial is set. Code 1 closes the screen,
     * -84 reports that the budget already exists, and any other code is shown in the message.
     */
    private void createBudget() {
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/materialBudget/add?token=" + getCenter().getUserTokenFromSharePre(), getJson(), new BaseResultCallback<HttpResult>(getProgressDialog(), this) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    T.showShort("提交成功");
                    finish();
                } else if (response.getCode() == -84) {
                    T.showShort("该物资预算信息已存在");
                } else {
                    T.showShort("提交失败，错误" + response.getCode());
                }
            }
        });
    }

    /**
     * Name, unit and unit type come from mMaterial, not from the form, so a picked material's own
     * values are sent. The amount is parsed again from the count text.
     */
    private String getJson() {

        MaterialBudget materialBudget = new MaterialBudget();

        materialBudget.setAmount(Double.valueOf(mEtxCount.getValue()));
        materialBudget.setEnableReminding(mCbStock.isChecked() ? 1 : 0);
        if (mCbStock.isChecked()) {
            // The threshold is sent only when the alarm is enabled, and it reads the slider
            // directly. Example: progress 30 with amount 20 gives 6.0.
            materialBudget.setAmountReminding(mSeekBar.getProgress() * Double.valueOf(mEtxCount.getValue()) / 100);
        }
        materialBudget.setMaterialName(mMaterial.getName());
        materialBudget.setMaterialType(mMaterialType);
        materialBudget.setMaterialUnit(mMaterial.getUnit());

        materialBudget.setUnitType(mMaterial.getUnitType());
        materialBudget.setProjectId(getCenter().getProjectId());
        materialBudget.setNote(mEtxNote.getValue());
        // The warehouse id passed into launchMe.
        materialBudget.setWarehouseId(getIntent().getStringExtra(INTENT_WAREHOUSE_ID));

        return GsonUtil.toJson(materialBudget);
    }

    @OnClick(R.id.btn_revoke) void revoke(){
        // Returns from the free-text unit row to the unit selector; the button is shown only when
        // no existing material was picked.
        mRlUnit.setVisibility(View.GONE);
        mTvUnitSelect.setVisibility(View.VISIBLE);
    }

    /**
     * 新增预算
     * @param context
     */
    public static void launchMe(Activity context, MaterialType type, String warehouseId) {
        Intent intent = new Intent(context, CreateBudgetActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);

        context.startActivity(intent);
    }

    /**
     * Tapping the name field opens the material picker; its result comes back through forResultOk.
     */
    @OnClick(R.id.etx_name) void goToSelectMaterialActivity(){
        SelectMaterialActivity.launchMe(this, mMaterialType);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createTitle(FrameLayout frameState) {
                TextView tv = (TextView) View.inflate(getActivity(), R.layout.part_pattern_header_title, null);
                // The title reads the type from the intent, so it does not depend on initView
                // having set mMaterialType.
                if (MaterialType.TOOL.equals(getIntent().getSerializableExtra(INTENT_TYPE))){
                    tv.setText("新增机具");
                }else{
                    tv.setText("新增物料");
                }
                return tv;
            }
        };
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
        // A result without data leaves the form unchanged.
        if (data == null) return;

        Material material = (Material)data.getSerializableExtra(RESULT_MATERIAL);

        String name = data.getStringExtra(RESULT_NAME);
        mMaterial = material;

        // A picked material switches the unit field to a different mode and disables the selector.
        // With no material, the user's typed name is kept and the unit stays editable.
        mEtxUnit.setMode(material == null ? 1 : 4);
        // Clear the unit first, so a value from an earlier pick does not remain; the OTHER branch
        // below fills it again.
        mEtxUnit.setValue("");

        mBtnRevoke.setVisibility(material == null ? View.VISIBLE : View.GONE);

        mTvUnitSelect.setEnabled(material == null);

        if (material == null){
            mEtxName.setValue(name);
        }else {

            mEtxName.setValue(material.getName());

            // Taking the material's unit type keeps submit's checks and the count input type
            // consistent with it.
            mSelectType = material.getUnitType();

            if (MaterialUnit.OTHER.equals(material.getUnitType())){
                mRlUnit.setVisibility(View.VISIBLE);
                mTvUnitSelect.setVisibility(View.GONE);

                mEtxUnit.setValue(material.getUnit());
            }else{
                mTvUnitSelect.setVisibility(View.VISIBLE);
                mTvUnitSelect.setText(material.getUnit());
                mRlUnit.setVisibility(View.GONE);
            }

            // count input type depends on the selected unit
            if (MaterialUnit.GE.equals(mSelectType)){
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_INT);
            }else{
                mEtxCount.setInputType(EditTextWithX.INPUT_TYPE_FLOAT);
            }

            // Refresh the alarm label with the material's unit; the count and progress are
            // unchanged.
            mUnit = material.getUnit();
            changeAlarmText();
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_budget;
    }
}
