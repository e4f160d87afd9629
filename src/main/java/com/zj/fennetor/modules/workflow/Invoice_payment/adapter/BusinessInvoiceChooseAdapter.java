/*
 * Shows business contract invoices as rows of type, name, amount and date. Each row has a checkbox
 * whose visibility follows the adapter's state and whose tick follows the item's ischecked flag.
 * Taps and long taps on a row go, with the row's position, to the single OnRecyclerViewListener
 * set on the adapter. The adapter never changes the flags or the list itself, so the listener must
 * update them and notify the adapter.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of linked business contract invoices. state 0 is a plain list (a tap opens the item), state 1 shows a
 * checkbox per row from the item's own checked flag (a tap toggles it in the listener).
 */
public class BusinessInvoiceChooseAdapter extends RecyclerView.Adapter {

    private List<DocBusinessContractInvoice> mList;
    private Context mContext;
    private int state;

    public BusinessInvoiceChooseAdapter(Context context, List<DocBusinessContractInvoice> data, int state) {
        mContext = context;
        // The list is kept by reference, not copied; a null list counts as zero rows.
        mList = data;
        this.state = state;
    }

    /**
     * Only stores the state. Rows already on screen keep their checkbox visibility until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void changeState(int state) {
        this.state = state;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand: full width, content
        // height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_invoice_choose, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChooseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChooseViewHolder holder = (ChooseViewHolder) viewHolder;
        // Stored on every bind, even for a null item, so a recycled holder reports the row it now
        // shows; a null item then returns before any view is set.
        holder.position = position;
        DocBusinessContractInvoice item = mList.get(position);
        if (item == null) {
            return;
        }
        // invoiceType 0 is a special VAT invoice, 1 an ordinary one
        holder.invoice_type.setText(item.getInvoiceType() == 1 ? "增值税普通发票" : "增值税专用发票");
        holder.invoice_name.setText(item.getName());
        holder.invoice_amount.setText(NumUtil.formatNum(item.getTotalTaxPrice()) + "元");
        // A docTime of 0 shows no date; other values are read as epoch milliseconds and formatted
        // as year-month-day in the device's time zone.
        holder.invoice_date.setText(item.getDocTime() != 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getDocTime())) : "");
        holder.check.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        // The tick is set even when the box is hidden, so it is already correct once the state
        // turns to 1.
        holder.check.setChecked(item.isIschecked());
    }

    public interface OnRecyclerViewListener {
        /**
         * id is the tapped view's id, which is the row itself because only the row listens for
         * clicks.
         */
        void onItemClick(int position, View v, int id);

        boolean onItemLongClick(int position);
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    class ChooseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        int position;
        CheckBox check;
        TextView invoice_type, invoice_name, invoice_amount, invoice_date;

        ChooseViewHolder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.check);
            invoice_type = (TextView) view.findViewById(R.id.invoice_type);
            invoice_name = (TextView) view.findViewById(R.id.invoice_name);
            invoice_amount = (TextView) view.findViewById(R.id.invoice_amount);
            invoice_date = (TextView) view.findViewById(R.id.invoice_date);
            // the checkbox only shows the item's flag; the row takes the tap
            check.setClickable(false);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onRecyclerViewListener != null) {
                // position is the value stored at the last bind.
                onRecyclerViewListener.onItemClick(position, v, v.getId());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // With no listener the long press is not consumed.
            return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
        }
    }
}
