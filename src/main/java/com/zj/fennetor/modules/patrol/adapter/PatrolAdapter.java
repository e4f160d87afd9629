/*
 * Shows inspection tasks in a RecyclerView, one row per task with a status label and a formatted
 * time. The adapter keeps its own list of tasks, which addAll and clear change. Each bind stores
 * the row's index in its ViewHolder. The holder's click handlers pass that index to the shared
 * ItemListener, so a caller can fetch the task with getItem.
 */
package com.zj.fennetor.modules.patrol.adapter;

import android.support.v7.widget.RecyclerView;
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

public class PatrolAdapter extends RecyclerView.Adapter<PatrolAdapter.ViewHolder> {
	/**
	 * Rows owned by the adapter; the constructor copies the given items in, and a null argument
	 * leaves it empty.
	 */
	private List<InspectionTask> data = new ArrayList<>();
	/**
	 * Optional; while it is null, clicks and long clicks on rows do nothing beyond being consumed.
	 */
	private ItemListener itemListener;

	public PatrolAdapter(List<InspectionTask> data) {
		if (data != null) {
			this.data.addAll(data);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_patrol, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		InspectionTask model = data.get(position);
		// Only a finished task shows its last update time; every other status shows the begin
		// time, and a null time leaves the date text as it was.
		if (holder != null && model != null) {
			holder.setPosition(position);
			Long beginTime = model.getBeginTime();
			Long endTime = model.getUpdateTime();
			String status = model.getStatus();
			TextView statusView = holder.getStatus();
			TextView dateView = holder.getDate();
			// Comparing against the literal keeps a null status from throwing and sends it to the
			// in-progress branch.
			if ("FINISH".equals(status)) {
				statusView.setText("已完成");
				statusView.setTextColor(statusView.getResources().getColor(R.color.color_46ad6b));
				if (endTime != null)
					dateView.setText(
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTime)));
			} else {
				statusView.setText("巡检中");
				statusView.setTextColor(statusView.getResources().getColor(R.color.color_ff706c));
				if (beginTime != null)
					dateView.setText(
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(beginTime)));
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
	 * Changes the list without notifying the RecyclerView, so the caller has to call a notify
	 * method afterwards for the rows to refresh.
	 */
	public void addAll(List<InspectionTask> list) {
		if (this.data != null && list != null) {
			this.data.addAll(list);
		}
	}

	/**
	 * Like addAll, this does not notify the RecyclerView by itself.
	 */
	public void clear() {
		if (this.data != null) {
			this.data.clear();
		}
	}

	public InspectionTask getItem(int position) {
		// Returns null instead of throwing when position is at or past the end, e.g. position 5 on
		// a 5-item list.
		return (this.data != null && this.data.size() > position) ? this.data.get(position) : null;
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
		private int position;
		private TextView date;
		private TextView status;

		public ViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			date = (TextView) itemView.findViewById(R.id.patrol_date);
			status = (TextView) itemView.findViewById(R.id.patrol_status);
		}

		/**
		 * Records the index from the most recent bind, which the click handlers report.
		 */
		public void setPosition(int position) {
			this.position = position;
		}

		public TextView getDate() {
			return date;
		}

		public TextView getStatus() {
			return status;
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
			// Returning true consumes the long press, so a normal click is not also delivered for
			// it.
			return true;
		}
	}

	public interface ItemListener {
		public void onItemClick(View view, int position);

		public void onItemLongClick(View view, int position);
	}
}
