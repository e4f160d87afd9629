/*
 * Shows one organization's profile, loaded by one of two POST lookups chosen in initView. A
 * non-empty organizationId uses the search-by-id endpoint; otherwise the company-library id is
 * used. Both success callbacks pass an Organization to setCompanyInfo, which fills the text rows
 * and the license and qualification attachments, and adds one key/value row per qualification. The
 * permission row is the only part that differs between the two paths. Every view field is bound in
 * initView before a request starts, so the async callbacks can write to them.
 */
package com.zj.fennetor.modules.labor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.squareup.okhttp.Request;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.api.LaborData;
import com.zj.fennetor.bean.ne.materiel.InquirySupplierQualification;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.organization.OrganizationType;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.view.ContentView;
import com.zj.fennetor.view.SimpleAnnex;

import java.util.List;

/**
 * 功能：劳务公司详情
 */
public class LaborCompanyDetailActivity extends BaseActivity {

    /**
     * Only one of the two ids drives loading: organizationId when it is non-empty, otherwise
     * libId.
     */
    private String organizationId;
    private String libId;
    private ContentView company_type;
    private ContentView allow_view;
    private ContentView company_name;
    private ContentView contact_name;
    private ContentView contact_tel;
    private ContentView company_code;
    private ContentView organization_type;
    private ContentView address;
    private ContentView post_code;
    private ContentView create_date;
    private TextView nature_business;
    private ContentView receive_unit;
    private ContentView bank;
    private ContentView branch_bank;
    private ContentView card_num;
    /**
     * Container that receives one generated ContentView per qualification in setCompanyInfo.
     */
    private LinearLayout ll_labor_quality_container;
    private SimpleAnnex annex_labor_quality;
    private SimpleAnnex annex_business_license;


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_labor_company_detail;
    }

    @Override
    public String getDynTitle() {
        Intent intent = getIntent();
        // Used as the title because isDynTitle returns true; launchMe supplies the "title" extra.
        return intent.getStringExtra("title");
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null){
            organizationId = intent.getStringExtra("organizationId");
            libId = intent.getStringExtra("libId");
        }

        company_type = (ContentView) findViewById(R.id.company_type);
        allow_view = (ContentView) findViewById(R.id.allow_view);
        company_name = (ContentView) findViewById(R.id.company_name);
        contact_name = (ContentView) findViewById(R.id.contact_name);
        contact_tel = (ContentView) findViewById(R.id.contact_tel);
        company_code = (ContentView) findViewById(R.id.company_code);
        organization_type = (ContentView) findViewById(R.id.organization_type);
        address = (ContentView) findViewById(R.id.address);
        annex_business_license = (SimpleAnnex) findViewById(R.id.annex_business_license);
        // Both annex views get needAddWithAnnexListener(false) before any resource is added to
        // them.
        annex_business_license.needAddWithAnnexListener(false);
        post_code = (ContentView) findViewById(R.id.post_code);
        create_date = (ContentView) findViewById(R.id.create_date);
        nature_business = (TextView) findViewById(R.id.nature_business);
        receive_unit = (ContentView) findViewById(R.id.receive_unit);
        bank = (ContentView) findViewById(R.id.bank);
        branch_bank = (ContentView) findViewById(R.id.branch_bank);
        card_num = (ContentView) findViewById(R.id.card_num);
        ll_labor_quality_container = (LinearLayout) findViewById(R.id.ll_labor_quality_container);
        annex_labor_quality = (SimpleAnnex) findViewById(R.id.annex_labor_quality);
        annex_labor_quality.needAddWithAnnexListener(false);
        // TextUtils.isEmpty is true for both null and "". The empty string passed by
        // LaborCompanyActivity therefore routes to getCompanyLib.
        if (!TextUtils.isEmpty(organizationId)){
            getOrganization(organizationId);
        }else{
            getCompanyLib(libId);
        }

    }

    /**
     * 根据组织id获取单位信息
     * @param organizationId
     */
    private void getOrganization(String organizationId) {
        // An empty JSON body is sent; the token and id go in the query string.
        JsonObject paramJson = new JsonObject();
        String url = "https://service.example/lwbaoproSvc/gwn/s/organization/searchById";
        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),organizationId);
        // The raw LaborData type is used because this path reads getOrganization rather than a
        // typed payload.
        OkHttpClientManager.postAsyn(url, paramJson.toString(), new BaseResultCallback<DataResult<LaborData>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData> response) {
                // Only code 1 is treated as success; any other code, a null payload, or a null
                // organization leaves every row at its layout default.
                if (response.getCode() == 1) {
                    LaborData data = response.getData();
                    if (data != null) {
                        Organization info = data.getOrganization();
                        if (info != null){
                            // This path sets the permitted text whenever an organization comes
                            // back, without checking any flag.
                            allow_view.setValue("允许");
                            setCompanyInfo(info);
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据公司库id获取单位信息
     * @param libId
     */
    private void getCompanyLib(String libId) {
        JsonObject paramJson = new JsonObject();
        String url = "https://service.example/lwbaoproSvc/gwn/s/organization/searchByCompanyCompanyLibId";
        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(),libId);
        OkHttpClientManager.postAsyn(url, paramJson.toString(), new BaseResultCallback<DataResult<LaborData<CompanyLibrary>>>(this) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(DataResult<LaborData<CompanyLibrary>> response) {
                // Same success rule as getOrganization: code 1 with non-null data and info.
                if (response.getCode() == 1) {
                    LaborData<CompanyLibrary> data = response.getData();
                    if (data != null) {
                        CompanyLibrary info = data.getInfo();
                        if (info != null){
                            // A flag of 1 shows the permitted text; any other value, such as 0 or
                            // 2, shows the not-permitted text. This row is set even when the
                            // nested organization is missing.
                            if (info.getAccountEnableFlag() == 1){
                                allow_view.setValue("允许");
                            }else {
                                allow_view.setValue("不允许");
                            }
                            Organization organizationInfo = info.getOrganizationInfo();
                            if (organizationInfo != null) {
                                setCompanyInfo(organizationInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Writes every field of the organization into the bound views. Qualification rows are appended
     * to the container without clearing it, so each call adds one row per qualification.
     */
    private void setCompanyInfo(Organization info) {
        OrganizationType type = info.getType();
        // The company type row is set only when a type object exists; otherwise it keeps its
        // layout default.
        if (type != null) {
            company_type.setValue(type.getName());
        }
        company_name.setValue(info.getName());
        contact_name.setValue(info.getContactPeople());
        contact_tel.setValue(info.getTel());
        company_code.setValue(info.getCompanyCode());
        Resource licencePic = info.getLicencePic();
        if (licencePic != null){
            // The license is shown from the resource's getQiniuUrl value, and only when a licence
            // resource exists.
            annex_business_license.addAnnexPath(licencePic.getQiniuUrl());
        }
        organization_type.setValue(info.getCompanyTypeName());
        address.setValue(info.getAddress());
        // The postal-code row displays the organization's area code.
        post_code.setValue(info.getAreaCode());
        // The registration date is shown to day precision, unlike the second-precision times on
        // the entry detail screen.
        create_date.setValue(DateUtils.getDateFormat("yyyy-MM-dd", info.getRegisterDate()));
        nature_business.setText(info.getBusinessScope());
        // The receiving-unit row repeats the organization name.
        receive_unit.setValue(info.getName());
        bank.setValue(info.getBankName());
        branch_bank.setValue(info.getBankSubName());
        card_num.setValue(info.getBankNumber());
        List<InquirySupplierQualification> qualificationList = info.getQualificationList();
        if (qualificationList != null){
            // Example: two qualifications produce two rows, each keyed by its name with its level
            // string as the value.
            for (int i = 0;i<qualificationList.size();i++){
                InquirySupplierQualification qualification = qualificationList.get(i);
                ContentView contentView = new ContentView(this);
                contentView.setKey(qualification.getName());
                contentView.setValue(qualification.getLevelStr());
                ll_labor_quality_container.addView(contentView);
            }
        }
        // The picture list is handed to the annex view as is, separate from the text rows built
        // above.
        annex_labor_quality.setAnnexResource(info.getQualificationPicList());
    }

    @Authority(90011)
    public static void launchMe(Activity activity,String title,String organizationId,String libId){
        Intent intent = new Intent(activity,LaborCompanyDetailActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("organizationId",organizationId);
        intent.putExtra("libId",libId);
        activity.startActivity(intent);
    }

    @Override
    public boolean isDynTitle() {
        return true;
    }
}
