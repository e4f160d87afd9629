/*
 * Lists inspection tasks as report rows with four fields: inspector and category, report result,
 * last update time and progress state. Each bind turns the task's codes into display text.
 * Category codes become Chinese labels, and result and progress codes become colored text through
 * Html.fromHtml. Missing values fall back to "--" or a default. The adapter owns its list, and
 * each ViewHolder keeps the bound index that its click handlers pass to an optional ItemListener.
 */
package com.zj.fennetor.modules.patrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.patrol.InspectionTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe：巡检
 */

public class PatrolReportListAdapter
		extends RecyclerView.Adapter<PatrolReportListAdapter.ViewHolder> {
	private List<InspectionTask> data = new ArrayList<>();
	private ItemListener itemListener;
	
	public PatrolReportListAdapter(List<InspectionTask> data) {
		if (data != null) {
			this.data.addAll(data);
		}
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_patrol_report_list, parent, false);
		return new ViewHolder(itemView);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		InspectionTask model = data.get(position);
		// Name and result are reset to "--" first, so a recycled row does not keep another task's
		// text when this task lacks those values.
		holder.setPosition(position);
		holder.name.setText("--");
		holder.state.setText("--");
		if (model != null) {
			String userName = model.getUserName();
			String category = model.getType();
			Long updateTime = model.getUpdateTime();
			String state = model.getReportStatus();
			String processStatus = model.getStatus();
			// The name line needs both values. For example, user "A" with type "QUALITY" shows
			// A(质量巡检), and an unknown type code is shown unchanged inside the brackets.
			if (userName != null && category != null) {
				if (category.equals("SECURITY")) {
					category = "安全巡检";
				} else if(category.equals("QUALITY")) {
					category = "质量巡检";
				}else if(category.equals("PROGRESS")) {
					category = "进度巡检";
				}
				holder.name.setText(userName + "(" + category + ")");
			}
			if (state != null) {
				// Colors come from inline HTML font tags rather than color resources. WARNING and
				// ERROR share one color and differ only in text, and an unknown result keeps "--".
				if (state.equals("OK")) {
					holder.state.setText(Html.fromHtml("<font color='#6ad6b4'>正常</font>"));
				} else if (state.equals("WARNING")) {
					holder.state.setText(Html.fromHtml("<font color='#ff706c'>警告</font>"));
				} else if (state.equals("ERROR")) {
					holder.state.setText(Html.fromHtml("<font color='#ff706c'>错误</font>"));
				}
			}
			// A time of 0 is treated like a missing one and shows "--".
			if (updateTime != null && updateTime != 0) {
				String startDate =
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(updateTime));
				holder.time.setText(startDate);
			} else {
				holder.time.setText("--");
			}
			// Anything other than PROCESS or FINISH, null included, shows 未开始; only PROCESS gets a
			// color.
			if ("PROCESS".equals(processStatus)) {
				holder.processStatus.setText(Html.fromHtml("<font color='#ff8d49'>进行中</font>"));
			} else if ("FINISH".equals(processStatus)) {
				holder.processStatus.setText("已完成");
			} else {
				holder.processStatus.setText("未开始");
			}
		}
	}
	
	@Override
	public int getItemCount() {
		return (this.data == null) ? 0 : this.data.size();
	}
	
	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}
	
	/**
	 * Does not notify the RecyclerView; the caller must trigger a refresh after adding.
	 */
	public void addAll(List<InspectionTask> list) {
		if (this.data != null && list != null) {
			this.data.addAll(list);
		}
	}
	
	/**
	 * Like addAll, this leaves notifying the RecyclerView to the caller.
	 */
	public void clear() {
		if (this.data != null) {
			this.data.clear();
		}
	}
	
	public InspectionTask getItem(int position) {
		// Returns null instead of throwing when position is at or past the end of the list.
		return (this.data != null && this.data.size() > position) ? this.data.get(position) : null;
	}
	
	public interface ItemListener {
		public void onItemClick(View view, int position);
		
		public void onItemLongClick(View view, int position);
	}
	
	public class ViewHolder extends RecyclerView.ViewHolder
			implements View.OnLongClickListener, View.OnClickListener {
		/**
		 * Index from the latest bind, reported by the click handlers.
		 */
		private int position;
		private TextView name;
		private TextView time;
		private TextView state;
		private TextView processStatus;
		
		public ViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			name = (TextView) itemView.findViewById(R.id.patrol_report_name);
			time = (TextView) itemView.findViewById(R.id.patrol_report_date);
			state = (TextView) itemView.findViewById(R.id.patrol_report_status);
			processStatus = (TextView) itemView.findViewById(R.id.patrol_report_process_status);
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if (itemListener != null) {
				itemListener.onItemClick(v, this.position);
			}
		}
		
		@Override
		public boolean onLongClick(View v) {
			if (itemListener != null) {
				itemListener.onItemLongClick(v, this.position);
			}
			// Returning true consumes the long press, so no normal click is delivered for it.
			return true;
		}
	}
}
