/*
 * Shows a tax breakdown of rate, tax amount, and price with and without tax, in one of two modes
 * chosen by the launchMe overload. In one mode the values come from a serialized contract detail.
 * In the other they are totals passed as three doubles, and the rate row is hidden.
 * getAppPatternLayoutInfo stores the detail in a field so getDynTitle can build the title from its
 * name. initView reads the intent again to fill the views.
 */
package com.zj.fennetor.modules.companybusiness.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractDetail;
import com.zj.fennetor.util.qiniu.NumUtil;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class TaxDetailActivity extends BaseActivity {
    private RelativeLayout rl_contract_tax_percent;
    private TextView contract_tax_percent_value;    //税率
    private TextView contract_contain_tax_price;    //含税价格
    private TextView contract_not_contain_tax_price;//不含税价格
    private TextView contract_tax_price;            // 合同中的税额
    /**
     * Set from the "detail" extra in getAppPatternLayoutInfo; it stays null when launched with the
     * three totals.
     */
    private DocBusinessContractDetail detail;//详情

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_tax_detail;
    }

    @Override
    public String getDynTitle() {
        // A null detail means totals mode, so a fixed "total details" title is used; otherwise the
        // detail's name is followed by "详情".
        if (detail == null) {
            return "合计详情";
        } else {
            return detail.getName() + "详情";
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stored in the field so the title can use it; the same extra is read again in
            // initView.
            detail = (DocBusinessContractDetail) intent.getSerializableExtra("detail");
        }
        return new AppPatternLayoutInfo();

    }

    @Override
    protected void initView() {
        rl_contract_tax_percent = (RelativeLayout) findViewById(R.id.rl_contract_tax_percent);
        contract_tax_percent_value = (TextView) findViewById(R.id.contract_tax_percent_value);
        contract_contain_tax_price = (TextView) findViewById(R.id.contract_contain_tax_price);
        contract_not_contain_tax_price = (TextView) findViewById(R.id.contract_not_contain_tax_price);
        contract_tax_percent_value = (TextView) findViewById(R.id.contract_tax_percent_value);
        contract_tax_price = (TextView) findViewById(R.id.contract_tax_price);
        if (getIntent() != null) {
            // This local shadows the field, and its presence selects the mode used to fill the
            // views.
            DocBusinessContractDetail detail = (DocBusinessContractDetail) getIntent().getSerializableExtra("detail");
            if (detail != null) {
                // Each amount is formatted by NumUtil.formatNum and suffixed with 元; the rate uses
                // its own formatter.
                contract_tax_percent_value.setText(NumUtil.getTaxRateString(detail.getTaxRate()));
                contract_tax_price.setText(String.format("%s元", NumUtil.formatNum(detail.getTaxPrice())));
                contract_contain_tax_price.setText(String.format("%s元", NumUtil.formatNum(detail.getWithTaxPrice())));
                contract_not_contain_tax_price.setText(String.format("%s元", NumUtil.formatNum(detail.getWithoutTaxPrice())));
            } else {
                // Totals have no single rate, so its row is hidden. Missing extras fall back to
                // 0.00, so every amount still shows a formatted zero.
                rl_contract_tax_percent.setVisibility(View.GONE);
                contract_tax_price.setText(String.format("%s元", NumUtil.formatNum(getIntent().getDoubleExtra("taxPrice", 0.00))));
                contract_contain_tax_price.setText(String.format("%s元", NumUtil.formatNum(getIntent().getDoubleExtra("withPrice", 0.00))));
                contract_not_contain_tax_price.setText(String.format("%s元", NumUtil.formatNum(getIntent().getDoubleExtra("withoutPrice", 0.00))));
            }
        }
    }

    /**
     * Totals mode: no "detail" extra is put, so initView takes its else branch and the title is
     * the total one.
     */
    public static void launchMe(Activity activity, double taxPrice, double withPrice, double withoutPrice) {
        Intent intent = new Intent(activity, TaxDetailActivity.class);
        intent.putExtra("taxPrice", taxPrice);
        intent.putExtra("withPrice", withPrice);
        intent.putExtra("withoutPrice", withoutPrice);
        activity.startActivity(intent);
    }


    /**
     * Detail mode: the detail must be Serializable-compatible to travel in the intent, and it
     * drives both the title and the four values.
     */
    public static void launchMe(Activity activity, DocBusinessContractDetail detail) {
        Intent intent = new Intent(activity, TaxDetailActivity.class);
        intent.putExtra("detail", detail);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
