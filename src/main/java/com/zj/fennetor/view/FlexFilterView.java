/*
 * Shows a titled group of check boxes laid out in a FlexboxLayout plus an "all" box, acting as a
 * single-choice filter. setData builds one box per FilterItem from the given FilterList and
 * restores its selectIndex. User taps then write the choice back into that same FilterList, where
 * -1 stands for the "all" box. Listeners react only to pressed boxes, so the class's own
 * setChecked calls never re-enter the selection logic.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.zj.fennetor.R;
import com.zj.fennetor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FlexFilterView extends LinearLayout{

    private Context mContext;
    TextView flex_title;
    CheckBox flex_all;
    FlexboxLayout flex_box;
    /**
     * Item boxes in list order; index i here matches index i of list.list and of selectIndex.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Box currently selected, either flex_all or one of checkBoxes.
     */
    CheckBox checked;
    FilterList list;

    public FlexFilterView(Context context){
        this(context, null);
    }
    public FlexFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.flex_filter_view, this);

        flex_title = findViewById(R.id.flex_title);
        flex_all = findViewById(R.id.flex_all);
        flex_box = findViewById(R.id.flex_box);

        flex_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touch-driven changes pass; the programmatic setChecked calls made elsewhere
                // in this class also arrive here and are ignored.
                if (!buttonView.isPressed()) {
                    return;
                }

                // Tapping the checked box again would uncheck it; re-checking it keeps one choice
                // selected at all times.
                if (!isChecked) {
                    buttonView.setChecked(true);
                }
                // checkBoxes is filled only after setData has stored list, so this guard also
                // keeps list from being read before it exists.
                if (checkBoxes.size() == 0) {
                    return;
                }
                if (isChecked) {
                    list.selectIndex = -1;
                    checked = (CheckBox) buttonView;
                    for (CheckBox checkBox : checkBoxes) {
                        checkBox.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Unchecking the items and checking flex_all happen programmatically, so the listeners skip
     * them and list.selectIndex keeps its current value.
     */
    public void setCheckedAll(){

        for (CheckBox checkBox: checkBoxes){
            checkBox.setChecked(false);
        }

        flex_all.setChecked(true);
    }

    public void setData(FilterList list){

        // A null or empty list returns early and leaves the current boxes and selection untouched.
        if(list==null){
            return;
        }

        if(list.list==null || list.list.size()==0){
            return;
        }

        this.list = list;

        flex_title.setText(this.list.title);

        // Only the boxes this view created are removed, so other children of flex_box stay.
        for (CheckBox old : checkBoxes) {
            flex_box.removeView(old);
        }
        checkBoxes.clear();

        for (FilterItem item : list.list){

            // Inflated without a parent, so the layout params are set explicitly below.
            CheckBox checkBox = (CheckBox) View.inflate(mContext, R.layout.flex_filter_view_item, null);

            checkBoxes.add(checkBox);

            checkBox.setText(item.getKey());

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);

            // Spacing of 15dp on the left and 12dp on top, converted to pixels.
            lp.setMargins(DensityUtils.dp2px(mContext,15), DensityUtils.dp2px(mContext,12), 0, 0);

            checkBox.setLayoutParams(lp);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (!buttonView.isPressed()) {
                        return;
                    }

                    if (!isChecked) {
                        buttonView.setChecked(true);
                    }

                    flex_all.setChecked(false);

                    if (checkBoxes.size() == 0) {
                        return;
                    }

                    for (int i = 0; i < checkBoxes.size(); i++) {

                        // Walks all boxes: the tapped one records its position as selectIndex, and
                        // every other box is unchecked.
                        if (!checkBoxes.get(i).equals(buttonView)) {

                            checkBoxes.get(i).setChecked(false);
                        } else {
                            FlexFilterView.this.list.selectIndex = i;
                            checked = (CheckBox) buttonView;
                        }
                    }
                }
            });

            flex_box.addView(checkBox);
        }

        // Restores the stored choice: with three items and selectIndex 1, the second box is
        // checked; -1, or an out-of-range value such as 3, falls back to flex_all.
        if (list.selectIndex >= 0 && list.selectIndex < checkBoxes.size()) {
            checked = checkBoxes.get(list.selectIndex);
            checked.setChecked(true);
            flex_all.setChecked(false);
        } else {
            checked = flex_all;
            flex_all.setChecked(true);
        }
    }
}
