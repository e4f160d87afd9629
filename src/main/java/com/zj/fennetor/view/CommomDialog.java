/*
 * Stores its settings from a constructor and the two fluent setters, then turns them into a view
 * tree once in onCreate, which runs the first time the dialog is shown. The tree is a full-width
 * transparent window holding a padded root and a white rounded panel; the panel stacks the title,
 * the message, a one-pixel rule and the button row. Button taps come back to onClick, which tells
 * them apart by comparing against the two TextView fields kept from the build, so those fields are
 * set before any click can arrive.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认对话框: an optional title, the message, and cancel/confirm buttons (the cancel button is
 * left out when not cancelable). Cancel reports false and dismisses; confirm reports true and
 * leaves dismissing to the listener. Its views are built in code.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to build the views and convert dp; when it is an Activity, it also supplies the screen
     * width for the window.
     */
    private final Context mContext;
    /**
     * Only one of content and contentSp is set, depending on the constructor; buildContent shows
     * contentSp when it is non-empty and content otherwise.
     */
    private String content;
    private Spanned contentSp;
    private String title;
    private String positiveName;
    /**
     * Defaults to true, so only the third constructor can drop the cancel button.
     */
    private boolean cancelable = true;
    /**
     * May be null; onClick then just dismisses on cancel and does nothing on confirm.
     */
    private OnCloseListener listener;

    /**
     * Kept from buildContent so onClick can identify the tapped view by reference.
     */
    private TextView submitTxt;
    private TextView cancelTxt;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, Spanned content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.contentSp = content;
        this.listener = listener;
    }

    public CommomDialog(Context context, int themeResId, String content, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /**
     * Takes effect when set before the dialog is first shown.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Text of the confirm button; takes effect when set before the dialog is first shown.
     */
    public CommomDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
        // A transparent window background leaves only the rounded white panel visible, not the
        // theme's dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mContext instanceof Activity) {
            // as wide as the screen; the panel keeps its side margins
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
        // Touches outside the panel do not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        // With the window as wide as the screen, this 40dp side padding sets the panel's width: on
        // a 1080px screen at density 3 the panel is 1080 - 2 * 120 = 840px wide.
        root.setPadding(dp(40), 0, dp(40), 0);

        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The title row exists only for a non-empty title, so an untitled dialog starts with the
        // message.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTxt = text(title, 18, Color.BLACK);
            titleTxt.setPadding(dp(16), dp(16), dp(16), 0);
            panel.addView(titleTxt, matchWrap());
        }

        // The text is set afterwards because it may be a Spanned, which text() would not accept,
        // since it takes a String.
        TextView contentTxt = text(null, 16, 0xFF333333);
        contentTxt.setText(!TextUtils.isEmpty(contentSp) ? contentSp : content);
        contentTxt.setPadding(dp(16), dp(24), dp(16), dp(24));
        panel.addView(contentTxt, matchWrap());

        View line = new View(mContext);
        line.setBackgroundColor(0xFFE5E5E5);
        // Height 1 is in raw pixels, not dp, so the rule stays one pixel thick at any density.
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        panel.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        // Both buttons are created even when not cancelable, so cancelTxt is never null in
        // onClick; it is just not attached.
        cancelTxt = text("取消", 16, 0xFF999999);
        cancelTxt.setOnClickListener(this);
        submitTxt = text(TextUtils.isEmpty(positiveName) ? "确定" : positiveName, 16, 0xFF1E88E5);
        submitTxt.setOnClickListener(this);
        // Cancel and confirm each take weight 1 of the row, split by a 1px divider; without
        // cancel, confirm alone fills the whole width.
        if (cancelable) {
            buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divide = new View(mContext);
            divide.setBackgroundColor(0xFFE5E5E5);
            buttons.addView(divide, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        return root;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts dp to pixels, rounded to the nearest; for example dp(8) at density 2.75 gives 22.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()));
    }

    @Override
    public void onClick(View v) {
        // Cancel reports and then dismisses; confirm only reports, so the listener must dismiss
        // for the dialog to close, and with a null listener confirm leaves it open.
        if (v == cancelTxt) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v == submitTxt) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it; confirm is true for the confirm
     * button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
