/*
 * Binds search results to selection rows. An entry with an organization shows as a single company
 * line. Any other entry shows as a person, with the name, the user type in full-width brackets,
 * and the company.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.organization.Organization;
import com.zj.fennetor.bean.ne.warehouse.SearchItem;

public class SelectPersonAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    public SelectPersonAdapter() {
        super(R.layout.recyclerview_item_select_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        Organization organization = item.getOrganization();
        if (organization != null) helper.setText(R.id.tv_company, item.getShowName());
        else {
            helper.setText(R.id.tv_name, item.getShowName());
            // Person entries are read through getUserProjectRole for both the type and the
            // company, so that role has to be present for them.
            helper.setText(R.id.tv_user_type, String.format("（%s）", item.getUserProjectRole().getUserTypeString()));
            helper.setText(R.id.tv_user_company, item.getUserProjectRole().getCompanyName());
        }

        // setGone shows a view when its condition is true and removes it otherwise, so a row lays
        // out either the company line or the three person views, never both.
        helper.setGone(R.id.tv_company, item.getOrganization() != null);
        helper.setGone(R.id.tv_name, item.getOrganization() == null);
        helper.setGone(R.id.tv_user_type, item.getOrganization() == null);
        helper.setGone(R.id.tv_user_company, item.getOrganization() == null);
    }
}
