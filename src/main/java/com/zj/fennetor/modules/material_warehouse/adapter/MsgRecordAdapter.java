/*
 * Binds material transaction records to rows showing the name, amount, an origin label, a category
 * flag, a date and one operate view. The operate view's text, colour and background depend on the
 * record's type, direction and status. A record counts as outgoing when its owner warehouse equals
 * the adapter's warehouse id. For NEW records, the operate view offers revoke on outgoing ones to
 * users whose role allows editing, and sign on incoming ones to such users or whenever a mark is
 * set. For use, waste and order records, it is turned into a plain grey date and the bottom area
 * is hidden.
 */
package com.zj.fennetor.modules.material_warehouse.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.TypeUtil;

public class MsgRecordAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
    /**
     * Null with the no-argument constructor, which makes every record count as incoming.
     */
    private String warehouseId;
    /**
     * Stays false with the no-argument constructor, since only the other two constructors read the
     * user role.
     */
    private boolean isEditable;
    /**
     * -1 means no mark. Any other value lets incoming NEW records show the sign button even
     * without edit permission.
     */
    private int mark = -1;

    public MsgRecordAdapter() {
        super(R.layout.item_person_record);
    }

    public MsgRecordAdapter(String warehouseId) {
        super(R.layout.item_person_record);
        this.isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
        this.warehouseId = warehouseId;
    }

    public MsgRecordAdapter(String warehouseId, int mark) {
        super(R.layout.item_person_record);
        this.isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
        this.warehouseId = warehouseId;
        this.mark = mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    /**
     * Restores the layout's own text colour and background of the operate view, saved on its
     * first bind, so a recycled row does not keep another item's styling.
     */
    private void resetOperateStyle(BaseViewHolder helper) {
        TextView view = helper.getView(R.id.material_status_operate);
        Object saved = view.getTag(R.id.material_status_operate);
        if (saved == null) {
            // The first bind stores the view's colours and background before convert changes
            // anything, and later binds restore from this tag.
            view.setTag(R.id.material_status_operate, new Object[]{view.getTextColors(), view.getBackground()});
        } else {
            Object[] style = (Object[]) saved;
            view.setTextColor((ColorStateList) style[0]);
            view.setBackground((Drawable) style[1]);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {
        helper.setText(R.id.user_name, item.getMaterialName());
        helper.setText(R.id.weight_count, item.getFormatAmount());
        MaterialTransactionType type = item.getType();
        boolean isSend = warehouseId != null && warehouseId.equals(item.getOwnerWarehouseId());
        // Read from the stored user info on every bind. It chooses between inbound-stock and
        // purchase wording for order records.
        boolean isCompany = TypeUtil.isCompanyUser(
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre());
        if (MaterialTransactionType.ORDER.equals(type)) {
            helper.setText(R.id.username_origin, "来源：" + (isCompany ? "入库" : "采购"));
            helper.setText(R.id.material_flag, "物资入库");
        } else if (MaterialTransactionType.USE.equals(type)) {
            helper.setText(R.id.username_origin, "使用方：" + item.getOwnerUserName());
            if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                helper.setText(R.id.material_flag, "物资出库-物料使用");
            } else {
                helper.setText(R.id.material_flag, "物资出库-机具使用");
            }
        } else if (MaterialTransactionType.WASTE.equals(type)) {
            helper.setText(R.id.username_origin, "处理人员：" + item.getOwnerUserName());
            helper.setText(R.id.material_flag, "物资出库-余料处理");
        } else {
            // Remaining types are labelled by direction and material type: an outgoing materiel
            // record gives "发出物料" and an incoming tool record gives "收到机具". A null user name is
            // shown as empty instead of "null".
            if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                helper.setText(R.id.material_flag, (isSend ? "发出" : "收到") + "物料");
            } else {
                helper.setText(R.id.material_flag, (isSend ? "发出" : "收到") + "机具");
            }
            helper.setText(R.id.username_origin, isSend ? ("需求方：" + (item.getToUserName() == null ? "" : item.getToUserName()))
                    : ("来源方:" + (item.getOwnerUserName() == null ? "" : item.getOwnerUserName())));
        }
        // Per-item edit state; the field keeps the user's permission for other items
        boolean canEdit = isEditable && MaterialTransactionStatus.NEW.equals(item.getStatus());
        // This must run before the status branches. They set only the colour or background they
        // need and rely on the rest being the layout default.
        resetOperateStyle(helper);
        if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
            if (isSend) {
                if (canEdit) {
                    helper.setText(R.id.material_status_operate, "立即撤销");
                    helper.setTextColor(R.id.material_status_operate, helper.itemView.getResources().getColor(R.color.color_ffffff));
                    helper.setBackgroundRes(R.id.material_status_operate, R.drawable.shape_n_yellow_corner15dp);
                } else {
                    helper.setText(R.id.material_status_operate, "待对方签收");
                    helper.setTextColor(R.id.material_status_operate, helper.itemView.getResources().getColor(R.color.color_ff706c));
                }
            } else {
                // For example, an incoming NEW record with isEditable false and mark 0 shows
                // "立即签收" in white on the yellow background. With mark -1 it shows red "待签收"
                // instead.
                if (mark != -1 || canEdit) {
                    helper.setText(R.id.material_status_operate, "立即签收");
                    helper.setTextColor(R.id.material_status_operate, helper.itemView.getResources().getColor(R.color.color_ffffff));
                    helper.setBackgroundRes(R.id.material_status_operate, R.drawable.shape_n_yellow_corner15dp);
                } else {
                    helper.setText(R.id.material_status_operate, "待签收");
                    helper.setTextColor(R.id.material_status_operate, helper.itemView.getResources().getColor(R.color.color_ff706c));
                }
            }
        } else if (MaterialTransactionStatus.FINISH.equals(item.getStatus())) {
            // Finished orders read as stocked in or purchased. Other finished records say signed,
            // worded for the sending or receiving side.
            if (MaterialTransactionType.ORDER.equals(type)) {
                helper.setText(R.id.material_status_operate, "已" + (isCompany ? "入库" : "采购"));
            } else {
                helper.setText(R.id.material_status_operate, isSend ? "对方已签收" : "已签收");
            }
        }
        helper.setText(R.id.origin_date,
                DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime().longValue()));
        // Registered on every row, including rows where the view ends up showing only a date.
        helper.addOnClickListener(R.id.material_status_operate);
        // Runs last, so it overrides any status text set above: these types show the transaction
        // time in grey in the operate view.
        if (MaterialTransactionType.USE.equals(type)
                || MaterialTransactionType.WASTE.equals(type)
                || MaterialTransactionType.ORDER.equals(type)) {
            helper.setText(R.id.material_status_operate,
                    DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime().longValue()));
            helper.setTextColor(R.id.material_status_operate, helper.itemView.getResources().getColor(R.color.color_999999));
            // These views are hidden with GONE here, and the other branch makes them VISIBLE
            // again, so a recycled row is restored.
            helper.setGone(R.id.item_bottom, false);
            helper.setGone(R.id.item_divide, false);
        } else {
            helper.setVisible(R.id.item_bottom, true);
            helper.setVisible(R.id.item_divide, true);
        }

    }
}
