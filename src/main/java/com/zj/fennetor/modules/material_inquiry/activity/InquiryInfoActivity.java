/*
 * Shows one supplier quotation: the supplier and contact details, its pictures, attachments and
 * qualification files, and its product lines. Everything comes from the "data", "hint" and "type"
 * extras written by launchMe and is bound once in initView; no request is made. The subcontract
 * section with its qualification list appears only for the labour-service material type. Tapping a
 * product opens ProductDetailActivity. onClick opens SupplierDetailActivity for the company-name
 * view when a supplier id exists, and an inquiry update event arriving through EventBus closes the
 * screen.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiry;
import com.zj.fennetor.bean.ne.warehouse.MaterialInquiryProduct;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.modules.material_inquiry.adapter.ProductCompanyAdapter;
import com.zj.fennetor.modules.material_inquiry.adapter.QualificationAdapter;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.SimpleAnnex;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InquiryInfoActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView catagory_recycler;
    private RecyclerView rv_qualification;
    private View ll_sub_contract;
    private ProductCompanyAdapter adapter;
    private QualificationAdapter qualificationAdapter;
    private MaterialInquiry data;
    private TextView inquiry_name;
    /**
     * Caller-supplied text for the inquiry_name label; InquiryCompanyListActivity passes the
     * requirement name.
     */
    private String hint;
    private View inquiry_add_img;
    /**
     * Material type of the parent requirement; decides whether the subcontract section is shown.
     */
    private MaterialType type;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_inquiry_info;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered before the early return below, so the unregister in doInDestroy always has a
        // matching registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            data = (MaterialInquiry) intent.getSerializableExtra("data");
            hint = intent.getStringExtra("hint");
            type = (MaterialType) intent.getSerializableExtra("type");
        }
        catagory_recycler = (RecyclerView) findViewById(R.id.category_recycler);
        rv_qualification = (RecyclerView) findViewById(R.id.rv_qualification);
        ll_sub_contract = findViewById(R.id.ll_sub_contract);
        inquiry_add_img = findViewById(R.id.inquiry_add_img);
        inquiry_name = (TextView) findViewById(R.id.inquiry_name);
        // The hint is applied even when data is missing, so the label still shows.
        if (hint != null)
            inquiry_name.setText(hint);
        // With no inquiry, the rest of the screen stays as laid out and no product adapter is
        // created, so onItemClick is never registered.
        if (data == null) {
            return;
        }
        // equals is called on the constant, so a null type falls into the else branch and hides
        // the section.
        if (MaterialType.LABOUR_SERVICE.equals(type)) {
            ll_sub_contract.setVisibility(View.VISIBLE);
            rv_qualification.setLayoutManager(new LinearLayoutManager(this));
            qualificationAdapter = new QualificationAdapter();
            rv_qualification.setAdapter(qualificationAdapter);
            qualificationAdapter.setNewData(data.getSupplierQualificationList());
        } else {
            ll_sub_contract.setVisibility(View.GONE);
        }
        TextView companyNameView = (TextView) findViewById(R.id.company_name_value);
        TextView contactPersonView = (TextView) findViewById(R.id.contact_person_name);
        TextView contactPhoneView = (TextView) findViewById(R.id.contact_phone_value);
        TextView inquiryPersonView = (TextView) findViewById(R.id.inquiry_person_name);
        SimpleAnnex annex_one = (SimpleAnnex) findViewById(R.id.inquiry_photo_select);
        // Each annex gets its attachment listener before needAdd(false) turns its add slot off,
        // which leaves all three display-only.
        annex_one.setAttachmentAddListener();
        SimpleAnnex annex_two = (SimpleAnnex) findViewById(R.id.annex_annex);
        annex_two.setAttachmentAddListener();
        SimpleAnnex contract_annex = (SimpleAnnex) findViewById(R.id.sub_contract_annex_annex);
        contract_annex.setAttachmentAddListener();
        View contract_image = findViewById(R.id.contract_image);
        contract_annex.needAdd(false);
        annex_one.needAdd(false);
        if (data != null) {
            companyNameView.setText(data.getSupplierName());
            contactPersonView.setText(data.getLinkMenName());
            contactPhoneView.setText(data.getLinkMenMobile());
            inquiryPersonView.setText(data.getUserName());
            annex_one.needAdd(false);
            annex_one.setAnnexResource(data.getPicList());
            List<Resource> resourceList = data.getQualificationPicList();
            // A null or empty qualification list hides both the contract annex and its image
            // rather than showing an empty grid.
            if (resourceList == null || resourceList.size() == 0) {
                contract_annex.setVisibility(View.GONE);
                contract_image.setVisibility(View.GONE);
            } else {
                contract_annex.setAnnexResource(resourceList);
            }
            List<Resource> attachmentList = data.getAttachmentList();
            annex_two.needAdd(false);
            // Attachments are set even when the list is null or empty; their visibility is not
            // changed.
            annex_two.setAnnexResource(attachmentList);
            adapter = new ProductCompanyAdapter();
            catagory_recycler.setAdapter(adapter);
            catagory_recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
            List<MaterialInquiryProduct> productList = data.getProductList();
            adapter.setNewData(productList);
            // position in onItemClick indexes this product list.
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for any views it handles.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.company_name_value:
                // Missing data or an empty supplier id shows an error toast instead of opening the
                // supplier page; otherwise request code 0 is passed.
                if (data != null && !TextUtils.isEmpty(data.getSupplierId())) {
                    SupplierDetailActivity.launchMe(getActivity(), data.getSupplierId(), 0);
                } else {
                    T.showShort("数据有误");
                }
                break;
        }
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * Writes the three keys initView reads; startActivityForResult uses the caller's code, though
     * nothing here sets a result.
     */
    public static void launchMe(Activity context, MaterialInquiry data, int requestCode, String hint, MaterialType type) {
        Intent intent = new Intent(context, InquiryInfoActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("hint", hint);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getDynTitle(){
        return "报价单详情";
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }

    /**
     * An update to an inquiry closes this screen, so it does not keep showing the inquiry as it
     * was before the change.
     */
    public void onEvent(EventManager event) {
        switch (event.getType()) {
            case EventManager.TYPE_INQUIRY_UPDATE_SUCCESS:
                finish();
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, which is the same adapter passed in as the parameter.
        MaterialInquiryProduct item = this.adapter.getItem(position);
        ProductDetailActivity.launchMe(getActivity(),item);
    }
}
