/*
 * Binds a list of InfoItemBean records to RecyclerView rows, each with an optional section header,
 * a mark icon, a label and an EditText whose behaviour depends on the item's total type: free
 * input, picker, or read-only count. Text typed into a row goes back into its bean through a
 * TextWatcher, which finds the bean by the position stored in the EditText's tag. onBindViewHolder
 * clears that tag first and sets it last, so text written during binding is not copied back into
 * the list. Row clicks go to an optional OnRecyclerViewListener, using the position recorded at
 * the last bind.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.fennetor.R;
import com.zj.fennetor.bean.InfoItemBean;

import java.util.Arrays;
import java.util.List;

/**
 * 公司管理 --- 人员基本信息
 */
public class StaffInfoAdapter extends RecyclerView.Adapter {
    private List<InfoItemBean> mList;
    private Context mContext;
    /**
     * Adapter positions, as decimal strings, whose rows hide the mark icon; onBindViewHolder
     * compares them with position+"", so they refer to row positions and not to item contents.
     */
    private String[] isMarks = { "1","6"};

    public StaffInfoAdapter(Context context, List<InfoItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Returns the jump type stored on the item at this position; a position outside the list
     * throws IndexOutOfBoundsException.
     */
    public int getJump(int position){
        return mList.get(position).getJumoType();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, which is why
        // full width and wrap-content height are set by hand next.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item_staff_info,null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);//item的宽高
        return new PersonViewHolder(convertView);
    }
    @Override
    public long getItemId(int paramInt) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PersonViewHolder holder = (PersonViewHolder) viewHolder;
        final InfoItemBean item = mList.get(position);
        holder.position = position;
        // With the tag cleared, MyTextWatcher ignores the setText calls below, because it only
        // writes when the tag is non-null; otherwise binding would write the displayed text back
        // into the list.
        holder.tv_info.setTag(null);

        if(item.isType()){
            holder.info_type.setVisibility(View.VISIBLE);
            holder.info_type.setText(item.getType());
        }else{
            holder.info_type.setVisibility(View.GONE);
        }

        //isMarks 中的位置不显示标记
        List<String> asList = Arrays.asList(isMarks);
        // The mark is recomputed on every bind from the position alone, replacing any mark value
        // set on the item elsewhere; for example position 6 gives "6", which is in the array, so
        // the mark is false and the icon turns INVISIBLE while still keeping its space.
        if(asList.contains(position+"")){
            item.setMark(false);
        }else{
            item.setMark(true);
        }
        if (!item.isMark()) {
            holder.iv_mark.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_mark.setVisibility(View.VISIBLE);
        }

        holder.tv_name.setText(item.getName());

        // Type 0 is input, 1 is selection and 2 is statistics; any other value leaves the EditText
        // state from the recycled view untouched.
        switch (item.getTotalType()) {
            case 0: //输入

                // A row with the right arrow acts as a picker: it is not focusable and shows
                // "请选择"; otherwise it becomes editable with a hint and the cursor at the end.
                if(item.isRight()){
                    holder.tv_info.setFocusable(false);
                    holder.item_staff_right.setVisibility(View.VISIBLE);
                    holder.tv_info.setText("请选择");
                    holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.level_0));
                    holder.tv_info.setBackgroundResource(R.color.white);
                }else{
                    holder.tv_info.setFocusable(true);
                    holder.tv_info.setFocusableInTouchMode(true);
                    holder.tv_info.setText(item.getInfo());
                    holder.tv_info.setSelection(holder.tv_info.getText().toString().length());
                    holder.item_staff_right.setVisibility(View.INVISIBLE);
                    holder.tv_info.setHint("请输入");
                    holder.tv_info.setBackgroundResource(R.drawable.shape_white_stroke1dp_gray_light);
                }

                // A non-null info overrides the placeholder in either branch; for example a picker
                // row with info "A" shows "A" in text_black instead of "请选择".
                if (item.getInfo()!=null){
                    holder.tv_info.setText(item.getInfo());
                    holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.text_black));
                }
                break;
            case 1: //选择

                if(item.isRight()){
                    holder.tv_info.setFocusable(false);
                    holder.tv_info.setFocusableInTouchMode(false);
                    holder.item_staff_right.setVisibility(View.VISIBLE);
                    holder.tv_info.setText("请选择");
                    holder.tv_info.setBackgroundResource(R.color.white);
                }else{
                    holder.tv_info.setFocusable(true);
                    holder.tv_info.setFocusableInTouchMode(true);
                    // In this branch the text is not taken from info before moving the cursor, so
                    // the cursor goes to the end of whatever text the view holds at this point.
                    holder.tv_info.setSelection(holder.tv_info.getText().toString().length());
                    holder.tv_info.getSelectionStart();
                    holder.item_staff_right.setVisibility(View.INVISIBLE);
                    holder.tv_info.setHint("请输入");
                    holder.tv_info.setBackgroundResource(R.drawable.shape_white_stroke1dp_gray_light);
                    holder.tv_info.setHintTextColor(mContext.getResources().getColor(R.color.text_black));
                }
                // Selection rows treat null, "" and "0" as no value and keep the text set above;
                // any other info is shown.
                if(item.getInfo()!=null&&!"".equals(item.getInfo())&&!"0".equals(item.getInfo())){
                    holder.tv_info.setText(item.getInfo());
                }
                break;
            case 2: //统计
                // Statistic rows are read-only, and the arrow is GONE, so it takes no space.
                holder.tv_info.setText(item.getInfo());
                holder.tv_info.setFocusable(false);
                holder.tv_info.setFocusableInTouchMode(false);
                holder.item_staff_right.setVisibility(View.GONE);
                holder.tv_info.setBackgroundResource(R.color.white);
                break;
        }
        // Set last, so from here on every non-empty edit in this field is written to
        // mList.get(position).
        holder.tv_info.setTag(position);

    }
    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }

    private OnRecyclerViewListener onRecyclerViewListener;
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The position field is refreshed on each bind and is what the click callbacks report.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        public TextView info_type;
        public ImageView iv_mark;
        public TextView tv_name;
        public EditText tv_info;
        public ImageView item_staff_right;
        public LinearLayout rootView;
        public int position;

        private class MyTextWatcher implements TextWatcher {
            private PersonViewHolder mHolder;

            public MyTextWatcher(PersonViewHolder holder) {
                mHolder = holder;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框输入监听
                if (s != null && !"".equals(s.toString()) && mHolder.tv_info.getTag() != null) {
                    int position = (int) mHolder.tv_info.getTag();
                    mList.get(position).setInfo(s.toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        }

        public PersonViewHolder(View view) {
            super(view);
            info_type = (TextView) view.findViewById(R.id.info_type);
            iv_mark = (ImageView) view.findViewById(R.id.iv_mark);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_info = (EditText) view.findViewById(R.id.tv_info);
            // Puts the cursor at the end of the layout's initial text when the holder is built.
            tv_info.setSelection(tv_info.getText().toString().length());
            // Added once per holder in the constructor, so rebinding a recycled holder never
            // stacks more watchers.
            tv_info.addTextChangedListener(new MyTextWatcher(this));
            item_staff_right = (ImageView) view.findViewById(R.id.item_staff_right);

            rootView = (LinearLayout) view.findViewById(R.id.list_ll_item);
            // Clicks and long clicks on the whole row root go to the handlers below.
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, the click is ignored.
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (onRecyclerViewListener != null) {
                // The listener's return value decides whether the long click is consumed; with no
                // listener, false lets default handling continue.
                return onRecyclerViewListener.onItemLongClick(position);
            }

            return false;
        }
    }
}
