/*
 * Shows one inquiry product passed as the serializable "data" extra: its name, unit, tax rate,
 * prices with and without tax, and note. When the extra is missing, the views keep their layout
 * defaults.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

/**
 * 详细产品详情
 */
public class ProductDetailActivity extends BaseActivity {
    /**
     * Null when the launching intent has no "data" extra; the detail block is skipped in that
     * case.
     */
    private MaterialInquiryProduct data;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            data = (MaterialInquiryProduct) intent.getSerializableExtra("data");
        }

        TextView materialCategoryValue = (TextView) findViewById(R.id.material_category_value);
        TextView materialUnitValue = (TextView) findViewById(R.id.material_unit_value);
        TextView taxValue = (TextView) findViewById(R.id.tax_value);
        TextView taxAmountValue = (TextView) findViewById(R.id.tax_amount_value);
        TextView amountValue = (TextView) findViewById(R.id.amount_value);
        TextView noteValue = (TextView) findViewById(R.id.note_value);
        if (data != null) {
            materialCategoryValue.setText(data.getName());
            MaterialUnit unitType = data.getUnitType();
            // A known unit shows its enum name. A null unit or OTHER falls back to the free-text
            // unit string stored on the product.
            if (unitType != null && !MaterialUnit.OTHER.equals(unitType)) {
                materialUnitValue.setText(unitType.getName());
            } else {
                materialUnitValue.setText(data.getMaterialUnit());
            }
            // The rate is stored as a fraction and scaled to a percentage before formatting; for
            // example, 0.13 becomes 13.0.
            taxValue.setText(NumUtil.getTaxRateString(data.getTaxRate() * 100.0));
            // Both prices pass through the same number formatter and get the currency suffix.
            taxAmountValue.setText(NumUtil.formatNum(data.getWithTaxPrice()) + "元");
            amountValue.setText(NumUtil.formatNum(data.getWithoutTaxPrice()) + "元");
            // An empty note leaves the layout's default text in place instead of showing a blank
            // value.
            if (!TextUtils.isEmpty(data.getNote())) {
                noteValue.setText(data.getNote());
            }
        }

    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_product_detail;
    }

    /**
     * Opens the detail screen for one product, passed under the "data" extra that initView reads.
     */
    public static void launchMe(Activity activity, MaterialInquiryProduct data) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @Override
    public String getDynTitle() {
        return "产品详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
