/*
 * Binds LoadMeterInfo items through BaseQuickAdapter into recyclerview_item_load_meter rows,
 * showing the goods names and a minute-precision time.
 */
package com.zj.fennetor.modules.work.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.LoadMeterInfo;
import com.zj.fennetor.util.DateUtils;

/**
 *  装载计量适配器
 */

public class LoadMeterAdapter extends BaseQuickAdapter<LoadMeterInfo, BaseViewHolder> {

	public LoadMeterAdapter() {
		super(R.layout.recyclerview_item_load_meter);
	}

	@Override
	protected void convert(BaseViewHolder helper, LoadMeterInfo item) {
		helper.setText(R.id.tv_name, item.getGoodListNames());
		// The time is formatted to the minute on a 24-hour clock and prefixed with 时间：.
		helper.setText(R.id.tv_time, String.format("时间：%s", DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTime())));
	}
}
