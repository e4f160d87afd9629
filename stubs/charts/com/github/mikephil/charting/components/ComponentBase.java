// Stand-in for MPAndroidChart's chart part base: on/off, text colour and size.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor = Color.BLACK;
    protected float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * Stored as given; the library converts this size from dp to pixels and clamps it.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }
}
