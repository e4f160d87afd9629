/*
 * Shows selectable material types as Good items, each bound to a checkbox state and a name.
 */
package com.zj.fennetor.modules.work.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;

/**
 *  装载计量材料类型适配器
 */

public class LoadMeterGoodAdapter extends BaseQuickAdapter<LoadMeterGoodAdapter.Good, BaseViewHolder> {

	public LoadMeterGoodAdapter() {
		super(R.layout.recyclerview_item_load_meter_good);
	}

	@Override
	protected void convert(BaseViewHolder helper, Good item) {
		helper.setChecked(R.id.check, item.isCheck);
		helper.setText(R.id.tv_name, item.name);
	}

	public static class Good {
		public boolean isCheck ;
		public String name ;
		/**
		 * Returns 1 when the item is checked and 0 otherwise.
		 */
		public int getCompareInt() {
			return isCheck ? 1 : 0 ;
		}
		public Good(boolean isCheck, String name) {
			this.isCheck = isCheck;
			this.name = name;
		}

		@Override
		public boolean equals(Object obj) {
			// Two Goods are equal when their names match, whatever their check state, so list
			// lookups such as contains or indexOf find an item by name alone.
			return ((Good)obj).name.equals(name);
		}
	}
}
