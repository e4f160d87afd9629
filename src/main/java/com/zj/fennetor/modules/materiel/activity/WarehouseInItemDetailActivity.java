/*
 * Shows the warehouse-in details for one order line, lets the user enter an in-count, and keeps
 * formula-based attributes and the priced total in step with that count. initView reads the intent
 * extras and wires the views and a text watcher, then getData fetches the material's custom
 * attribute definitions and builds entryData, the rows shown by the adapter. Formulas are plain
 * strings whose field codes are replaced by values: the one-argument calculate takes them from the
 * order's model map, the two-argument one from entryData, and both put the typed count in for
 * FLD_COUNT. The field formula, set during getData, and pricingManner decide how the watcher
 * recomputes the unit value and total. Submit posts an EventManager event on EventBus carrying the
 * count, rows, unit value and total, then closes the screen.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.CustomAttrField;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.materiel.NeedOrderDetail;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.WarehouseInAdapter;
import com.zj.fennetor.util.Caculater;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description : (入库明细)
 */
public class WarehouseInItemDetailActivity extends BaseActivity {
    /**
     * Order line passed in through the intent; when it is null, initView skips all setup past view
     * lookup and getData is never called.
     */
    private NeedOrderDetail needOrderDetail;
    private TextView warehouse_count_turnover, unit_value, unit_price_value, count_price_value, unit;
    private EditText warehouse_count;

    /**
     * Rows shown by the adapter, filled once in getData; the watcher rewrites the values of rows
     * whose formula uses FLD_COUNT, and those values feed the two-argument calculate.
     */
    private List<Entry> entryData = new ArrayList<>();
    private WarehouseInAdapter adapter;
    private RecyclerView rv_detail;
    /**
     * edit false turns the count field read-only and hides submit; showUnit false leaves the unit
     * label untouched in getData.
     */
    private boolean edit, showUnit;
    /**
     * Upper bound for the count; it is -1 when the extra is absent, and any value of zero or less
     * disables both the hint and the cap.
     */
    private double limit;
    /**
     * 公式
     */
    private String formula;
    /**
     * 计价方式
     */
    private int pricingManner;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_in_item_detail;
    }


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            needOrderDetail = (NeedOrderDetail) intent.getSerializableExtra("needOrderDetail");
            // Defaults to true because only the second launchMe puts this extra.
            edit = intent.getBooleanExtra("edit", true);
            // Only the first launchMe puts a limit, so the second always yields -1 here.
            limit = intent.getDoubleExtra("limit", -1);
            showUnit = intent.getBooleanExtra("showUnit", true);
        }
        rv_detail = (RecyclerView) findViewById(R.id.rv_detail);
        warehouse_count = (EditText) findViewById(R.id.warehouse_count);
        TextView unit_title = (TextView) findViewById(R.id.unit_title);
        unit_value = (TextView) findViewById(R.id.unit_value);
        TextView unit_price = (TextView) findViewById(R.id.unit_price);
        unit_price_value = (TextView) findViewById(R.id.unit_price_value);
        TextView count_price = (TextView) findViewById(R.id.count_price);
        unit = (TextView) findViewById(R.id.unit);
        count_price_value = (TextView) findViewById(R.id.count_price_value);
        warehouse_count_turnover = (TextView) findViewById(R.id.warehouse_count_turnover);
        findViewById(R.id.calculate_detail);
        rv_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WarehouseInAdapter();
        rv_detail.setAdapter(adapter);
        if (needOrderDetail != null) {
            int orderStatus = needOrderDetail.getOrderStatus();
            pricingManner = needOrderDetail.getPricingManner();
            // Only for these four status values combined with pricing manner 1 are the labels
            // switched and the unit price filled; otherwise unit_price_value keeps its layout
            // text, which the later multiplications parse and may fail on.
            if ((orderStatus == 1 || orderStatus == 3 || orderStatus == 5 || orderStatus == 7) && pricingManner == 1) {
                unit_title.setText(needOrderDetail.getDynamicName());
                unit_price.setText("单价（元）");
                unit_price_value.setText(NumUtil.getWholeNum(Double.parseDouble(needOrderDetail.getUnitPrice())));
                count_price.setText("合计金额");
            }
            // Same condition as the cap in afterTextChanged, so the hint appears exactly when
            // typing above the limit will be clamped.
            if (limit > 0 && (!getCenter().getEnableWarehouse() || needOrderDetail.getFlag() != 1))
                warehouse_count.setHint("最大值：" + limit);
            // When pricing is by count, the unit value is the count itself and the total is count
            // × unit price to two decimals, e.g. 4 × 2.5 gives 10 formatted with two decimals; a
            // count or price that does not parse shows "--" in both.
            if (pricingManner == 1 && "FLD_COUNT".equals(needOrderDetail.getDynamicCode())) {
                try {
                    unit_value.setText(needOrderDetail.getCountTemp());
                    count_price_value.setText(NumUtil.formatBit(Double.parseDouble(unit_value.getText().toString()) * Double.parseDouble(unit_price_value.getText().toString()), 2));
                } catch (Exception e) {
                    e.printStackTrace();
                    unit_value.setText("--");
                    count_price_value.setText("--");
                }
            }
            // Set before the watcher is attached, so filling the stored count does not trigger a
            // recomputation.
            warehouse_count.setText(needOrderDetail.getCountTemp());
            warehouse_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String value = warehouse_count.getText().toString();
                        // Input with more than six decimals, e.g. "1.23456789", is reformatted to
                        // six; the setText call re-enters this method, and that second pass sees
                        // at most six decimals and stops, with the cursor moved to the end.
                        if (value.contains(".") && value.split("\\.")[1].length() > 6) {
                            value = NumUtil.formatBit(Double.parseDouble(value), 6);
                            warehouse_count.setText(value);
                            if (value != null)
                                warehouse_count.setSelection(value.length());
                        }
                        // Clamp: with limit 10, typing 12 replaces the text with 10; an empty
                        // field or a lone "." makes parseDouble throw, which is caught, so the cap
                        // is skipped but the recomputation below still runs.
                        if (limit > 0 && Double.parseDouble(value) > limit && (!getCenter().getEnableWarehouse() || needOrderDetail.getFlag() != 1)) {
                            value = NumUtil.getWholeNum(limit);
                            warehouse_count.setText(value);
                            if (value != null)
                                warehouse_count.setSelection(value.length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rows are recomputed in list order and each new value is stored before the
                    // next formula is built, so a later row's formula sees earlier rows' updated
                    // values.
                    for (int i = 0; i < entryData.size(); i++) {
                        Entry entry = entryData.get(i);
                        String formal = entry.getFormal();
                        if (!TextUtils.isEmpty(formal) && formal.contains("FLD_COUNT")) {
                            entry.setValue(NumUtil.getWholeNum(new Caculater(calculate(formal, entryData)).suan()));
                            entryData.set(i, entry);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    try {
                        // Two ways to price: by count directly, or, when the priced field has a
                        // formula involving the count, by evaluating that formula against the
                        // current rows.
                        if (pricingManner == 1 && "FLD_COUNT".equals(needOrderDetail.getDynamicCode())) {//数量计价
                            unit_value.setText(warehouse_count.getText().toString());
                            count_price_value.setText(NumUtil.formatBit(Double.parseDouble(unit_value.getText().toString()) * Double.parseDouble(unit_price_value.getText().toString()), 2));
                        } else if (!TextUtils.isEmpty(formula) && formula.contains("FLD_COUNT")) {
                            unit_value.setText(NumUtil.getWholeNum(new Caculater(calculate(formula, entryData)).suan()));
                            count_price_value.setText(NumUtil.formatBit(Double.parseDouble(unit_value.getText().toString()) * Double.parseDouble(unit_price_value.getText().toString()), 2));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        unit_value.setText("--");
                        count_price_value.setText("--");
                    }
                }
            });
            if (!edit) {
                warehouse_count.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
                warehouse_count.setFocusable(false);
                warehouse_count.setFocusableInTouchMode(false);
                findViewById(R.id.tv_submit).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_clear)).setText("知道了");
            }
            getData();
        }

    }


    /**
     * The request body is an empty JSON object; all parameters travel in the query string.
     */
    private void getData() {
        JsonObject jsonObject = new JsonObject();
        String url = "https://app.example/lwbaoproSvc/gwn/s/searchSusstorm/search"
                + String.format("?token=%s&projectId=%s&companyId=%s&materialId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
                getCenter().getUserInfoFromSharePre().getCompanyInfoId(), needOrderDetail.getMaterialId());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(this) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                if (result != null) {
                    // Code 1 is the only result whose data is processed.
                    switch (result.getCode()) {
                        case 0:
                            T.showShort("信息获取失败,请重试");
                            break;
                        case 1:
                            WarehouseResult data = result.getData();
                            if (data != null) {
                                List<CustomAttrField> list = data.getCustomAttrFieldList();//自定义属性列表
                                Map<String, Object> map = needOrderDetail.getModelMap();
                                // Only attribute definitions whose code exists in the order's
                                // model map produce anything; the list order matters because
                                // computed values are written back into the map.
                                for (int i = 0; list != null && i < list.size(); i++) {
                                    CustomAttrField field = list.get(i);
                                    if (map != null && field != null && map.containsKey(field.getCode())) {
                                        // The count attribute adds no row; it only sets the unit
                                        // label, preferring the unit type's name unless it is null
                                        // or OTHER, in which case the field's unit text is used.
                                        if ("FLD_COUNT".equals(field.getCode())) {//单位
                                            MaterialUnit unitType = field.getUnitType();
                                            if (showUnit) {
                                                if (unitType != null && !MaterialUnit.OTHER.equals(unitType))
                                                    unit.setText(unitType.getName());
                                                else
                                                    unit.setText(field.getUnit());
                                            }
                                        } else if ("FLD_CODE".equals(field.getCode())) {
                                            // The code attribute yields two rows, its value and
                                            // the FLD_PINJIE value; both are built without a code,
                                            // so no formula ever substitutes them.
                                            entryData.add(new Entry("系统编号", map.get(field.getCode()) == null ? "" : map.get(field.getCode()).toString(), field.getDecimalBit()));
                                            entryData.add(new Entry("名称、规格型号及颜色等", map.get("FLD_PINJIE") == null ? "" : map.get("FLD_PINJIE").toString(), field.getDecimalBit()));
                                        } else {
                                            // This local shadows the field formula; the assignment
                                            // further down writes the field.
                                            String formula = field.getFormula();
                                            if (!TextUtils.isEmpty(formula)) {
                                                Caculater caculater = new Caculater(calculate(formula));
                                                // The computed value is put back into the model map
                                                // so formulas of later attributes in the list can
                                                // substitute it.
                                                map.put(field.getCode(), NumUtil.getWholeNum(caculater.suan()));
                                            }
                                            // The row keeps its formula and code so the watcher
                                            // can recompute it and other formulas can reference
                                            // it.
                                            entryData.add(new Entry(field.getName(), map.get(field.getCode()) == null ? "" : map.get(field.getCode()).toString(), formula, field.getCode(), field.getDecimalBit()));
                                        }
                                        // For the attribute the price is based on, its formula is
                                        // kept in the field formula for the watcher; when
                                        // non-empty, the unit value and total are shown
                                        // immediately from the computed map value.
                                        if (pricingManner == 1 && needOrderDetail.getDynamicCode().equals(field.getCode())) {
                                            formula = field.getFormula();
                                            if (!TextUtils.isEmpty(formula)) {
                                                unit_value.setText(NumUtil.formatBit(Double.parseDouble(map.get(needOrderDetail.getDynamicCode()).toString()), 2));
                                                count_price_value.setText(NumUtil.formatBit(Double.parseDouble(unit_value.getText().toString()) * Double.parseDouble(unit_price_value.getText().toString()), 2));
                                            }
                                        }
                                    }
                                }
                                adapter.setNewData(entryData);
                            }
                            break;
                        case -53:
                            T.showShort("Token失效,请重新登录");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds an evaluable expression by text replacement: FLD_COUNT becomes the typed count, or
     * "0" when empty, then each model map key found in the string becomes its value, e.g.
     * "FLD_COUNT*FLD_LEN" with count 4 and FLD_LEN 2.5 gives "4*2.5". Keys with null values stay
     * in the string, and replacement follows the map's iteration order.
     */
    private String calculate(String formula) {
        Map<String, Object> map = needOrderDetail.getModelMap();
        String result = formula.replace("FLD_COUNT", TextUtils.isEmpty(warehouse_count.getText().toString()) ? "0" : warehouse_count.getText().toString());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (map != null && entry != null && map.containsKey(entry.getKey())) {
                String code = entry.getKey();
                if (result.contains(code)) {
                    Object value = map.get(code);
                    if (value != null)
                        result = result.replace(code, value.toString());
                }
            }
        }
        return result;
    }

    /**
     * Same substitution as the one-argument version but the values come from the rows; rows with a
     * null code are skipped.
     */
    private String calculate(String formula, List<Entry> list) {
        String result = formula.replace("FLD_COUNT", TextUtils.isEmpty(warehouse_count.getText().toString()) ? "0" : warehouse_count.getText().toString());
        for (int i = 0; list != null && i < list.size(); i++) {
            Entry entry = list.get(i);
            String code = entry.getCode();
            if (code != null && result.contains(code))
                result = result.replace(code, entry.getValue());
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                finish();
                break;
            case R.id.tv_submit:
                // 提交入库明细
                EventManager eventManager = new EventManager(EventManager.TYPE_FILL_WAREHOUSE_COUNT);
                // Position passed back so the receiver can match the count to its row.
                if (needOrderDetail != null) eventManager.setPosition(needOrderDetail.getPositionTemp());
                eventManager.setCount(warehouse_count.getText().toString());
                List<Entry> list = adapter.getData();
                // Appends a row holding the typed count under code FLD_COUNT with six decimal
                // places to the adapter before the list is attached to the event.
                adapter.addData(new Entry("", warehouse_count.getText().toString(), "", "FLD_COUNT", 6));
                eventManager.setEntry(list);
                eventManager.setUnitValue(unit_value.getText().toString());
                eventManager.setCountValue(count_price_value.getText().toString());
                // The result goes back through EventBus rather than an activity result, then the
                // screen closes.
                EventBus.getDefault().post(eventManager);
                finish();
                break;
        }
    }

    /**
     * Opens the screen editable, with a count limit and flag controlling the unit label; the
     * caller's request code is passed to startActivityForResult.
     */
    public static void launchMe(Activity context, int REQUEST_CODE, NeedOrderDetail entity, double limit, boolean flag) {
        Intent intent = new Intent(context, WarehouseInItemDetailActivity.class);
        intent.putExtra("needOrderDetail", entity);
        intent.putExtra("limit", limit);
        intent.putExtra("showUnit", flag);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Opens the screen with an explicit edit flag and no limit, so the count is never capped.
     */
    public static void launchMe(Activity context, int REQUEST_CODE, NeedOrderDetail entity, boolean edit, boolean showUnit) {
        Intent intent = new Intent(context, WarehouseInItemDetailActivity.class);
        intent.putExtra("needOrderDetail", entity);
        intent.putExtra("showUnit", showUnit);
        intent.putExtra("edit", edit);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * One displayed row: name is the label, value the shown text, formal an optional formula, code
     * the key other formulas use to substitute this row's value, and decimalBit the attribute's
     * decimal setting.
     */
    public static class Entry implements Serializable {
        private String value;
        private String name;
        private String unit;
        private String formal;
        private String code;
        private int decimalBit;

        /**
         * Leaves formal and code null, so rows built this way are never recomputed by the watcher
         * nor substituted into formulas.
         */
        public Entry(String name, String value, int decimalBit) {
            this.name = name;
            this.value = value;
            this.decimalBit = decimalBit;
        }

        public Entry(String name, String value, String formal, String code, int decimalBit) {
            this.name = name;
            this.value = value;
            this.formal = formal;
            this.code = code;
            this.decimalBit = decimalBit;
        }

        public int getDecimalBit() {
            return decimalBit;
        }

        public void setDecimalBit(int decimalBit) {
            this.decimalBit = decimalBit;
        }

        public String getFormal() {
            return formal;
        }

        public void setFormal(String formal) {
            this.formal = formal;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
