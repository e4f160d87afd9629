/*
 * Binds each MaterialTransaction to a delete-list row that shows the type and name, the remaining
 * amount and the transaction time, colouring the amount yellow for TOOL items and light blue for
 * all others.
 */
package com.zj.fennetor.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.warehouse.MaterialTransaction;
import com.zj.fennetor.bean.ne.warehouse.MaterialType;
import com.zj.fennetor.util.DateUtils;

public class DeleteListAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
	public DeleteListAdapter() {
		super(R.layout.recyclerview_item_delete_list);
	}

	@Override
	protected void convert(BaseViewHolder helper, MaterialTransaction item) {
		// Joins the type name and the material name with a full-width colon, as in "type：name".
		String mergeName = String.format("%s：%s", item.getMaterialTypeName(), item.getMaterialName());
		helper.setText(R.id.tv_name, mergeName);
		helper.setText(R.id.tv_count, String.format("余料%s", item.getFormatAmount()));
		helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
		if (MaterialType.TOOL.equals(item.getMaterialType())) {
			helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.n_yellow));
		} else {
			helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.n_blue_light));
		}
	}
}
