/*
 * Binds DocFileTransaction entries into rows of listview_item_receive_file; each entry wraps an
 * optional DocFile plus a sender, a creation time and a status. onCreateViewHolder inflates a row,
 * PersonViewHolder finds its views and wires clicks, and onBindViewHolder fills icon, name, sender
 * and date before the adapter-wide mode in state decides which controls show. Modes 0 and 6 show
 * the status panel, as a receive prompt and as the other side's sign-off respectively, while the
 * editing modes hide it. Clicks go to the single OnRecyclerViewListener with the row's position,
 * the current mode and the shown name.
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
import com.zj.fennetor.bean.ne.materiel.DocFileTransaction;
import com.zj.fennetor.util.DateUtils;
import com.zj.fennetor.util.ImageLoader;

import java.util.List;

/**
 * 资源管理 接受或发送文件列表适配器
 */
public class ResourceFileReceiveAdapter extends RecyclerView.Adapter {
	/**
	 * Read by position; a null list gives zero items in getItemCount.
	 */
	private List<DocFileTransaction> mList;
	private Context mContext;
	private int state;// 0为正常状态,1为展示重命名状态,2为显示删除图片,3展示多选状态,5为显示上传图片,6为显示对方签收状态

	private View dialogView;
	private AppPreferenceCenter mCenter;


	public ResourceFileReceiveAdapter(Context mContext, List<DocFileTransaction> listObj,
									  int state) {
		this.mContext = mContext;
		this.mList = listObj;
		this.state = state;
	}

	/**
	 * Only stores the mode. Rows already bound change only after the caller triggers a rebind,
	 * while clicks see the new mode at once.
	 */
	public void changeState(int state) {
		this.state = state;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
													  int viewType) {

		// Inflating with a null parent drops the root's layout attributes, so the row width and
		// height are set explicitly afterwards.
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.listview_item_receive_file, null);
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
		final DocFileTransaction data = mList.get(position);
		// Parallel arrays: the type name at index i selects the icon at index i.
		String[] type = {"WORD","EXCEL","PPT","PDF","IMAGE","VIDEO","AUDIO","TXT","CAD","OTHER"};
		int[] listicons = {R.drawable.icon_res_files_word,R.drawable.icon_res_files_excel,R.drawable.icon_res_files_ppt,
				R.drawable.icon_res_file_pdf,R.drawable.icon_res_files_image,R.drawable.icon_res_files_video,
				R.drawable.icon_res_files_audio,R.drawable.icon_res_files_txt,R.drawable.icon_res_files_cad,R.drawable.icon_res_files_others};
		// The OTHER icon is loaded first as the fallback. An exact, case-sensitive type match
		// replaces it, so "CAD" loads icon_res_files_cad while "cad" keeps the OTHER icon.
		ImageLoader.load(mContext, listicons[9], personViewHolder.iv_res_type);
		// A transaction without a DocFile keeps the OTHER icon and shows the placeholder name.
		if (null!=data.getDocFile()){
			if (data.getDocFile().getType() != null && !data.getDocFile().getType().equals("")) {

				for (int i = 0; i < type.length; i++){
					if (type[i].equals(data.getDocFile().getType())) {
						ImageLoader.load(mContext, listicons[i], personViewHolder.iv_res_type);

					}
				}
			}
			if (data.getDocFile().getName() != null && !data.getDocFile().getName().equals("")) {
				personViewHolder.tv_res_name.setText(data.getDocFile()
						.getName());
			} else {
				personViewHolder.tv_res_name.setText("未命名");
			}
		} else {
			personViewHolder.tv_res_name.setText("未命名");
		}
		personViewHolder.tv_res_from.setText("来自: "
				+ data.getFromUserName());
		// A creation time of 0 leaves the date blank. Otherwise the date part is replaced only
		// when it equals getToday_Str's value, so a time today at 14:05 shows as "今天  14:05".
		if (data.getCreateTime() != 0) {
			String time = DateUtils.getDateFormat("yyyy-MM-dd",
					data.getCreateTime());
			String timetwo = DateUtils.getDateFormat("yyyy-MM-dd  HH:mm",
					data.getCreateTime());

			if (time.equals(DateUtils.getToday_Str())) {
				timetwo = timetwo.replace(time, "今天");
			}
			personViewHolder.receive_date.setText(timetwo);
		} else {
			personViewHolder.receive_date.setText("");
		}

		// The checkbox is set from the transaction's own flag on every bind, so recycled rows
		// don't keep another item's check.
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
				layoutParams.width = 0;
				personViewHolder.rl_head.setLayoutParams(layoutParams);
				personViewHolder.check.setVisibility(View.GONE);

				// Mode 0 is the receiving view. The status panel shows, WAIT offers "立即接收" in
				// color_ff8d49, and other statuses show "已接收" in gray.
				personViewHolder.rl_receive_data.setVisibility(View.VISIBLE);

				if (data.getDocFileStatus().equals(DocFileStatus.WAIT)) {
					personViewHolder.receive_status.setText("立即接收");
					personViewHolder.receive_status
							.setTextColor(mContext.getResources().getColor(
									R.color.color_ff8d49));
				} else {
					// 已接收
					personViewHolder.receive_status.setText("已接收");
					personViewHolder.receive_status
							.setTextColor(mContext.getResources().getColor(
									R.color.text_gray));

				}

				break;
			case 1:
				// 重命名
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);
				// Each editing mode hides the status panel, so the action icon or the checkbox
				// stands alone in the row.
				personViewHolder.rl_receive_data.setVisibility(View.GONE);
				ImageLoader.load(mContext, R.drawable.icon_res_rename,
						personViewHolder.iv_res_action_del);
				break;
			case 2:
				// 删除
				personViewHolder.rl_receive_data.setVisibility(View.GONE);
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);


				ImageLoader.load(mContext, R.drawable.icon_res_delete,
						personViewHolder.iv_res_action_del);
				break;
			case 3:
				// 多选
				personViewHolder.check.setVisibility(View.VISIBLE);

				personViewHolder.rl_receive_data.setVisibility(View.GONE);


				ViewGroup.LayoutParams paramsone = personViewHolder.rl_head
						.getLayoutParams();
				// WRAP_CONTENT widens the head to reveal the checkbox; modes 0 and 6 collapse it
				// back to width 0.
				paramsone.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				personViewHolder.rl_head.setLayoutParams(paramsone);
				personViewHolder.check.setVisibility(View.VISIBLE);

				break;

			case 5:
				// 上传文件
				personViewHolder.iv_res_action_del.setVisibility(View.VISIBLE);
				personViewHolder.rl_receive_data.setVisibility(View.GONE);

				ImageLoader.load(mContext, R.drawable.icon_res_upload,
						personViewHolder.iv_res_action_del);
				break;
			case 6:
				// 显示接收状态
				personViewHolder.iv_res_action_del.setVisibility(View.GONE);
				layoutParams = personViewHolder.rl_head
						.getLayoutParams();
				layoutParams.width = 0;
				personViewHolder.rl_head.setLayoutParams(layoutParams);
				personViewHolder.check.setVisibility(View.GONE);
				personViewHolder.rl_receive_data.setVisibility(View.VISIBLE);
				// Mode 6 is the sender's view of the same status. WAIT shows as awaiting the other
				// side's sign-off in color_ff706c, and any other status shows as signed in gray.
				if (data.getDocFileStatus().equals(DocFileStatus.WAIT)) {
					personViewHolder.receive_status.setText("待签收");
					personViewHolder.receive_status
							.setTextColor(mContext.getResources().getColor(
									R.color.color_ff706c));
				} else {
					// 对方已签收
					personViewHolder.receive_status.setText("对方已签收");
					personViewHolder.receive_status
							.setTextColor(mContext.getResources().getColor(
									R.color.text_gray));

				}
			default:
				break;

		}

		// Saved so the click callbacks report the item this recycled row currently shows.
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
	 * Shared by every holder and read at click time. While it is null, clicks do nothing and long
	 * clicks are not consumed.
	 */
	private OnRecyclerViewListener onRecyclerViewListener;

	class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		public TextView tv_res_name;
		public TextView tv_res_from;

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
			// The status panel isn't reset here; each mode handled in onBindViewHolder sets its
			// visibility.
			check.setChecked(false);
			iv_res_action_del.setVisibility(View.GONE);

			ViewGroup.LayoutParams layoutParams = rl_head
					.getLayoutParams();
			layoutParams.width = 0;
			rl_head.setLayoutParams(layoutParams);
			tv_res_name = (TextView) itemView.findViewById(R.id.tv_res_name);
			tv_res_from = (TextView) itemView.findViewById(R.id.tv_res_from);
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
				// The name comes from the row's text, so a missing DocFile or name reports the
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
