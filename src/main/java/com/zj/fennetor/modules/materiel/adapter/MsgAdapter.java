/*
 * Binds each MaterialTransaction to a received-message row with its time, name and amount, source
 * user and type, colouring the name for TOOL versus other types. Exactly one of the ensure button
 * and the status view is visible in each row. Editors see the button, whose taps go to the
 * adapter's child-click listener, and everyone else sees the status.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.DateUtils;

/**
 * 消息列表
 */

public class MsgAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
	/**
	 * Computed once from the stored role at construction; later role changes are not picked up.
	 */
	boolean isEditable;

	public MsgAdapter() {
		super(R.layout.recyclerview_item_msg);
		isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
	}

	@Override
	protected void convert(BaseViewHolder helper, MaterialTransaction item) {
		helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
		helper.setText(R.id.tv_name, item.getMaterialName() + "  " + item.getFormatAmount());
		helper.setText(R.id.tv_come_from, String.format("来源：%s", item.getOwnerUserName()));
		helper.setText(R.id.tv_category, "收到" + item.getMaterialTypeName());

		if (MaterialType.TOOL.equals(item.getMaterialType())) {
			helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_yellow));
		} else {
			helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_blue_light));
		}
		helper.setGone(R.id.btn_ensure, isEditable);
		helper.setGone(R.id.tv_status, !isEditable);
		helper.addOnClickListener(R.id.btn_ensure);
	}
}
