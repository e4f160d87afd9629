/*
 * Binds InquiryModel items to read-only card rows showing material name, model code and a two-line
 * amount text made of a unit label and the formatted amount. The mark given at construction only
 * chooses visibility: the icon is hidden in modes 0, 1 and 2, and the amount text is also hidden
 * in mode 2. Nothing is written back to the list. Clicks on the row or the icon, and long clicks
 * on the row, are reported with the bound position to an optional OnRecyclerViewListener.
 */
package com.zj.fennetor.modules.workflow.budget_new.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.resource.Resource;
import com.zj.fennetor.bean.ne.warehouse.InquiryModel;
import com.zj.fennetor.util.qiniu.NumUtil;

import java.util.ArrayList;
import java.util.List;

public class BudgetInquiryViewCardListAdapter extends RecyclerView.Adapter {
    private java.util.List<InquiryModel> mList;
    private Context mContext;
    private int mark ;
    public BudgetInquiryViewCardListAdapter(Context content, java.util.List<InquiryModel> List,int mark) {
        mContext = content;
        mList = List;
        this.mark=mark;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PersonViewHolder holder = null;
        View view = null;
        // With a null parent the root's layout attributes are dropped, so full width and
        // wrap-content height are set explicitly on the next line.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_budget_card_inquiry_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder = new PersonViewHolder(view);
        return holder;
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder h = (PersonViewHolder) holder;
        InquiryModel inquiryModel  = mList.get(position);
        // Stored so the click handlers report the position this row was last bound to.
        h.position=position;
        if (inquiryModel  != null) {

            // Empty name or code leaves a recycled row's previous text in place.
            if (!TextUtils.isEmpty(inquiryModel .getMaterialName())) {
                h.choose_material_name.setText(inquiryModel.getMaterialName());
            }
            if (!TextUtils.isEmpty(inquiryModel .getCode())) {
                h.material_num.setText( "型号编号: "+ inquiryModel.getCode());
            }
            // An amount of 0 clears choose_material_amount_text.
            if (inquiryModel.getAmount() != 0) {
                // The title stays empty when unitType is null, so the text then starts with the
                // line break before the amount.
                String title = "";
                if (inquiryModel.getUnitType() != null) {
                    // OTHER takes the label from the material's own unit string instead of the
                    // unit type's name.
                    if (inquiryModel.getUnitType() != MaterialUnit.OTHER) {
                        title = "数量(" + inquiryModel.getUnitType().getName() + ")";
                    } else {
                        title = "数量(" + inquiryModel.getMaterialUnit() + ")";
                    }
                }
                Double amount = inquiryModel.getAmount();
                // Example: amount 4 with a unit type named X shows "数量(X)" on the first line and
                // the formatted 4 on the second.
                h.choose_material_amount_text.setText(title+"\n"+NumUtil.formatNum(amount));
            } else {
                h.choose_material_amount_text.setText("");
            }
            // Modes 0 and 1 give the same result. Any other value leaves visibility as inflated or
            // as last set on a recycled row.
            switch (mark){
                case 0:
                    h.wage_add_del.setVisibility(View.GONE);
                    h.choose_material_amount_text.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    h.wage_add_del.setVisibility(View.GONE);
                    h.choose_material_amount_text.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    h.wage_add_del.setVisibility(View.GONE);
                    h.choose_material_amount_text.setVisibility(View.GONE);
                    break;
            }
        }

    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Finds the card's views once and sends clicks on the root and the icon, and long clicks on
     * the root, to the adapter's listener with the stored position.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        private List<Resource> resList = new ArrayList<Resource>();
        public RelativeLayout rootView;
        private TextView material_num,choose_material_name, choose_material_amount_text;
        private ImageView wage_add_del;
        public int position;

        public PersonViewHolder(View view) {
            super(view);

            material_num = (TextView) view.findViewById(R.id.material_num);
            wage_add_del = (ImageView) view.findViewById(R.id.wage_add_del);
            choose_material_name = (TextView) view.findViewById(R.id.choose_material_name);
            choose_material_amount_text = (TextView) view.findViewById(R.id.choose_material_amount_text);
            rootView = (RelativeLayout) view.findViewById(R.id.list_ll_car_item);
            wage_add_del.setOnClickListener(this);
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
            // With no listener set, the long click returns false and is not consumed.
            if (onRecyclerViewListener != null) {
                return onRecyclerViewListener.onItemLongClick(position, v);
            }else {
                return false;
            }
        }
    }

    /**
     * Optional; while null, clicks do nothing and long clicks return false.
     */
    private OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(
            OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    public interface OnRecyclerViewListener {
        void onItemClick(int position, View view);
        boolean onItemLongClick(int position,View view);
    }



}
