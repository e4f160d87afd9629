// Stand-in for the labels library's LabelsView (com.donkingliang.labels), written from its callers here.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one text label per data item, laid out in rows that wrap. Tapping a label selects it: by
 * default one label at a time (tapping the selected one clears it); with the layout attribute
 * app:selectType="MULTI" each tap toggles its label. Selection changes (by tap or setSelects) go
 * to the OnLabelSelectChangeListener, taps to the OnLabelClickListener.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final int SELECTED_COLOR = Color.parseColor("#3F8CFF");

    /**
     * Only selectType is read from the layout. The labels' fixed colours, padding, 14sp text and
     * 10dp gaps replace the library's label styling and margin attributes, such as labelTextColor,
     * labelBackground, wordMargin and lineMargin, so setting those in XML has no effect here.
     */
    private final boolean mMulti;
    private final int mSpacing;
    private final List<Object> mDatas = new ArrayList<>();
    private OnLabelClickListener mClickListener;
    private OnLabelSelectChangeListener mSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMulti = attrs != null && "MULTI".equalsIgnoreCase(attrs.getAttributeValue(APP_NS, "selectType"));
        mSpacing = dp(10);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Replaces the labels, one per item, with the text the provider gives; nothing is selected afterwards. */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        mDatas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = newLabel();
            mDatas.add(data);
            addView(label);
            label.setText(provider.getLabelText(label, i, data));
        }
    }

    private TextView newLabel() {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(dp(12), dp(6), dp(12), dp(6));
        label.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.parseColor("#333333")}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, corners(SELECTED_COLOR));
        background.addState(new int[]{}, corners(Color.parseColor("#F2F2F2")));
        label.setBackground(background);
        label.setOnClickListener(this);
        return label;
    }

    private GradientDrawable corners(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    /** Selects exactly these positions (only the first one unless MULTI); out-of-range positions are skipped. */
    public void setSelects(int... positions) {
        List<Integer> wanted = new ArrayList<>();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount() && (mMulti || wanted.isEmpty())) {
                wanted.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (!wanted.contains(i)) {
                setLabelSelected(i, false);
            }
        }
        for (int position : wanted) {
            setLabelSelected(position, true);
        }
    }

    /** Positions of the selected labels, in label order. */
    public List<Integer> getSelectLabels() {
        List<Integer> selects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selects.add(i);
            }
        }
        return selects;
    }

    /** Data items of the selected labels, in label order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> datas = new ArrayList<>();
        for (int position : getSelectLabels()) {
            datas.add((T) mDatas.get(position));
        }
        return datas;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    private void setLabelSelected(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        if (label.isSelected() == selected) {
            return;
        }
        label.setSelected(selected);
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, mDatas.get(position), selected, position);
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position < 0) {
            return;
        }
        boolean select = !v.isSelected();
        if (select && !mMulti) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i != position) {
                    setLabelSelected(i, false);
                }
            }
        }
        setLabelSelected(position, select);
        if (mClickListener != null) {
            mClickListener.onLabelClick((TextView) v, mDatas.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int gap = lineWidth > 0 ? mSpacing : 0;
            if (lineWidth > 0 && lineWidth + gap + child.getMeasuredWidth() > maxLineWidth) {
                totalHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
                gap = 0;
            }
            lineWidth += gap + child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        totalHeight += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + width > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width + mSpacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /** Gives the text shown for one data item. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
