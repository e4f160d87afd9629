// Stands in for the picker library's time picker: the caller's layout above one NumberPicker per shown field.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    /** Field order: year, month (1-12), day, hour, minute, second. */
    private static final int[] BASE_MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] BASE_MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final int[] values;
    private final int[] start;
    private final int[] end;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int layoutRes, CustomListener customListener, boolean[] type,
                          final String[] labels) {
        super(context);
        this.listener = listener;
        values = fields(date != null ? date : Calendar.getInstance());
        start = startDate != null ? fields(startDate) : BASE_MIN.clone();
        end = endDate != null ? fields(endDate) : BASE_MAX.clone();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // With no custom layout this stub adds no cancel/confirm bar, unlike the library's default
        // title bar, so only returnData reports a date.
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            // A null type shows all six wheels here, while the library's default shows only year,
            // month and day.
            if (type != null && (i >= type.length || !type[i])) {
                continue;
            }
            final int index = i;
            final String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            NumberPicker picker = new NumberPicker(context);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[index] = newVal;
                    normalize();
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheels);
        normalize();
        setContentView(root);
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** Keeps every field inside the range allowed by the fields above it and the start/end dates. */
    private void normalize() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int max = BASE_MAX[i];
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int min = atStart ? Math.max(BASE_MIN[i], start[i]) : BASE_MIN[i];
            if (atEnd) {
                max = Math.min(max, end[i]);
            }
            if (i == 0) {
                min = start[0];
                max = end[0];
            }
            if (max < min) {
                max = min;
            }
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart = atStart && values[i] == start[i];
            atEnd = atEnd && values[i] == end[i];
            NumberPicker picker = pickers[i];
            if (picker != null) {
                picker.setMinValue(min);
                picker.setMaxValue(max);
                picker.setValue(values[i]);
            }
        }
    }

    /** Hands the date now shown by the wheels to the listener. */
    public void returnData() {
        if (listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            listener.onTimeSelect(c.getTime(), null);
        }
    }
}
