package com.zj.fennetor.modules.documentation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

/**
 * Receiver picker list (a project company or a person) that shows each row's name in item_select_company.
 */
public class SelectReceiverAdapter extends BaseQuickAdapter<SelectReceiverAdapter.PersonCompany, BaseViewHolder> {

    public SelectReceiverAdapter() {
        super(R.layout.item_select_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonCompany item) {
        helper.setText(R.id.tv_company, item.getName());
    }

    /**
     * One receiver row: cid is the company id (company rows) or the user id (person rows), uid a user id.
     */
    public static class PersonCompany {
        private String cid;
        private String uid;
        private String name;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
