/*
 * Shows a dialog with an optional title, a content field that may be editable, and confirm and
 * cancel buttons. The constructors and chained setters only store values. onCreate applies all of
 * them through initView, so everything must be set before the dialog is first shown. Clicks on
 * either button go to an OnCloseListener with a confirm flag, and getContent reads the entered
 * text.
 */
package com.zj.fennetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zj.fennetor.R;

public class FillReasonDialog extends Dialog implements View.OnClickListener {

    private TextView submitTxt, cancelTxt,titleTxt;
    private View divide;
    /**
     * This flag controls whether the cancel button and divider are shown. It is separate from
     * Dialog's own cancelable setting.
     */
    private boolean cancelable = true;
    private OnCloseListener listener;
    private String content,title,positiveName,negativeName;
    private EditText contentTxt;
    private Spanned content_sp,titleSp,positiveNameSp,negativeNameSp;
    private Context mContext;
    /**
     * false by default, so the content field cannot be typed into unless setContent(true) is
     * called.
     */
    private boolean contentEdit;
    public FillReasonDialog(Context context) {
        super(context);
        this.mContext = context;
    }
    public FillReasonDialog(Context context, int themeResId, Spanned content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content_sp = content;
        this.listener = listener;
    }
    public FillReasonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }
    public FillReasonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    public FillReasonDialog(Context context, int themeResId, String content, boolean cancelable, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    protected FillReasonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    //非Spanned的标题
    public FillReasonDialog setTitle(String title){
        this.title = title;
        return this;
    }
    //Spanned的标题
    public FillReasonDialog setTitle(Spanned title){
        this.titleSp = title;
        return this;
    }
    //内容是否可以输入，不设置就不可输入 true 可以输入
    public FillReasonDialog setContent(boolean contentEdit){
        this.contentEdit = contentEdit;
        return this;
    }

    //非Spanned的确定按钮文字
    public FillReasonDialog setPositiveButton(String positiveName){
        this.positiveName = positiveName;
        return this;
    }
    //Spanned的确定按钮文字
    public FillReasonDialog setPositiveButton(Spanned positiveName){
        this.positiveNameSp = positiveName;
        return this;
    }
    //非Spanned的取消按钮文字
    public FillReasonDialog setNegativeButton(String negativeName){
        this.negativeName = negativeName;
        return this;
    }
    //Spanned的取消按钮文字
    public FillReasonDialog setNegativeButton(Spanned negativeName){
        this.negativeNameSp = negativeName;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an Activity context the dialog window is stretched to the full display width. Any
        // other context keeps the theme's width. Touching outside the dialog never closes it.
        setContentView(R.layout.dialog_fill_reason);
        if(mContext instanceof Activity){
            //设置dialog的宽度为当前手机屏幕的宽度
            Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽高等属性
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获取当前dialog的属性
            layoutParams.width = display.getWidth();
            getWindow().setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt =  findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt =  findViewById(R.id.cancel);
        divide =  findViewById(R.id.divide);
        if (cancelable) {//选择框默认都是可取消的
            cancelTxt.setVisibility(View.VISIBLE);
            submitTxt.setBackgroundResource(R.drawable.bg_dialog_right_white);
        } else {
            divide.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            submitTxt.setBackgroundResource(R.drawable.bg_dialog_commit_white);
        }
        cancelTxt.setOnClickListener(this);

        // A non-empty Spanned content takes precedence over the plain string content.
        if(!TextUtils.isEmpty(content_sp)){
            contentTxt.setText(content_sp);
        }else{
            contentTxt.setText(content);
        }

        //如果确定按钮文本赋值
        if(!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }else if(!TextUtils.isEmpty(positiveNameSp)){
            submitTxt.setText(positiveNameSp);
        }
        if(!contentEdit){
            //设置内容不能输入
            contentTxt.setFocusable(false);
        }
        //如果取消按钮文本赋值
        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }else if(!TextUtils.isEmpty(negativeNameSp)){
            cancelTxt.setText(negativeNameSp);
        }
        //判断标题是 Spanned类型的还是String类型的
        if(!TextUtils.isEmpty(title)){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(title);
        }else if(!TextUtils.isEmpty(titleSp)){
            titleTxt.setVisibility(View.VISIBLE);
            titleTxt.setText(titleSp);
        }
    }

    /**
     * Cancel calls the listener with false and then dismisses. Submit only calls the listener with
     * true and leaves the dialog open, so the listener must call dismiss after checking the
     * content.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel:
                if (null != listener) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (null != listener) {
                    listener.onClick(this, true);
                }
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * contentTxt is assigned in onCreate, so this can only be called after the dialog has been
     * shown.
     */
    public String getContent(){
        return contentTxt.getText().toString();
    }
}
