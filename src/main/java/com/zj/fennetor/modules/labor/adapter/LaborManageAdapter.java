/*
 * Renders each CompanyLibrary as an item_labor_company card from its nested Organization: name,
 * unified social credit code, contact person, phone and address.
 */
package com.zj.fennetor.modules.labor.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.CompanyLibrary;
import com.zj.fennetor.bean.ne.organization.Organization;

public class LaborManageAdapter extends BaseQuickAdapter<CompanyLibrary, BaseViewHolder> {

    public LaborManageAdapter() {
        super(R.layout.item_labor_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyLibrary item) {
        Organization organizationInfo = item.getOrganizationInfo();
        // When the organization is null nothing is written, so the row shows only what the layout
        // itself holds.
        if (organizationInfo != null) {
            helper.setText(R.id.name, organizationInfo.getName());
            String companyCode = organizationInfo.getCompanyCode();
            // Each optional field falls back to "--" when it is null or empty, as checked by
            // TextUtils.isEmpty; for example, a null tel shows "联系方式：--".
            helper.setText(R.id.code, "统一社会信用代码：" + (TextUtils.isEmpty(companyCode) ? "--" : companyCode));
            String person = organizationInfo.getContactPeople();
            helper.setText(R.id.person, "联系人：" + (TextUtils.isEmpty(person) ? "--" : person));
            String tel = organizationInfo.getTel();
            helper.setText(R.id.tel, "联系方式：" + (TextUtils.isEmpty(tel) ? "--" : tel));
            String address = organizationInfo.getAddress();
            helper.setText(R.id.address, "公司地址：" + (TextUtils.isEmpty(address) ? "--" : address));
        }
    }
}
