/*
 * Shows the detail of one material requirement that the caller passes as the serializable "item"
 * extra. getDynTitle reads that extra and builds the title from the material type name and the
 * item name. initView fills the views only when item is already set, and in the shown code only
 * getDynTitle sets it. Only labour-service items show the content and type sections and a list of
 * supplier qualifications; for every other type those sections are hidden.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialRequirement;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.adapter.InquirySubAdapter;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

public class InquirySubcontractActivity extends BaseActivity {

    RecyclerView rv_qualification;
    TextView tv_sub_contract_type;
    TextView tv_content;
    View ll_content;
    View fl_type;
    TextView tv_type;
    InquirySubAdapter adapter;
    /**
     * Set only in getDynTitle from the "item" extra; initView depends on it being non-null.
     */
    MaterialRequirement item;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        rv_qualification = (RecyclerView) findViewById(R.id.rv_qualification);
        tv_sub_contract_type = (TextView) findViewById(R.id.tv_sub_contract_type);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_content = findViewById(R.id.ll_content);
        fl_type = findViewById(R.id.fl_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // When item is null, the views keep their layout defaults and no adapter is attached.
        if (item == null) {
            return;
        }
        MaterialType materialType = item.getMaterialType();
        // A missing material type shows "--" here, while the title shows only the item name in
        // that case.
        tv_type.setText(materialType != null ? materialType.getName() : "--");
        tv_sub_contract_type.setText(item.getServiceTypeStr());
        tv_content.setText(item.getName());
        // equals is called on the constant, so an item with no material type takes the hidden
        // branch.
        if (MaterialType.LABOUR_SERVICE.equals(item.getMaterialType())) {
            ll_content.setVisibility(View.VISIBLE);
            fl_type.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.GONE);
            fl_type.setVisibility(View.GONE);
            return;
        }
        // The qualification list is attached only for labour-service items, because the other
        // branch returns before this point.
        adapter = new InquirySubAdapter();
        adapter.setNewData(item.getSupplierQualificationList());
        rv_qualification.setAdapter(adapter);
        rv_qualification.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_subcontract;
    }

    @Override
    public String getDynTitle() {
        item = (MaterialRequirement) getIntent().getSerializableExtra("item");
        String name = item.getName();
        MaterialType materialType = item.getMaterialType();
        // With a type, the title is "typeName-name"; without one, it is just the item name.
        return materialType != null ? materialType.getName() + "-" + name : name;
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    public static void launchMe(Activity activity, MaterialRequirement item) {
        Intent intent = new Intent(activity, InquirySubcontractActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }
}
