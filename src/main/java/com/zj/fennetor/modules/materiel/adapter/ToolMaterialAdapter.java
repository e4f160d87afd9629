/*
 * Binds warehouse sub-items to rows that show who holds the stock, the amount, and the counts not
 * yet received or awaiting confirmation. The type passed to the constructor picks a person or
 * company form for every row. Edit permission is read once from the stored user role. The action
 * button's label and colour depend on whether the amount is positive.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.util.AuthUtil;

public class ToolMaterialAdapter extends BaseQuickAdapter<WarehouseSubItem, BaseViewHolder> {

    /**
     * Any type other than TYPE_PERSON, including TYPE_COMPANY, takes the company branch in
     * convert.
     */
    private static final int TYPE_PERSON = 0;
    private static final int TYPE_COMPANY = 1;

    private int mType;
    /**
     * Computed once per adapter, so a later role change shows only in a newly built adapter.
     */
    private boolean isEditable;

    public ToolMaterialAdapter(int type) {
        super(R.layout.recyclerview_item_tool_material);
        mType = type;
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
    }

    /**
     * mType keeps its default of 0, so this adapter renders every row in the person form.
     */
    public ToolMaterialAdapter() {
        super(R.layout.recyclerview_item_tool_material);
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseSubItem item) {
        // 人
        if (mType == TYPE_PERSON) {
            helper.setText(R.id.tv_name, item.getFromUserName());
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_user_company, item.getCompanyName());
        } else {  // 公司
            helper.setVisible(R.id.tv_name, false);
            helper.setText(R.id.tv_company, item.getFromUserName());
        }
        // 按钮
        if (item.getAmount() > 0) {
            helper.setText(R.id.tv_count_status, "收到");
            helper.setText(R.id.tv_count, item.getFormatAmount());
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
            helper.setText(R.id.tv_send, MaterialType.TOOL.equals(item.getMaterialType()) ? "归还" : "退回");
        } else {
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_blue_light_corner15dp);
            helper.setText(R.id.tv_count, item.getFormatAmount());
            helper.setText(R.id.tv_send, "下发");
            helper.setText(R.id.tv_count_status, "发出");
        }
        // 小数
        helper.setText(R.id.tv_not_sign, item.getFormatNum(item.getTotalNotRecieve()));
        helper.setText(R.id.tv_unsure, item.getFormatNum(item.getTotalWaitConfirm()));
        // The send button is laid out only when the role allows editing.
        helper.setGone(R.id.tv_send, isEditable);

        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.tv_send);
    }
}
