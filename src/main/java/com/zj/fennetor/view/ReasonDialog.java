/*
 * Builds its whole view tree in onCreate from the title, reason and listener fixed at
 * construction, so the shown text cannot be changed afterwards. The tree is a padded root holding
 * a white rounded panel with the centered title, the start-aligned reason, a one-pixel rule and
 * the close button. The window background is made transparent and, for an Activity context, as
 * wide as the screen. The close button only calls the listener, always with true, and does not
 * dismiss the dialog itself.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a reason (such as why a workflow was rejected) under its title, with one close button that
 * reports to the listener. Its views are built in code.
 */
public class ReasonDialog extends Dialog {

    private final Context mContext;
    private final String title;
    private final String reason;
    private final OnCloseListener listener;

    public ReasonDialog(Context context, int themeResId, String title, String reason, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.title = title;
        this.reason = reason;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(mContext);
        // With the window as wide as the screen, these 40dp side margins set the panel's width.
        root.setPadding(dp(40), 0, dp(40), 0);
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleTxt = text(title, 18, Color.BLACK, Gravity.CENTER);
        titleTxt.setPadding(dp(16), dp(16), dp(16), 0);
        panel.addView(titleTxt, matchWrap());

        // Start gravity keeps a multi-line reason aligned to the leading edge rather than
        // centered.
        TextView reasonTxt = text(reason, 16, 0xFF333333, Gravity.START);
        reasonTxt.setPadding(dp(16), dp(16), dp(16), dp(24));
        panel.addView(reasonTxt, matchWrap());

        View line = new View(mContext);
        line.setBackgroundColor(0xFFE5E5E5);
        // Height 1 is in raw pixels, so the rule stays one pixel thick at any density.
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        TextView close = text("关闭", 16, 0xFF1E88E5, Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button has no effect; a listener must call dismiss to
                // close the dialog.
                if (listener != null) {
                    listener.onClick(ReasonDialog.this, true);
                }
            }
        });
        panel.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        setContentView(root);
        // A transparent window background leaves only the rounded panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mContext instanceof Activity) {
            Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The display width is in pixels; other contexts skip this and keep the theme's width.
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
    }

    private TextView text(String value, int sp, int color, int gravity) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(gravity);
        return view;
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds dp to pixels; for example dp(48) at density 3 gives 144.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()));
    }

    /**
     * Receives the dialog so the handler can dismiss it; here confirm is always true.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
