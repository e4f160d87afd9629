/*
 * Binds material transactions to detail rows whose labels and buttons depend on the item's
 * direction, its status and the user's edit right. A SEND item counts as outgoing when its owner
 * warehouse equals the warehouse passed to the constructor, and as incoming otherwise. Every other
 * type shows labels built from WarehouseActivity.userOrCompany, with both buttons hidden. Revoke
 * and ensure taps are reported through the adapter's child-click listener, and only editors are
 * ever shown those buttons.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionStatus;
import com.zj.fennetor.bean.ne.materiel.MaterialTransactionType;
import com.zj.fennetor.modules.materiel.activity.WarehouseActivity;
import com.zj.fennetor.util.AuthUtil;
import com.zj.fennetor.util.DateUtils;

public class DetailAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
	/**
	 * The warehouse whose point of view decides send versus receive; it must be non-null whenever
	 * SEND items are bound, because equals is called on it.
	 */
	private String mWarehouseId;
	/**
	 * Read once from the stored role at construction, so a role change needs a new adapter.
	 */
	private boolean isEditable;

	public DetailAdapter(String warehouseId) {
		super(R.layout.recyclerview_item_rs_detail);
		mWarehouseId = warehouseId;
		isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserRole());
	}

	@Override
	protected void convert(BaseViewHolder helper, MaterialTransaction item) {
		helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
		helper.setText(R.id.tv_name, String.format("%s  %s", item.getMaterialName(), item.getFormatAmount()));
		if (MaterialType.TOOL.equals(item.getMaterialType())) {
			helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_yellow));
		} else {
			helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_blue_light));
		}
		if (MaterialTransactionType.SEND.equals(item.getType())) {
			if (mWarehouseId.equals(item.getOwnerWarehouseId())) {
				helper.setText(R.id.tv_come_from, String.format("需求方：%s", item.getToUserName()));
				helper.setText(R.id.tv_category, String.format("发出%s", item.getMaterialTypeName()));
				helper.setGone(R.id.tv_ensure, false);
				// A new outgoing item shows the revoke button with an empty status to editors and
				// the waiting text to everyone else; once signed, revoke is hidden for all users.
				if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
					helper.setText(R.id.tv_status, isEditable ? "" : "待对方签收");
					helper.setGone(R.id.tv_revoke, isEditable);
				} else {
					helper.setText(R.id.tv_status, "对方已签收");
					helper.setGone(R.id.tv_revoke, false);
				}
			} else {
				helper.setText(R.id.tv_come_from, String.format("来源：%s", item.getOwnerUserName()));
				helper.setText(R.id.tv_category, String.format("收到%s", item.getMaterialTypeName()));
				helper.setGone(R.id.tv_revoke, false);
				// New incoming items follow the same pattern: editors get the ensure button, and
				// everyone else sees the pending text.
				if (MaterialTransactionStatus.NEW.equals(item.getStatus())) {
					helper.setText(R.id.tv_status, isEditable ? "" : "待签收");
					helper.setGone(R.id.tv_ensure, isEditable);
				} else {
					helper.setGone(R.id.tv_ensure, false);
					helper.setText(R.id.tv_status, "已签收");
				}
			}
		} else {
			// Non-SEND rows put the shared static label text into all three fields.
			helper.setText(R.id.tv_come_from, "来源：" + WarehouseActivity.userOrCompany);
			helper.setText(R.id.tv_category, item.getMaterialTypeName() + WarehouseActivity.userOrCompany);
			helper.setText(R.id.tv_status, "已" + WarehouseActivity.userOrCompany);
			helper.setGone(R.id.tv_ensure, false);
			helper.setGone(R.id.tv_revoke, false);
		}
		// Both listeners are attached on every bind; a hidden button cannot be tapped, so
		// visibility alone decides which actions are available.
		helper.addOnClickListener(R.id.tv_revoke);
		helper.addOnClickListener(R.id.tv_ensure);
	}
}
