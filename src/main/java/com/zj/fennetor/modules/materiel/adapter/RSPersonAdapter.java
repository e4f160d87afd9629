/*
 * Binds each WarehouseSubItem to a personal send/receive row whose count is prefixed by its
 * direction. Sent items get a light-blue "下发" action. Received items get a yellow action reading
 * "归还" for TOOL and "退回" otherwise. The action is visible only to editors and reports taps through
 * the child-click listener.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.warehouse.WarehouseSubItem;
import com.zj.fennetor.util.AuthUtil;

/**
 * 个人  收发列表
 */

public class RSPersonAdapter extends BaseQuickAdapter<WarehouseSubItem, BaseViewHolder> {
	/**
	 * Computed once from the stored role when the adapter is built, so it decides whether the
	 * action button is shown for every row.
	 */
	private boolean isEditable;

	public RSPersonAdapter() {
		super(R.layout.recyclerview_item_rs_person);
		isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
	}

	@Override
	protected void convert(BaseViewHolder helper, WarehouseSubItem item) {
		helper.setText(R.id.tv_name, item.getMaterialName());
		helper.setText(R.id.tv_count, String.format("%s%s", item.isSend() ? "发出" : "收到", item.getFormatAmount()));
		if (item.isSend()) {
			helper.setText(R.id.tv_send, "下发");
			helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_blue_light_corner15dp);
		} else {
			helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
			if (MaterialType.TOOL.equals(item.getMaterialType())) {
				helper.setText(R.id.tv_send, "归还");
			} else {
				helper.setText(R.id.tv_send, "退回");
			}
		}
		helper.setGone(R.id.tv_send, isEditable);
		helper.addOnClickListener(R.id.tv_send);
	}
}
