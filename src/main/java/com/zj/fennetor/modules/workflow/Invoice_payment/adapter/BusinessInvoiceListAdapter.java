/*
 * Binds business contract invoices to rows of listview_item_invoice_list, one row per list entry.
 * onBindViewHolder copies the invoice fields into a PersonViewHolder and fills a five-column
 * picture grid. The mark given at construction decides whether the delete text is visible. Clicks
 * on the delete text and on the row, and long clicks on the row, all reach the one
 * OnRecyclerViewListener together with the position stored in the holder at bind time. A tapped
 * picture opens PhotoActivity.
 */
package com.zj.fennetor.modules.workflow.Invoice_payment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PicSelectView;
import android.widget.RelativeLayout;
import android.widget.SimplePhotoClickListener;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.DocBusinessContractInvoice;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.modules.main.PhotoActivity;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Read-only rows of a business contract invoice workflow (one per invoice, all pictures of each).
 */
public class BusinessInvoiceListAdapter extends RecyclerView.Adapter {

    private List<DocBusinessContractInvoice> mList;
    private Context mContext;
    /**
     * Only 0 and 1 change the delete text's visibility; any other value leaves whatever the layout
     * or an earlier bind of a recycled holder set.
     */
    private int mark;

    /**
     * The list is kept as given and must not be null, because getItemCount calls size on it.
     */
    public BusinessInvoiceListAdapter(Context context, List<DocBusinessContractInvoice> data, int mark) {
        mContext = context;
        mList = data;
        this.mark = mark;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters from the XML are dropped; the
        // next lines give the row full width and wrap-content height instead.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listview_item_invoice_list, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return new PersonViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {

        PersonViewHolder holder = (PersonViewHolder) viewholder;
        final DocBusinessContractInvoice map = mList.get(position);
        // Kept on the holder so the click handlers report the row most recently bound into it.
        holder.position = position;

        // A null entry skips every setter, so a recycled holder keeps the texts of the invoice it
        // showed before.
        if (map != null) {
            holder.invoice_index.setText("发票明细(" + (position + 1) + ")");
            // mark 0 shows the delete button, mark 1 hides it
            if (mark == 0) {
                holder.invoice_del.setVisibility(View.VISIBLE);
            }
            if (mark == 1) {
                holder.invoice_del.setVisibility(View.GONE);
            }
            // Types other than 0 and 1 show an empty type text.
            switch (map.getInvoiceType()) {
                case 0:
                    holder.invoice_type.setText("增值税专用发票");
                    break;
                case 1:
                    holder.invoice_type.setText("增值税普通发票");
                    break;
                default:
                    holder.invoice_type.setText("");
                    break;
            }
            // Empty or null strings are set to "" rather than skipped, so a recycled holder never
            // keeps a previous invoice's category, code, number or address.
            if (!TextUtils.isEmpty(map.getCategoryStr())) {
                holder.invoice_mold.setText(map.getCategoryStr());
            } else {
                holder.invoice_mold.setText("");
            }
            holder.invoice_name.setText(map.getName());
            Double totalTaxPrice = map.getTotalTaxPrice();
            // Amounts go through NumUtil.formatNum and get the 元 suffix; the three amounts here
            // are the total with tax, the tax and the price.
            holder.invoice_amount.setText(NumUtil.formatNum(totalTaxPrice) + "元");
            // The tax rate is held as a fraction and scaled to a percentage number before
            // formatting, e.g. 0.13 becomes 13.0.
            holder.tax_rate.setText(NumUtil.getTaxRateString(map.getTaxRate() * 100));
            Double tax = map.getTax();
            holder.tax_amount.setText(NumUtil.formatNum(tax) + "元");
            Double price = map.getPrice();
            holder.temp_amount.setText(NumUtil.formatNum(price) + "元");
            // docTime is taken as epoch milliseconds and printed as year-month-day in the device's
            // default time zone.
            holder.invoice_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(map.getDocTime())));
            if(!TextUtils.isEmpty(map.getCode())) {
                holder.invoice_num.setText(map.getCode());
            } else {
                holder.invoice_num.setText("");
            }
            if(!TextUtils.isEmpty(map.getNumber())) {
                holder.invoice_id.setText(map.getNumber());
            } else {
                holder.invoice_id.setText("");
            }
            if(!TextUtils.isEmpty(map.getAddress())) {
                holder.invoice_address.setText(map.getAddress());
            } else {
                holder.invoice_address.setText("");
            }
            // The list is rebuilt on each bind from the pictures' qiniu URLs; a null picture list
            // gives an empty grid.
            List<String> list = new ArrayList<>();
            if (map.getInvoicePicList() != null) {
                for (Resource res : map.getInvoicePicList()) {
                    list.add(res.getQiniuUrl());
                }
            }
            holder.pic_annex.setPhotoPaths(list);
        }
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);

        boolean onItemLongClick(int position, View view);
    }

    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public RelativeLayout rootView;
        public int position;
        public TextView invoice_index, invoice_del;
        private TextView invoice_type, invoice_name, invoice_amount, tax_rate, tax_amount,
                temp_amount, invoice_date, invoice_num, invoice_id, invoice_address, invoice_mold;
        private PicSelectView pic_annex;

        public PersonViewHolder(View view) {
            super(view);

            invoice_index = (TextView) view.findViewById(R.id.invoice_index);
            invoice_del = (TextView) view.findViewById(R.id.invoice_del);
            invoice_type = (TextView) view.findViewById(R.id.invoice_type);
            invoice_name = (TextView) view.findViewById(R.id.invoice_name);
            invoice_amount = (TextView) view.findViewById(R.id.invoice_amount);
            tax_rate = (TextView) view.findViewById(R.id.tax_rate);
            tax_amount = (TextView) view.findViewById(R.id.tax_amount);
            temp_amount = (TextView) view.findViewById(R.id.temp_amount);
            invoice_date = (TextView) view.findViewById(R.id.invoice_date);
            invoice_num = (TextView) view.findViewById(R.id.invoice_num);
            invoice_id = (TextView) view.findViewById(R.id.invoice_id);
            invoice_address = (TextView) view.findViewById(R.id.invoice_address);
            pic_annex = (PicSelectView) view.findViewById(R.id.pic_annex);
            invoice_mold = (TextView) view.findViewById(R.id.invoice_mold);
            pic_annex.setHorizontalSpacing(10);
            pic_annex.setVerticalSpacing(10);
            pic_annex.setMaxPicCount(5);
            pic_annex.setNumColumns(5);
            // Display only: no add tile.
            pic_annex.needAdd(false);
            pic_annex.setOnPhotoClickListener(new SimplePhotoClickListener() {
                @Override
                public void onPhotoClick(int i) {
                    // The tapped path and an array of all the row's paths are passed on; mContext
                    // is cast to Activity, so the adapter must be built with an Activity context.
                    PhotoActivity.launchMe((Activity) mContext, null, pic_annex.getPhotoPaths().get(i), pic_annex.getPhotoPaths().toArray(new String[pic_annex.getPhotoPaths().size()]));
                }

                @Override
                public void onAddClick() {

                }

                @Override
                public void onPhotoLongClick(int position) {

                }
            });
            rootView = (RelativeLayout) view.findViewById(R.id.list_ll_car_item);
            // The delete text and the row root share this one onClick, so the listener tells them
            // apart by the view it receives.
            invoice_del.setOnClickListener(this);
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
            if (onRecyclerViewListener != null) {
                // The listener's result decides whether the long click is consumed; with no
                // listener it is not consumed.
                return onRecyclerViewListener.onItemLongClick(position, v);
            }
            return false;
        }
    }

}
