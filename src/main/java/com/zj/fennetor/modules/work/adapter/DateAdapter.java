/*
 * Renders a calendar grid of UserSignLog days, one cell per entry, tinting each cell's status
 * image by its month code and sign type and highlighting at most one selected day. Selection lives
 * in mImage_bs, one flag per position set to false in the constructor, together with lastPosition;
 * changeState updates both and calls notifyDataSetChanged, and getView reads them while binding.
 * Because getView builds a new row on every call, each rebind rebuilds the cell from the list and
 * the flags.
 */
package com.zj.fennetor.modules.work.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserSignLogType;

import java.util.List;
import java.util.Vector;

/**
 * 选择日期的适配器
 */

public class DateAdapter extends BaseAdapter {
	private int nowPosition;
	private List<UserSignLog> mList;
	private Context context;
	/**
	 * -1 means no day has been selected yet, so changeState has nothing to clear.
	 */
	private int lastPosition = -1;
	/**
	 * One flag per entry, sized once from the list passed to the constructor.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	public DateAdapter(Context context, List<UserSignLog> userSignLogs) {
		this.context = context;
		mList = userSignLogs;
		for (int i = 0; i < userSignLogs.size(); i++) {
			mImage_bs.add(false);
		}
	}

	public int getCount() {
		return mList.size();

	}

	public void setList(List<UserSignLog> userSignLogs) {
		mList = userSignLogs;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceType")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Content is bound only when a view is first inflated; a recycled view is replaced by a
		// freshly inflated one.
		if (convertView == null) {
			Holder holder = new Holder();
			Log.e("DateAdapter", "notifyDatasetChanged-->" + position);
			// 初始化条目布局
			convertView = View.inflate(context, R.layout.listview_item_date_day, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.date_state);
			holder.tv = (TextView) convertView.findViewById(R.id.date_index);
			holder.uuid = (TextView) convertView.findViewById(R.id.uuid);
			// Concatenating with an empty string hands setText a String, whatever type getLogDay
			// returns.
			holder.tv.setText("" + mList.get(position).getLogDay());
			holder.uuid.setText(mList.get(position).getId());
			if (mList != null && mList.size() > 0) {
				// Codes -3 and -1 give the gray shape and -2 the red one; -1 also grays the
				// number. Any other value chooses by type: WORK, REST or anything else, with a
				// null entry or type falling back to gray.
				switch (mList.get(position).getLogMonth()) {
					case -3://不是当月
						holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_gray_shadower_corner5dp));
						break;
					case -2: //无效考勤
						holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
						break;
					case -1:
						holder.tv.setTextColor(context.getResources().getColor(R.color.text_gray));
						holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_gray_shadower_corner5dp));
						break;
					default:
						//条目或类型为空时 设为灰色
						if (mList.get(position)==null||mList.get(position).getType()==null) {
							holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_gray_shadower_corner5dp));
						}else {
							if (mList.get(position).getType().equals(UserSignLogType.WORK)) {
								holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_pro_bottom_corner25dp));
							} else if (mList.get(position).getType().equals(UserSignLogType.REST)) {
								holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_color_6ad6b4_corner25dp));
							} else {
								holder.iv.setImageDrawable(context.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
							}
						}
						break;
				}
				// Days coded -1 never get a highlight or the selector background.
				if (mList.get(position).getLogMonth() != -1) {
					// A selected day copies its status shape onto the number's background and
					// turns the text white; an unselected day gets selector_item_nochange.
					// Example: a REST day at the selected position shows the 6ad6b4 shape behind
					// white text.
					if (mImage_bs != null && mImage_bs.elementAt(position)) {
						//无效考勤
						if (mList.get(position).getLogMonth() == -2) {
							holder.tv.setBackground(context.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
						}else{
							if (UserSignLogType.WORK.equals(mList.get(position).getType())) {
								holder.tv.setBackground(context.getResources().getDrawable(R.drawable.shape_pro_bottom_corner25dp));
								holder.tv.setTextColor(context.getResources().getColor(R.color.white));
							} else if (UserSignLogType.REST.equals(mList.get(position).getType())) {
								holder.tv.setBackground(context.getResources().getDrawable(R.drawable.shape_color_6ad6b4_corner25dp));
							} else {
								holder.tv.setBackground(context.getResources().getDrawable(R.drawable.shape_color_ff706c_corner25dp));
							}
						}

						holder.tv.setTextColor(context.getResources().getColor(R.color.white));
					} else {
						holder.tv.setBackground(context.getResources().getDrawable(R.drawable.selector_item_nochange));
					}
				}
			}
			convertView.setTag(holder);
		} else {
			Holder h = (Holder) convertView.getTag();
			return getView(position, null, parent);
		}
		return convertView;
	}

	/**
	 * 改变Item的状态
	 *
	 * @param position
	 */
	public void changeState(int position) {
		// 这里记录上次的checked状态，如果上次有条目被勾选，就把记录上次选择状态的Vector的
		// 对应position 的数据变为checked = false,勾选去掉。
		if (lastPosition != -1) {
			mImage_bs.setElementAt(false, lastPosition);
		}
		// 改变当前的状态，如果checked == true ，变为flase，否则变为true，并且记录变化后的position.
		mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
		// Tapping the same day twice keeps it selected: its flag is first cleared as lastPosition
		// and then toggled back to true. Tapping day 5 after day 3 clears 3 and sets 5, so at most
		// one flag is true.
		lastPosition = position;
		// Rebinding depends on getView inflating a fresh row for every position, recycled or
		// not.
		notifyDataSetChanged();

	}

	/**
	 * Views of one day cell; uuid holds the log id as text next to the visible day number.
	 */
	class Holder {
		ImageView iv;
		TextView tv;
		TextView uuid;
	}

}
