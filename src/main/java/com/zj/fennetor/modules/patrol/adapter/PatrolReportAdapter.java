/*
 * Lists inspection report routing entries, each row with a formatted time and a colored result
 * label. A result code picks an index into two parallel lists: statusData at that index gives the
 * text and colors gives the color resource. The adapter owns its list and stores the bound index
 * in each ViewHolder. It reports clicks and long clicks with that index to an optional
 * ItemListener.
 */
package com.zj.fennetor.modules.patrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.patrol.InspectionReportRouting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PatrolReportAdapter extends RecyclerView.Adapter<PatrolReportAdapter.ViewHolder> {
	private List<InspectionReportRouting> data = new ArrayList<>();
	/**
	 * Indexes line up with colors: 0 is used for "OK", 1 for "WARNING" and 2 for "ERROR".
	 */
	private List<String> statusData = Arrays.asList("正常", "警告", "错误");
	/**
	 * Color resource ids, resolved through the view's Resources when a row is bound.
	 */
	private List<Integer> colors = Arrays.asList(R.color.color_6ad6b4, R.color.color_ff8d49,
			R.color.color_ff706c);
	private ItemListener itemListener;

	public PatrolReportAdapter(List<InspectionReportRouting> data) {
		if (data != null) {
			this.data.addAll(data);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrol_report, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		InspectionReportRouting model = data.get(position);
		if (holder != null && model != null) {
			holder.setPosition(position);
			Long time = model.getTime();
			String status = model.getStatus();
			if (time != null) {
				// A formatting failure is only printed, leaving the date text as it was.
				try {
					holder.date.setText(
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// For example, "WARNING" picks index 1, giving the second label and the second color.
			// A null status, or a code outside the three, changes neither text nor color.
			if ("OK".equals(status)) {
				holder.status.setText(statusData.get(0));
				holder.status.setTextColor(
						holder.status.getResources().getColor(colors.get(0)));
			} else if ("WARNING".equals(status)) {
				holder.status.setText(statusData.get(1));
				holder.status.setTextColor(
						holder.status.getResources().getColor(colors.get(1)));
			} else if ("ERROR".equals(status)) {
				holder.status.setText(statusData.get(2));
				holder.status.setTextColor(
						holder.status.getResources().getColor(colors.get(2)));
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
	 * Changes the list without notifying the RecyclerView; the caller must trigger a refresh.
	 */
	public void addAll(List<InspectionReportRouting> list) {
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

	public InspectionReportRouting getItem(int position) {
		// Returns null rather than throwing when position is at or past the end of the list.
		return (this.data != null && this.data.size() > position) ? this.data.get(position) : null;
	}

	public interface ItemListener {
		public void onItemClick(View view, int position);

		public void onItemLongClick(View view, int position);
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
		private TextView date;
		private TextView status;
		private int position;

		public ViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			date = (TextView) itemView.findViewById(R.id.patrol_report_date);
			status = (TextView) itemView.findViewById(R.id.patrol_report_status);
		}

		public TextView getDate() {
			return date;
		}

		public TextView getStatus() {
			return status;
		}

		/**
		 * Set on each bind; the click handlers report this index, not the holder's adapter
		 * position.
		 */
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
			// Returning true consumes the long press, so no normal click follows it.
			return true;
		}
	}

}
