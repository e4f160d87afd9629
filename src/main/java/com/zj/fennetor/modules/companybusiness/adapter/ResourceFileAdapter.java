/*
 * Binds a list of DocFile entries into rows of listview_item_res_file, filling each row's type
 * icon, name, size and update time, then adjusting the row's controls by the adapter-wide mode
 * held in state. onCreateViewHolder inflates a row, and PersonViewHolder finds its views, resets
 * them to a collapsed head with no action icon, and wires clicks. onBindViewHolder fills the row
 * and records its position in the holder. Clicks and long clicks go to the single
 * OnRecyclerViewListener, which receives the position, the current mode and the shown name. The
 * mode is read both while binding and at click time, so changeState affects callbacks at once but
 * changes a row's look only after that row is rebound.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.app.AppPreferenceCenter;
import com.zj.fennetor.bean.ne.materiel.DocFileStatus;
import com.zj.fennetor.bean.ne.work.DocFile;
import com.zj.fennetor.util.DataUtil;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

public class ResourceFileAdapter extends RecyclerView.Adapter {
	/**
	 * Backing list, read by position; a null list gives zero items in getItemCount.
	 */
	private List<? extends DocFile> mList;
	private Context mContext;
	private int state;// 0为正常状态,1为展示重命名状态,2为显示删除图片,3展示多选状态,5和7为显示上传图片,6为显示接收状态

	private View dialogView;
	private AppPreferenceCenter mCenter;

	public ResourceFileAdapter(Context mContext, List<? extends DocFile> listObj,
							   int state) {
		this.mContext = mContext;
		this.mList = listObj;
		this.state = state;
	}

	/**
	 * Only stores the new mode and asks nothing to rebind, so rows already shown keep their old
	 * controls until the caller refreshes the list, while clicks report the new mode immediately.
	 */
	public void changeState(int state) {
		this.state = state;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
													  int viewType) {
		// Inflating with a null parent drops the root's layout attributes, so the width and height
		// are set explicitly afterwards to fill the row width and wrap the content.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listview_item_res_file, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return new PersonViewHolder(view);
	}





	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
								 final int position) {

		final PersonViewHolder personViewHolder = (PersonViewHolder) holder;

		// 文件类型及对应的图标
		final DocFile data = mList.get(position);
		// type and listicons are parallel arrays: the name at index i selects the icon at index i.
		String[] type = {"WORD","EXCEL","PPT","PDF","IMAGE","VIDEO","AUDIO","TXT","CAD","OTHER"};
		int[] listicons = {R.drawable.icon_res_files_word,R.drawable.icon_res_files_excel,R.drawable.icon_res_files_ppt,
				R.drawable.icon_res_file_pdf,R.drawable.icon_res_files_image,R.drawable.icon_res_files_video,
				R.drawable.icon_res_files_audio,R.drawable.icon_res_files_txt,R.drawable.icon_res_files_cad,R.drawable.icon_res_files_others};
		// The OTHER icon is loaded first as the fallback, and a later exact, case-sensitive match
		// replaces it. For example, type "PDF" matches index 3 and loads icon_res_file_pdf, while
		// "pdf" or an unknown name keeps the OTHER icon.
		ImageLoader.load(mContext, listicons[9], personViewHolder.iv_res_type);
		if (data.getType() != null && !data.getType().equals("")) {

			for (int i = 0; i < type.length; i++){
				if (type[i].equals(data.getType())) {
					ImageLoader.load(mContext, listicons[i], personViewHolder.iv_res_type);
				}
			}
		}
		if (data.getName() != null && !data.getName().equals("")) {
			personViewHolder.tv_res_name.setText(data
					.getName());
		} else {
			personViewHolder.tv_res_name.setText("未命名");
		}
		personViewHolder.tv_res_size.setText(DataUtil
				.getCapacity(data.getSize()));
		// An update time of 0 is treated as missing and leaves the time text blank, which also
		// clears text left over from a recycled row.
		if (data.getUpdateTime() != 0) {
			String time = DateUtils.getDateFormat("yyyy-MM-dd",
					data.getUpdateTime());
			String timetwo = DateUtils.getDateFormat("yyyy-MM-dd  HH:mm",
					data.getUpdateTime());
			// The date part is replaced only when it equals today's string from getToday_Str, so a
			// time today at 09:30 shows as "今天  09:30" and older times keep the full date.
			if (time.equals(DateUtils.getToday_Str())) {
				timetwo = timetwo.replace(time, "今天");
			}

			personViewHolder.tv_res_time.setText(timetwo);
		} else {
			personViewHolder.tv_res_time.setText("");
		}

		// The checkbox is set from the item's own flag on every bind, so a recycled holder doesn't
		// carry another item's check.
		if (data.isIschecked()) {
			personViewHolder.check.setChecked(true);
		} else {
			personViewHolder.check.setChecked(false);
		}

		switch (state) {
			case 0:
				// 正常显示
				personViewHolder.iv_res_action_del.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = personViewHolder.rl_head
						.getLayoutParams();
				// A zero-width head collapses the area that holds the checkbox; multi-select mode
				// widens it to WRAP_CONTENT.
				layoutParams.width = 0;
				personViewHolder.rl_head.setLayoutParams(layoutParams);
				personViewHolder.check.setVisibility(View.GONE);
				break;
			case 1:
				// 重命名
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);
				ImageLoader.load(mContext, R.drawable.icon_res_rename,
						personViewHolder.iv_res_action_del);
				break;
			case 2:
				// 删除
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);
				ImageLoader.load(mContext, R.drawable.icon_res_delete,
						personViewHolder.iv_res_action_del);
				break;
			case 3:
				// 多选
				personViewHolder.check.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams paramsone = personViewHolder.rl_head
						.getLayoutParams();
				paramsone.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				personViewHolder.rl_head.setLayoutParams(paramsone);
				personViewHolder.check.setVisibility(View.VISIBLE);

				break;

			case 5:
			case 7:
				// 上传文件
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);
				ImageLoader.load(mContext, R.drawable.icon_res_upload,
						personViewHolder.iv_res_action_del);
				break;
			case 6:
				// 显示接收状态
				if (data.getCreateTime() != 0) {
					String time = DateUtils.getDateFormat("yyyy-MM-dd",
							data.getCreateTime());
					String timetwo = DateUtils.getDateFormat(
							"yyyy-MM-dd  HH:mm", data.getCreateTime());
					if (time.equals(DateUtils.getToday_Str())) {
						timetwo = timetwo.replace(time, "今天");
					}

					personViewHolder.receive_date.setText(timetwo);
				} else {
					personViewHolder.receive_date.setText("");
				}
				personViewHolder.iv_res_action_del.setVisibility(View.GONE);
				personViewHolder.tv_res_time.setVisibility(View.GONE);
				// In this mode the size view is reused to show the sender, and the time view is
				// hidden.
				personViewHolder.tv_res_size.setText("来自:"
						+ data.getFromUserName());
				layoutParams = personViewHolder.rl_head
						.getLayoutParams();
				layoutParams.width = 0;
				personViewHolder.rl_head.setLayoutParams(layoutParams);
				personViewHolder.check.setVisibility(View.GONE);
				personViewHolder.rl_receive_data
						.setVisibility(View.VISIBLE);

				// With no status the label is hidden. WAIT offers to receive the file in
				// color_ff706c, and any other status shows as already received in gray.
				if (null!=data.getDocFileStatus()){
					personViewHolder.receive_status.setVisibility(View.VISIBLE);
					if (data.getDocFileStatus().equals(DocFileStatus.WAIT)) {
						personViewHolder.receive_status.setText("立即接收");
						personViewHolder.receive_status
								.setTextColor(mContext.getResources()
										.getColor(R.color.color_ff706c));
					}else {
						personViewHolder.receive_status.setText("已接收");
						personViewHolder.receive_status
								.setTextColor(mContext.getResources()
										.getColor(R.color.text_gray));
					}
				}else {
					personViewHolder.receive_status.setVisibility(View.GONE);
				}


			default:
				break;
		}

		// Saved so the click callbacks can report which item the row currently shows.
		personViewHolder.position = position;
	}

	@Override
	public int getItemCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	/**
	 * Shared by every holder and read at click time, so setting it after rows exist still takes
	 * effect. While it is null, clicks are ignored and long clicks are not consumed.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	class PersonViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener,
			View.OnLongClickListener {
		public TextView tv_res_name;
		public TextView tv_res_size;
		public TextView tv_res_time;
		public ImageView iv_res_type;
		public ImageView iv_res_action_del;
		// 添加监听器用到的一些参数
		public RelativeLayout rootView;
		public int position;
		public RelativeLayout rl_head;
		public CheckBox check;
		public TextView receive_status;
		public TextView receive_date;
		public RelativeLayout rl_receive_data;
		// 构造函数
		public PersonViewHolder(View itemView) {
			super(itemView);
			rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_file_head);
			check = (CheckBox) itemView.findViewById(R.id.file_check);
			iv_res_type = (ImageView) itemView
					.findViewById(R.id.iv_res_type);
			iv_res_action_del = (ImageView) itemView
					.findViewById(R.id.iv_res_action_del);
			// 接收状态的内容
			receive_status = (TextView) itemView
					.findViewById(R.id.receive_status);
			rl_receive_data = (RelativeLayout) itemView
					.findViewById(R.id.rl_receive_data);
			// The new row starts in the mode 0 look: receive panel hidden, checkbox unchecked,
			// action icon hidden and head collapsed. Binding then adjusts these for the current
			// mode.
			rl_receive_data.setVisibility(View.GONE);

			check.setChecked(false);
			iv_res_action_del.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = rl_head
					.getLayoutParams();
			layoutParams.width = 0;
			rl_head.setLayoutParams(layoutParams);

			tv_res_name = (TextView) itemView.findViewById(R.id.tv_res_name);
			tv_res_size = (TextView) itemView.findViewById(R.id.tv_res_size);
			tv_res_time = (TextView) itemView.findViewById(R.id.tv_res_time);
			receive_date = (TextView) itemView.findViewById(R.id.receive_date);
			rootView = (RelativeLayout) itemView
					.findViewById(R.id.list_ll_file_item);
			rootView.setVisibility(View.VISIBLE);
			// The action icon and the whole row both route to onClick, which passes the clicked
			// view so the listener can tell them apart.
			iv_res_action_del.setOnClickListener(this);
			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onRecyclerViewListener != null) {
				// The name is read back from the row's text, so an unnamed item reports the
				// placeholder "未命名".
				onRecyclerViewListener.onItemClick(position, v, state,
						tv_res_name.getText().toString());
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (onRecyclerViewListener != null) {
				// The listener's return value decides whether the long click is consumed.
				return onRecyclerViewListener.onItemLongClick(position);
			} else {
				return false;
			}
		}
	}

	/**
	 * Implemented by the screen that uses this adapter, to react to row clicks, action-icon clicks
	 * and long clicks.
	 */
	public interface OnRecyclerViewListener {

		void onItemClick(int position, View v, int state, String name);

		boolean onItemLongClick(int position);
	}

	public void setOnRecyclerViewListener(
			OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

}
