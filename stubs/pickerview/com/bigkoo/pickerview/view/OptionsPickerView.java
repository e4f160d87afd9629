// Stands in for the picker library's options picker: a title bar with cancel/confirm above one NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker picker;
    private final int option1;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title, int option1,
                             int bgColor, int titleBgColor, int titleColor, int cancelColor, int submitColor) {
        super(context);
        this.option1 = option1;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", cancelColor);
        TextView titleView = barText(title, titleColor);
        titleView.setGravity(Gravity.CENTER);
        final TextView submit = barText("确定", submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(0);
        root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With only one wheel, the second and third options are always 0, where the
                    // library can show up to three linked wheels.
                    listener.onOptionsSelect(picker.getValue(), 0, 0, v);
                }
                dismiss();
            }
        });
        setContentView(root);
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    /** Shows the given items and selects the configured first option. */
    public void setPicker(List<T> items) {
        String[] shown = new String[Math.max(1, items.size())];
        shown[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // Each item shows its toString text here, while the library shows getPickerViewText
            // for items that implement IPickerViewData.
            shown[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(Math.max(0, Math.min(option1, shown.length - 1)));
    }
}
