/*
 * A confirm dialog with an optional title, a numeric text field and submit/cancel buttons.
 * Constructors take the initial content and an OnCloseListener, and the chained setters store
 * texts and flags. onCreate then applies all of these once through initView, so the setters must
 * be called before the dialog is first shown. The listener is told which button was pressed and
 * can read the entered text with getContent.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.fennetor.R;

/**
 * 自定义dialog
 */

public class SetThresholdDialog extends Dialog implements View.OnClickListener {


    /**
     * Each text has a String and a Spanned form; initView prefers the String for the title and
     * buttons, but the Spanned form for the content.
     */
    private Spanned titleSp;
    private Spanned content_sp;
    private String content;
    private String title;
    private String positiveName;
    private Spanned positiveNameSp;
    private String negativeName;
    private Spanned negativeNameSp;
    /**
     * When false, the content field is made unfocusable, so it only displays text.
     */
    private boolean contentEdit;

    private EditText contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private View divide;

    private OnCloseListener listener;
    private Context mContext;
    /**
     * Decides whether the cancel button and divider are shown; it is not passed to Dialog's own
     * cancelable setting.
     */
    private boolean cancelable =true;

    public SetThresholdDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The cancelable argument here goes only to the Dialog superclass; the field above stays true.
     */
    protected SetThresholdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public SetThresholdDialog(Context context, int themeResId, Spanned content_sp, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content_sp = content_sp;
        this.listener = listener;
    }

    public SetThresholdDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public SetThresholdDialog(Context context, int themeResId, String content, boolean cancelable,OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    public SetThresholdDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public SetThresholdDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SetThresholdDialog setTitle(Spanned titleSp) {
        this.titleSp = titleSp;
        return this;
    }

    /**
     * Toggles only whether the content field can be edited; the text itself comes from the
     * constructor.
     */
    public SetThresholdDialog setContent(boolean contentEdit) {
        this.contentEdit = contentEdit;
        return this;
    }

    public SetThresholdDialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public SetThresholdDialog setPositiveButton(Spanned positiveNameSp) {
        this.positiveNameSp = positiveNameSp;
        return this;
    }

    public SetThresholdDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public SetThresholdDialog setNegativeButton(Spanned negativeNameSp) {
        this.negativeNameSp = negativeNameSp;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_threshold);

        // The width can only be taken from an Activity's window manager; other contexts keep the
        // width the theme gives.
        if (mContext instanceof Activity) {
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = d.getWidth();
            getWindow().setAttributes(p);
        }
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        divide = findViewById(R.id.divide);
        // Without cancel, the divider and cancel button are removed and submit gets a different
        // background drawable.
        if (cancelable) {
            divide.setVisibility(View.VISIBLE);
            cancelTxt.setVisibility(View.VISIBLE);
            submitTxt.setBackgroundResource(R.drawable.bg_dialog_right_white);
        } else {
            divide.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            submitTxt.setBackgroundResource(R.drawable.bg_dialog_commit_white);
        }
        cancelTxt.setOnClickListener(this);
        // Digits with a decimal point, such as 12.5; only the decimal flag is added, not the
        // signed one.
        contentTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (!TextUtils.isEmpty(content_sp))
            contentTxt.setText(content_sp);
        else
            contentTxt.setText(this.content);
        if (!TextUtils.isEmpty(positiveName))
            submitTxt.setText(positiveName);
        else if (!TextUtils.isEmpty(positiveNameSp))
            submitTxt.setText(positiveNameSp);
        if (!contentEdit)
            contentTxt.setFocusable(false);
        if (!TextUtils.isEmpty(negativeName))
            cancelTxt.setText(negativeName);
        else if (!TextUtils.isEmpty(negativeNameSp))
            cancelTxt.setText(negativeNameSp);
        // The title view is made visible only when a non-empty title was set; otherwise it keeps
        // its layout visibility.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        } else if (!TextUtils.isEmpty(titleSp)) {
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(titleSp);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit only notifies; dismissing is left to the listener, which can check getContent
            // first and keep the dialog open.
            case R.id.submit:
                if (listener != null)
                    listener.onClick(SetThresholdDialog.this, true);
                break;
            // Cancel notifies with false and dismisses, even when there is no listener.
            case R.id.cancel:
                if (listener != null)
                    listener.onClick(SetThresholdDialog.this, false);
                this.dismiss();
                break;
        }
    }

    /**
     * contentTxt is assigned in initView, so this method and setHint work only after onCreate has
     * run.
     */
    public String getContent(){
        return contentTxt.getText().toString();
    }

    public void setHint(String hint, int color){
        contentTxt.setHint(hint);
        contentTxt.setHintTextColor(color);
    }
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
