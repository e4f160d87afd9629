// Stand-in for the customer-service SDK's picker tick box: a(checked) shows it ticked or not.
package com.qiyukf.nim.uikit.common.media.picker.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CheckboxImageView extends ImageView {
    public CheckboxImageView(Context context) {
        super(context);
    }

    public CheckboxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void a(boolean checked) {
        setSelected(checked);
    }
}
