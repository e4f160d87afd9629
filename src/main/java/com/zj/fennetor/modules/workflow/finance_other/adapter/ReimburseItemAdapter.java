/*
 * Lists reimbursement detail items in a RecyclerView. onCreateViewHolder inflates each row and
 * wraps it in a PersonViewHolder, which looks up the row's text views and registers itself as
 * click handler. onBindViewHolder then fills those views from the list entry at the given position
 * and records that position in the holder. Taps on a row or its delete text are passed, with that
 * stored position, to the OnRecyclerViewListener set through setOnRecyclerViewListener. The list
 * is held by reference, so the count and contents follow the caller's list at the time
 * RecyclerView asks.
 */
package com.zj.fennetor.modules.workflow.finance_other.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.DocReimbursementItem;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class ReimburseItemAdapter extends RecyclerView.Adapter {
	private OnRecyclerViewListener onRecyclerViewListener;

	private List<DocReimbursementItem> mList;
	private Context mContext;
	/**
	 * Display flag from the constructor: 0 hides the delete text on every row, and any other value
	 * shows it.
	 */
	private int mark;

	public ReimburseItemAdapter(Context context, List<DocReimbursementItem> list, int flag) {
		this.mContext = context;
		this.mList = list;
		this.mark = flag;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with a null parent drops the layout's own root layout params, so full width
		// and wrapped height are set by hand below.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.listview_item_reimburse_item, null);
		// 指定我们要构建的view的 布局的参数啊
		view.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return new PersonViewHolder(view);
	}

	@SuppressLint("SetTextI18n")
    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PersonViewHolder mholder = (PersonViewHolder) holder;
		DocReimbursementItem mDocReimburseItem = mList.get(position);
		// Stored before the null check, so taps on this row report the current position even when
		// the entry is null; a null entry leaves the recycled row's old text and visibility
		// untouched.
		mholder.position = position;
		if (mDocReimburseItem != null) {

			// Numbering is 1-based: position 0 reads "报销明细(1)".
			mholder.reimbursement_index.setText("报销明细(" + (position + 1) + ")");

			if(mark==0){
				mholder.reimbursement_del.setVisibility(View.GONE);
			}else{
				mholder.reimbursement_del.setVisibility(View.VISIBLE);
			}

			// A zero price clears the amount field. Type and note are likewise cleared when they
			// are empty.
			if (mDocReimburseItem.getPrice() != 0) {

				Double price = mDocReimburseItem.getPrice();

				mholder.reimbursement_amount.setText(NumUtil.formatNum(price));
			} else {
				mholder.reimbursement_amount.setText("");
			}
			if (!TextUtils.isEmpty(mDocReimburseItem.getType()))
				mholder.reimbursement_type.setText(mDocReimburseItem.getType());
			else
				mholder.reimbursement_type.setText("");
			if (!TextUtils.isEmpty(mDocReimburseItem.getNote()))
				mholder.reimburse_notes.setText(mDocReimburseItem.getNote());
			else
				mholder.reimburse_notes.setText("");
		}

	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	// 得到某个条目的id值
	public long getItemId(int position) {
		return 0;
	}

	class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
			View.OnLongClickListener {
		public TextView reimbursement_index;
		public RelativeLayout rootView;
		public TextView reimbursement_amount;
		public TextView reimbursement_del;
		public TextView reimbursement_type;
		public TextView reimburse_notes;
		private List<Resource> resList=new ArrayList<>();
		public int position;

		public PersonViewHolder(View view) {
			super(view);
			reimbursement_index = (TextView) view.findViewById(R.id.reimbursement_index);
			reimbursement_del = (TextView) view.findViewById(R.id.reimbursement_del);
			reimbursement_amount = (TextView) view.findViewById(R.id.reimbursement_amount);
			rootView = (RelativeLayout) view.findViewById(R.id.list_ll_car_item);
			reimbursement_type = (TextView) view.findViewById(R.id.reimbursement_type);
			reimburse_notes = (TextView) view.findViewById(R.id.reimburse_notes);

			// The delete text and the row root share this onClick, so the listener tells them
			// apart by the view it receives.
			reimbursement_del.setOnClickListener(this);

			rootView.setOnClickListener(this);
			rootView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onRecyclerViewListener != null) {
				onRecyclerViewListener.onItemClick(position, v);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Returns the listener's answer as the consumed flag; without a listener the long
			// press is reported as not consumed.
			if (onRecyclerViewListener != null) {
				return onRecyclerViewListener.onItemLongClick(position, v);
			}
			return false;
		}

	}

	public interface OnRecyclerViewListener {
		void onItemClick(int position, View view);

		boolean onItemLongClick(int position, View view);
	}

	/**
	 * Holders read this field on each click, so a later call also takes effect for rows already on
	 * screen.
	 */
	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	
}
