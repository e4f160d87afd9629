/*
 * The adapter keeps a private list of labels: the constructor and addAll append to it, clear
 * empties it, and none of them notifies the RecyclerView, so the caller must do that after a
 * change. onCreateViewHolder inflates item_patrol_point, ViewHolder looks up its three TextViews
 * once, and onBindViewHolder only fills them for the row's label.
 */
package com.zj.fennetor.modules.patrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.patrol.InspectionLabel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The inspection points of one task: the point's name and code, and when it was signed
 * ("未巡检" while it has not been).
 */
public class PatrolPointAdapter extends RecyclerView.Adapter<PatrolPointAdapter.ViewHolder> {
	/**
	 * Never null; a null list passed in just leaves it empty.
	 */
	private List<InspectionLabel> data = new ArrayList<>();

	public PatrolPointAdapter(List<InspectionLabel> data) {
		if (data != null) {
			// Copies the elements, so later changes to the caller's list do not reach the adapter.
			this.data.addAll(data);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patrol_point, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		InspectionLabel model = data.get(position);
		holder.name.setText(model.getName());
		holder.code.setText(model.getCode());
		// getTime is taken as epoch milliseconds; for example, 0 formats as 1970-01-01 00:00 when
		// the default time zone is UTC.
		if (model.getTime() != null) {
			holder.status.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(model.getTime())));
			// Both branches set the color, because a recycled holder keeps whatever color its
			// previous row had.
			holder.status.setTextColor(holder.status.getResources().getColor(R.color.color_6ad6b4));
		} else {
			holder.status.setText("未巡检");
			holder.status.setTextColor(holder.status.getResources().getColor(R.color.color_ff706c));
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * This only appends to the backing list. The caller must notify the RecyclerView to refresh.
	 */
	public void addAll(List<InspectionLabel> list) {
		if (list != null) {
			data.addAll(list);
		}
	}

	/**
	 * Like addAll, this leaves refreshing the view to the caller.
	 */
	public void clear() {
		data.clear();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView code;
		TextView status;

		ViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.patrol_point_name);
			code = (TextView) itemView.findViewById(R.id.patrol_point_code);
			status = (TextView) itemView.findViewById(R.id.patrol_point_status);
		}
	}
}
