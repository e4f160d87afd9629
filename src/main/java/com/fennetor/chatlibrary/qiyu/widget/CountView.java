/*
 * Shows a number between an add and a sub button. Each click changes it by step, but only when the
 * current value lies within the start/limit range; the click then updates the text and reports the
 * new value to the listener. The displayed text is the only store of the value, so getCount and
 * both click handlers parse it back as a float.
 */
package com.fennetor.chatlibrary.qiyu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.chatlibrary.R;

public class CountView extends LinearLayout {

    private TextView numberView;

    /**
     * Default range start. The initial text 0 lies below it, so both buttons do nothing until
     * setInitNumber or setChangeRange brings the value into range.
     */
    float start = 9;

    float limit = 25;

    /**
     * Defaults to 0, so clicks pass the range check yet leave the value unchanged until setSteps
     * is called.
     */
    float step = 0;

    OnNumberChangeListener listener;

    public CountView(Context context) {
        this(context, null);
    }

    public CountView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public interface OnNumberChangeListener {
        void onNumberChange(float number);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    public void setSteps(float step) {
        this.step = step;
    }

    public void setInitNumber(float number) {
        numberView.setText(String.valueOf(number));
    }

    public void setChangeRange(float start, float limit) {
        this.start = start;
        this.limit = limit;
    }

    /**
     * Throws NumberFormatException if the text is not a parseable float.
     */
    public float getCount(){
        return Float.parseFloat(numberView.getText().toString());
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_count_view, this, true);
        numberView = (TextView) findViewById(R.id.change_number);
        Button addButton = (Button) findViewById(R.id.button_add);
        Button subButton = (Button) findViewById(R.id.button_sub);

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                float oldNumber = Float.parseFloat(numberView.getText().toString());
                // Adding is allowed for start <= value < limit: with 9..25 and step 2, 24 becomes
                // 26 while 25 is left alone.
                if (oldNumber < start || oldNumber >= limit)
                    return;
                numberView.setText(String.valueOf(oldNumber + step));
                if (listener != null)
                    listener.onNumberChange(oldNumber + step);
            }
        });

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                float oldNumber = Float.parseFloat(numberView.getText().toString());
                // Subtracting is allowed for start < value <= limit: with 9..25 and step 2, 10
                // becomes 8 while 9 is left alone.
                if (oldNumber <= start || oldNumber > limit)
                    return;
                numberView.setText(String.valueOf(oldNumber - step));
                if (listener != null)
                    listener.onNumberChange(oldNumber - step);
            }
        });
        numberView.setText("0");

    }


}
