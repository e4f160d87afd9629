/*
 * Lets the user name a new category, pick its unit and post it to the server. launchMe starts the
 * screen with a "str_name" extra, which initView stores in str_type and addCategory later maps to
 * the request's type field. initView binds the views, hides the three custom-unit views and builds
 * the unit picker once. Tapping the unit field fills the picker from MaterialUnit.getAllUnitList,
 * and the selection callback records materialUnit and shows the custom-unit views only for the
 * "其他" entry. Submitting runs addCategory, which validates the input, sends JSON and, on codes 1
 * or -97, posts an EventManager event on EventBus and finishes.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.BudgetAddActivity;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 创建机具物料分类
 */

public class CreateTypeActivity extends BaseActivity{

    /**
     * Category kind passed in by the caller. addCategory maps "物料" to MATERIEL and "机具" to TOOL,
     * and any other value leaves the request's type empty.
     */
    private String str_type;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_create_type;
    }

    @Override
    protected void initView() {
        str_type = getIntent().getStringExtra("str_name");
        materialName =(TextView) findViewById(R.id.material_name_value);
        materialUnitOtherValue =(TextView) findViewById(R.id.material_unit_other_value);
        materialUnitOther =(TextView) findViewById(R.id.material_unit_other);
        materialUnitOtherDivide =findViewById(R.id.material_unit_other_divide);
        materialUnitValue =(TextView) findViewById(R.id.material_unit_value);

        // The custom-unit label, input and divider start hidden; the picker callback shows them
        // only when "其他" is chosen.
        materialUnitOther.setVisibility(View.GONE);
        materialUnitOtherValue.setVisibility(View.GONE);
        materialUnitOtherDivide.setVisibility(View.GONE);

        // The picker is built once here; onClick reuses it and only swaps its list.
        initOptionPicker();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public String getDynTitle() {
        return "新建种类";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * 发起新建物料分类的跳转
     *
     * @param context 上下文
     */
    public static void launchMe(Activity context ,int requestCode,String name){
        // The name extra is read back in initView as str_type.
        Intent intent = new Intent(context,CreateTypeActivity.class);
        intent.putExtra("str_name",name);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_type_submit:
                /** 发起新建物料分类请求*/
                addCategory(materialName.getText().toString());
                break;
            case R.id.material_unit_value:
                /** 选择单位*/
                pickerList = MaterialUnit.getAllUnitList();
                pvOptions.setPicker(pickerList);
                BudgetAddActivity.hideSoftKeyboard(this);
                if(pvOptions != null){
                    pvOptions.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unit labels currently given to the picker. This is null until the unit field is first
     * tapped, which is the only place the picker is shown.
     */
    private List<String> pickerList;
    private OptionsPickerView pvOptions;


    private TextView materialName;
    private View materialUnitOtherDivide;
    private TextView materialUnitOther;
    private TextView materialUnitOtherValue;
    private TextView materialUnitValue;
    /**
     * Unit chosen in the picker. It stays null until a selection is made, and addCategory refuses
     * to submit while it is null.
     */
    private MaterialUnit materialUnit;

    private void initOptionPicker() {
        pvOptions =new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same pickerList handed to setPicker, so the shown text and
                // the enum stay in step. Choosing "其他" shows the field for a free-text unit, and
                // any other choice hides it again.
                if(pickerList.get(options1).equals("其他")){
                    materialUnitOther.setVisibility(View.VISIBLE);
                    materialUnitOtherValue.setVisibility(View.VISIBLE);
                    materialUnitOtherDivide.setVisibility(View.VISIBLE);
                }else {
                    materialUnitOther.setVisibility(View.GONE);
                    materialUnitOtherValue.setVisibility(View.GONE);
                    materialUnitOtherDivide.setVisibility(View.GONE);
                }
                // The label is mapped back to the enum that addCategory sends as unitType.
                materialUnit = MaterialUnit.getStringValue(pickerList.get(options1));
                materialUnitValue.setText(pickerList.get(options1));
            }
        })
                .setTitleText("请选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(getResources().getColor(R.color.orange_tabs))
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.text_gray))
                .setTitleColor(Color.BLACK)
                .setCancelColor(getResources().getColor(R.color.orange_tabs))
                .setSubmitColor(getResources().getColor(R.color.orange_tabs))
                .setTextColorCenter(getResources().getColor(R.color.orange_tabs))//设置选中项文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOutSideColor(0) //设置外部遮罩颜色
                .build();
    }


    private void addCategory(final String name){
        // Passes when the name is non-empty, a unit has been picked, and either that unit is not
        // OTHER or the trimmed custom-unit text is non-empty. Example: a name with unit OTHER and
        // custom text "   " fails, while the same input with custom text "根" passes.
        boolean pass = false;
        if (!TextUtils.isEmpty(name) && materialUnit != null && (materialUnit == null
                || !materialUnit.equals(MaterialUnit.OTHER)
                || !TextUtils.isEmpty(materialUnitOtherValue.getText().toString().trim()))
        ) {
            pass = true;
        }

        if (pass) {
            String str_unit;
            // type stays empty when str_type matches neither label, and the request is still sent
            // with that empty type.
            String type = "";
            if(str_type.equals("物料")){
                type="MATERIEL";
            }
            if(str_type.equals("机具")){
                type="TOOL";
            }

            // Only the OTHER unit adds a materialUnit field holding the trimmed custom text.
            // JSONObject.quote wraps and escapes the two user-typed values. unitType is written
            // from materialUnit's string form.
            if(materialUnit.equals(MaterialUnit.OTHER)){
                str_unit = "{\"projectId\":\"" + getCenter().getProjectId() + "\",\"name\":" + JSONObject.quote(name) + ",\"type\":\"" + type + "\",\"unitType\":\"" + materialUnit + "\",\"materialUnit\":" + JSONObject.quote(materialUnitOtherValue.getText().toString().trim()) + "}";
            }else {
                str_unit = "{\"projectId\":\"" + getCenter().getProjectId() + "\",\"name\":" + JSONObject.quote(name) + ",\"type\":\"" + type + "\",\"unitType\":\"" + materialUnit + "\"}";
            }
            /**发起网络请求*/
            OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/materialCategory" + String.format("?token=%s", getCenter().getUserTokenFromSharePre()), str_unit, new BaseResultCallback<DataResult<WarehouseResult>>(this) {
                @Override
                public void onResponse(DataResult<WarehouseResult> response) {

                    // The event carries the new category's name as its title for the subscribers
                    // that receive it.
                    EventManager manager = new EventManager();
                    manager.setType(EventManager.TYPE_MATERIAL_CATEGORY_ADD);
                    manager.setTitle(name);
                    switch (response.getCode()) {
                        // Code 0 keeps the screen open so the user can try again.
                        case 0:
                            T.showShort("保存信息失败,请重试");
                            break;
                        // Code 1 posts the event with creatmark 1 and closes the screen. Code -97
                        // does the same with creatmark 0, so subscribers tell the two outcomes
                        // apart by creatmark. Any other code does nothing.
                        case 1:
                            manager.setCreatmark(1);
                            EventBus.getDefault().post(manager);
                            CreateTypeActivity.this.finish();
                            break;
                        case -97:
                            manager.setCreatmark(0);
                            EventBus.getDefault().post(manager);
                            CreateTypeActivity.this.finish();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(Request request, Exception e) {

                }
            });
        } else {
            // Shown when the validation above fails; no request is sent.
            T.showShort("请检查输入");
        }

    }
}
