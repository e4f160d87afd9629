/*
 * Displays one material inquiry product that was passed in the launching Intent. launchMe stores
 * the product under the "data" extra, and getAppPatternLayoutInfo reads it back into the data
 * field. initView only reads that field, so it leaves the views unfilled unless the field was set
 * first. A click on the category value opens the detail of the product's supplier.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.util.T;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class ProductNewDetailActivity extends BaseActivity {

    /**
     * Product shown on this screen. It is null when the Intent has no "data" extra; then initView
     * fills nothing and a category click shows a message instead.
     */
    private MaterialInquiryProduct data;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key matches the one written by launchMe. A missing extra yields null.
            data = (MaterialInquiryProduct) intent.getSerializableExtra("data");
        }
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        TextView material_category_value = (TextView) findViewById(R.id.material_category_value);
        TextView material_unit_value = (TextView) findViewById(R.id.material_unit_value);
        TextView tax_value = (TextView) findViewById(R.id.tax_value);
        TextView tax_amount_value = (TextView) findViewById(R.id.tax_amount_value);
        TextView amount_value = (TextView) findViewById(R.id.amount_value);
        TextView note_value = (TextView) findViewById(R.id.note_value);
        if (data != null) {
            material_category_value.setText(data.getName());
            MaterialUnit unitType = data.getUnitType();
            // A null unit type or OTHER falls back to the free-text material unit; any other value
            // shows its own name.
            if (unitType == null || MaterialUnit.OTHER.equals(unitType)) {
                material_unit_value.setText(data.getMaterialUnit());
            } else {
                material_unit_value.setText(unitType.getName());
            }
            // The rate is scaled by 100 before formatting, so a stored 0.13 is passed as 13.
            tax_value.setText(NumUtil.getTaxRateString(data.getTaxRate() * 100));
            // Both prices go through NumUtil.formatNum and get the same fixed suffix character.
            tax_amount_value.setText(NumUtil.formatNum(data.getWithTaxPrice()) + "\u5143");
            amount_value.setText(NumUtil.formatNum(data.getWithoutTaxPrice()) + "\u5143");
            // An empty or null note leaves the layout's own text in place.
            if (!TextUtils.isEmpty(data.getNote())) {
                note_value.setText(data.getNote());
            }
        }
    }

    @Override
    public String getDynTitle() {
        return "\u4ea7\u54c1\u8be6\u60c5";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.material_category_value:
                if (data != null) {
                    // The trailing 0 is the same extra argument that ProgramDetailActivity passes
                    // when it opens a supplier.
                    SupplierDetailActivity.launchMe(this, data.getSupplierId(), 0);
                } else {
                    T.showShort("\u6570\u636e\u6709\u8bef");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_product_new_detail;
    }

    /**
     * The key must match the one read back in getAppPatternLayoutInfo.
     */
    public static void launchMe(Activity activity, MaterialInquiryProduct data) {
        Intent intent = new Intent(activity, ProductNewDetailActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
}
