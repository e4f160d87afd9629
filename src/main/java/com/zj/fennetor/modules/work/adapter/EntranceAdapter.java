/*
 * Lists EntranceInfo records, one row each, showing the door number, the formatted active time and
 * a direction label. getView inflates a row once, keeps its three text views in a ViewHolder tag
 * for reuse, and rewrites all three texts on every bind so recycled rows show no stale values. The
 * two private helpers can put an icon or a colored, time-stamped label on the status view.
 */
package com.zj.fennetor.modules.work.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.EntranceInfo;
import com.zj.fennetor.util.DateUtils;

import java.util.List;

// 出入场记录 Adapter
public class EntranceAdapter extends BaseAdapter {

	private Context mContext;

	private List<EntranceInfo> mEntranceInfoList;

	public EntranceAdapter(Context context, List<EntranceInfo> mEntranceInfoList) {
		super();
		this.mContext = context;
		this.mEntranceInfoList = mEntranceInfoList;
	}

	@Override
	public int getCount() {
		return mEntranceInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows read mEntranceInfoList by position, not through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntranceInfo entranceInfo = mEntranceInfoList.get(position);
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.listview_item_sign_history, null);
			holder.doorNum = (TextView) convertView.findViewById(R.id.tv_door_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.doorNum.setText(String.format("门号：%s", entranceInfo.getDoorNum()));
		// When the formatted time is null or empty, the row shows -- instead.
		String strTime = DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", entranceInfo.getActiveTime());
		if (TextUtils.isEmpty(strTime)) {
			strTime = "--";
		}
		// isInDoor 1 marks entry and 2 marks exit; any other value, such as 0, shows 未知 with the
		// same time.
		if (entranceInfo.getIsInDoor() == 1) {
			holder.time.setText(strTime);
			holder.status.setText("进场");
		} else if (entranceInfo.getIsInDoor() == 2) {
			holder.time.setText(strTime);
			holder.status.setText("出场");
		} else {
			holder.time.setText(strTime);
			holder.status.setText("未知");
		}
		return convertView;
	}

	private void setStatusDrawable(ViewHolder holder, int resId) {
		// A resId of 0 removes the left icon; otherwise the drawable gets bounds of its minimum
		// size, because setCompoundDrawables draws with the bounds already set on it.
		if (resId == 0) {
			holder.status.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.status.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private void setStatusText(ViewHolder holder, EntranceInfo entranceInfo, String text, int color) {
		SpannableString sps = new SpannableString(String.format("%s：%s", text,
				DateUtils.getDateFormat("HH:mm:ss", entranceInfo.getActiveTime())));
		// The color span covers characters 0 to 4 of the text, end exclusive.
		sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.status.setText(sps);
	}

	class ViewHolder {
		TextView doorNum;
		TextView time;
		TextView status;
	}
}
