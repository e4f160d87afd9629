/*
 * Shows one supplier's details, read-only, for the supplier id passed in the launching Intent.
 * getAppPatternLayoutInfo reads that id and, if the "isEditable" extra is set, adds a right-side
 * navigation button. initView binds every view, sets up the qualification list and the two
 * attachment views, then starts getData. getData posts the id to the supplier search endpoint and,
 * on a success code, fills the views from the first returned supplier. Sections whose data is
 * missing are hidden, and fields for a personal supplier are relabelled.
 */
package com.zj.fennetor.modules.material_inquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.bean.ne.warehouse.InquirySupplier;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.material_inquiry.adapter.SupplierQualificationAdapter;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierDetailActivity extends BaseActivity {
    /**
     * Set only in getAppPatternLayoutInfo, so that method has to have run before initView calls
     * getData. If it hasn't, the request goes out with id null.
     */
    private String id;
    private TextView business_scope;
    private TextView bank_payee_name_postfix;
    private TextView bank_payee_name;
    private TextView payee_id;
    private TextView company_payee_name;
    private TextView companyName;
    private TextView company_num_value;
    private TextView company_num;
    private TextView business_license_add_hint;
    View ll_scope;
    View ll_business_license;
    View rl_company;
    View rl_company_payee;
    View rl_bank_payee_name;
    View rl_bank_payee_name_postfix;
    View rl_payee_id;
    private SimpleAnnex picSelectView;
    private SimpleAnnex sub_contract_annex_annex;
    private List<Resource> picList = new ArrayList<>();
    private TextView responsibilityName;
    private TextView phone;
    private TextView company_payee;
    private RecyclerView rv_qualification;
    SupplierQualificationAdapter adapter;
    View ll_prove;
    View ll_qualification;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_supplier_detail;
    }

    /**
     * Besides building the navigation layout, this is where the Intent's "id" extra is captured
     * for the later search request.
     */
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");

        }
        return new AppPatternLayoutInfo() {
            public View createRightNavigation(FrameLayout weakFrameLayout) {
                // The extra defaults to false, so the three-argument launchMe never shows this
                // button; only the overload that passes isEditable=true does.
                if (getIntent().getBooleanExtra("isEditable", false)) {
                    TextView right = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                    right.setText("编辑");
                    right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    return right;
                }
                // When not editable, the default right navigation is used.
                return super.createRightNavigation(weakFrameLayout);
            }
        };
    }

    protected void initView() {
        companyName = ((TextView) findViewById(R.id.company_name_value));
        rl_company = findViewById(R.id.rl_company);
        company_num_value = ((TextView) findViewById(R.id.company_num_value));
        company_num = ((TextView) findViewById(R.id.company_num));
        company_payee = ((TextView) findViewById(R.id.company_payee));

        ll_prove = findViewById(R.id.ll_prove);
        ll_qualification = findViewById(R.id.ll_qualification);
        picSelectView = ((SimpleAnnex) findViewById(R.id.business_license_photo_select));
        responsibilityName = ((TextView) findViewById(R.id.company_responsibility_name));
        phone = ((TextView) findViewById(R.id.company_contact_phone));
        company_payee_name = ((TextView) findViewById(R.id.company_payee_name));
        business_license_add_hint = ((TextView) findViewById(R.id.business_license_add_hint));

        sub_contract_annex_annex = ((SimpleAnnex) findViewById(R.id.sub_contract_annex_annex));

        bank_payee_name = ((TextView) findViewById(R.id.bank_payee_name));
        bank_payee_name_postfix = ((TextView) findViewById(R.id.bank_payee_name_postfix));
        payee_id = ((TextView) findViewById(R.id.payee_id));
        business_scope = ((TextView) findViewById(R.id.business_scope));
        rv_qualification = ((RecyclerView) findViewById(R.id.rv_qualification));

        rl_company_payee = findViewById(R.id.rl_company_payee);


        rl_bank_payee_name = findViewById(R.id.rl_bank_payee_name);
        rl_bank_payee_name_postfix = findViewById(R.id.rl_bank_payee_name_postfix);
        rl_payee_id = findViewById(R.id.rl_payee_id);

        ll_scope = findViewById(R.id.ll_scope);
        ll_business_license = findViewById(R.id.ll_business_license);
        // The layout manager and adapter are attached before getData runs, so the async response
        // can push data straight into the adapter.
        rv_qualification.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SupplierQualificationAdapter();
        adapter.bindToRecyclerView(rv_qualification);
        // Both attachment views are configured here, before the request, so the settings are
        // already in place when the response fills them.
        picSelectView.needAddWithAnnexListener(false);

        sub_contract_annex_annex.needAddWithAnnexListener(false);
        getData();
    }

    /**
     * The body is {"id": id}. With org.json, putting a null value removes the key, so a missing id
     * sends an empty object rather than failing.
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The session token comes from stored preferences and goes in the query string, not the
        // JSON body.
        String url = "https://service.example/lwbaoproSvc/gwn/s/inquirySupplier/search" + String.format("?token=%s", getCenter().getUserTokenFromSharePre());
        OkHttpClientManager.postAsyn(url, jsonObject.toString(), new BaseResultCallback<DataResult<HttpResult>>(getProgressDialog(), this) {
            @Override
            public void onResponse(DataResult<HttpResult> response) {
                // Only code 1 is handled. Any other code, a null data object or an empty list
                // leaves the layout showing its default content, with no message.
                if (response.getCode() == 1) {
                    HttpResult data = response.getData();
                    if (data != null) {
                        List<InquirySupplier> inquirySupplierList = data.getInquirySupplierList();
                        if (inquirySupplierList != null && inquirySupplierList.size() > 0) {
                            // The search is by id, so only the first entry is used and any further
                            // entries are ignored.
                            InquirySupplier s = inquirySupplierList.get(0);
                            if (s != null) {
                                // For a personal supplier the number field becomes an ID-card
                                // number, the company row is hidden, and the payee label and
                                // licence hint are relabelled. Any other type keeps the layout's
                                // default labels.
                                if ("PERSONAL".equals(s.getSupplierType())) {
                                    company_num.setText("身份证号");
                                    rl_company.setVisibility(View.GONE);
                                    company_payee.setText("收款人");
                                    business_license_add_hint.setText("身份证照片");
                                }
                                companyName.setText(s.getName());
                                company_num_value.setText(s.getSocialCreditCode());
                                responsibilityName.setText(s.getPrincipal());
                                phone.setText(s.getMobile());
                                // Each payment field is overwritten only when the value is
                                // non-empty. When it is empty, the layout's default text stays and
                                // the row stays visible, unlike the scope, licence and
                                // qualification sections below, which are hidden.
                                if (!TextUtils.isEmpty(s.getReceivingUnit())) {
                                    company_payee_name.setText(s.getReceivingUnit());
                                }
                                if (!TextUtils.isEmpty(s.getReceivingBankName())) {
                                    bank_payee_name.setText(s.getReceivingBankName());
                                }
                                if (!TextUtils.isEmpty(s.getReceivingBankBranch())) {
                                    bank_payee_name_postfix.setText(s.getReceivingBankBranch());
                                }
                                if (!TextUtils.isEmpty(s.getReceivingAccount())) {
                                    payee_id.setText(s.getReceivingAccount());
                                }
                                if (!TextUtils.isEmpty(s.getBusinessScope())) {
                                    business_scope.setText(s.getBusinessScope());
                                } else {
                                    ll_scope.setVisibility(View.GONE);
                                }
                                // The licence is shown from a one-element path list built from its
                                // getQiniuUrl value. For example, a licence with URL u gives the
                                // annex view the list [u].
                                Resource license = s.getBusinessLicense();
                                if (license != null) {
                                    picList.add(license);
                                    List<String> mPhotoPathList = new ArrayList<>();
                                    mPhotoPathList.add(license.getQiniuUrl());
                                    picSelectView.setAnnexPaths(mPhotoPathList);
                                } else {
                                    ll_business_license.setVisibility(View.GONE);
                                }
                                // Null and empty lists are treated alike and hide the whole
                                // section, so no empty attachment area is shown.
                                if (s.getQualificationPicList() != null && s.getQualificationPicList().size() != 0) {
                                    sub_contract_annex_annex.setAnnexResource(s.getQualificationPicList());
                                } else {
                                    ll_prove.setVisibility(View.GONE);
                                }
                                // Same pattern for the structured qualification entries, which go
                                // to the RecyclerView adapter instead of an annex view.
                                if (s.getSupplierQualificationList() != null && s.getSupplierQualificationList().size() != 0) {
                                    adapter.setNewData(s.getSupplierQualificationList());
                                } else {
                                    ll_qualification.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }

            // No extra handling: errors go to BaseResultCallback's default behaviour.
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * Opens the detail screen without the "isEditable" extra, so no right-side button is shown.
     * The result arrives in the caller's onActivityResult under requestCode.
     */
    public static void launchMe(Activity act, String id, int requestCode) {
        Intent intent = new Intent(act, SupplierDetailActivity.class);
        intent.putExtra("id", id);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but also passes isEditable, which controls whether the
     * right-side button is created.
     */
    public static void launchMe(Activity act, String id, int requestCode, boolean isEditable) {
        Intent intent = new Intent(act, SupplierDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isEditable", isEditable);
        act.startActivityForResult(intent, requestCode);
    }

    public String getDynTitle() {//动态设置标题
        return "供应商信息";
    }

    public boolean isDynTitle() {//是否动态标题
        return true;
    }
}
