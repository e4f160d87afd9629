/*
 * Binds a list of InquiryModel items to rows showing material name, model code, a unit label and
 * an amount, with an editable amount field in mode 2. Edits flow back through one shared
 * TextWatcher: a row's focus listener records its position in etFocusPos, and afterTextChanged
 * stores the typed text as amountStr on the item at that position. The watcher is added when a row
 * is attached to the window and removed when it is detached. The same hooks hide the keyboard or
 * restore focus for the focused row. Clicks and long clicks are passed with the bound position to
 * an optional OnRecyclerViewListener.
 */
package com.zj.fennetor.modules.workflow.budget_new.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class BudgetInquiryListAdapter extends RecyclerView.Adapter {
    private java.util.List<InquiryModel> mList;
    private Context mContext;
    /**
     * Display mode chosen by the caller; onBindViewHolder handles 0, 1 and 2, and any other value
     * leaves visibility as inflated or as last set on a recycled row.
     */
    private int mark ;
    // Position of the item whose amount field last gained focus
    int etFocusPos=-1;
    /**
     * Fetched once in the constructor and used to hide the keyboard when the focused row is
     * detached.
     */
    InputMethodManager inputMethodManager;
    public BudgetInquiryListAdapter(Context content, java.util.List<InquiryModel> List,int mark) {
        mContext = content;
        mList = List;
        this.mark=mark;
        inputMethodManager = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);

    }




    /**
     * Runs when a row scrolls off or is recycled. Removing the shared watcher first stops text
     * later set on this field, for example by a rebind for another item, from being written into
     * the list. The keyboard is hidden only if this row holds the recorded focus position.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        PersonViewHolder viewHolder = (PersonViewHolder) holder;
        viewHolder.choose_material_amount.removeTextChangedListener(textWatcher);
        viewHolder.choose_material_amount.clearFocus();
        if(etFocusPos == viewHolder.getAdapterPosition()){
            inputMethodManager.hideSoftInputFromWindow(viewHolder.choose_material_amount.getWindowToken(), 0);
        }
    }
    /**
     * Puts the watcher back so typing reaches the model again. If this row is the one last
     * focused, focus returns to its field with the cursor after the last character; for "12.5" the
     * selection goes to index 4.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        PersonViewHolder viewHolder = (PersonViewHolder) holder;
        viewHolder.choose_material_amount.addTextChangedListener(textWatcher);
        if(etFocusPos == holder.getAdapterPosition()){
            viewHolder.choose_material_amount.requestFocus();
            viewHolder.choose_material_amount.setSelection(viewHolder.choose_material_amount.getText().length());

        }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PersonViewHolder holder = null;
        View view = null;
        // Inflating with a null parent drops the root's layout attributes, so full width and
        // wrap-content height are set explicitly on the next line.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_budget_add_inquiry_list, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder = new PersonViewHolder(view);
        return holder;
    }



    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonViewHolder h = (PersonViewHolder) holder;
        InquiryModel  inquiryModel  = mList.get(position);
        // Kept on the holder so click callbacks report the position this row was last bound to.
        h.position=position;
        if (inquiryModel  != null) {
            // Name and code are only set when non-empty; otherwise a recycled row keeps whatever
            // text it already showed.
            if (!TextUtils.isEmpty(inquiryModel .getMaterialName())) {
                h.choose_material_name.setText(inquiryModel.getMaterialName());
            }
            if (!TextUtils.isEmpty(inquiryModel .getCode())) {
                h.material_num.setText( "型号编号: "+ inquiryModel.getCode());
            }
            // The amount field starts from amountStr. A non-zero amount below fills it with
            // the formatted number only while amountStr is empty.
            h.choose_material_amount.setText(inquiryModel.getAmountStr());
            // The listener captures this bind's position, so gaining focus marks this item as the
            // one the shared watcher writes to.
            h.choose_material_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        etFocusPos = position;
                    }

                }
            });
            // Example: amount 3 with an empty amountStr puts the formatted 3 in both the field and
            // the read-only text. Amount 3 with amountStr "2" leaves "2" in the field and shows
            // the formatted 3 in the text.
            if (inquiryModel.getAmount() != 0) {
                Double amount = inquiryModel.getAmount();
                if (TextUtils.isEmpty(inquiryModel.getAmountStr())) {
                    h.choose_material_amount.setText(NumUtil.formatNum(amount));
                }
                h.choose_material_amount_text.setText(NumUtil.formatNum(amount));
            } else {
                h.choose_material_amount_text.setText("");
            }
            if (inquiryModel.getUnitType() != MaterialUnit.OTHER) {
                h.unit.setText("数量(" + inquiryModel.getUnitType().getName() + ")");
            } else {
                //其他 (单位为材料的单位)
                h.unit.setText("数量(" + inquiryModel.getMaterialUnit() + ")");
            }
            // Mode 0 shows the amount read-only and hides the icon. Mode 1 shows it read-only with
            // the icon. Mode 2 swaps the read-only text for the editable field and shows the icon.
            switch (mark){
                case 0:
                    h.wage_add_del.setVisibility(View.GONE);
                    h.choose_material_amount.setVisibility(View.GONE);
                    h.choose_material_amount_text.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    h.wage_add_del.setVisibility(View.VISIBLE);
                    h.choose_material_amount.setVisibility(View.GONE);
                    h.choose_material_amount_text.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    h.wage_add_del.setVisibility(View.VISIBLE);
                    h.choose_material_amount.setVisibility(View.VISIBLE);
                    h.choose_material_amount_text.setVisibility(View.GONE);
                    break;
            }
        }

    }
    // Stores the typed amount on the item whose field has focus
    TextWatcher textWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // The target is etFocusPos rather than the row that fired, so the text goes to
            // whichever item last gained focus.
            mList.get(etFocusPos).setAmountStr(s.toString());
        }
    };

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, whatever its position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    /**
     * Looks up the row's views once and routes clicks on the root and the icon, and long clicks on
     * the root, to the adapter's listener.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        private List<Resource> resList = new ArrayList<Resource>();
        public RelativeLayout rootView;
        private TextView material_num,unit,choose_material_name, choose_material_amount_text;
        private EditText choose_material_amount;
         private ImageView wage_add_del;
        public int position;

        public PersonViewHolder(View view) {
            super(view);
            material_num = (TextView) view.findViewById(R.id.material_num);
            wage_add_del = (ImageView) view.findViewById(R.id.wage_add_del);
            unit = (TextView) view.findViewById(R.id.unit);
            choose_material_name = (TextView) view.findViewById(R.id.choose_material_name);
            choose_material_amount = (EditText) view.findViewById(R.id.choose_material_amount);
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
            // Without a listener the long click is not consumed.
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
