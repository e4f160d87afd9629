/*
 * A full-screen popup that shows privacy text with four clickable views: two underlined links, a
 * cancel view and a confirm view. The constructor inflates the layout and looks up the views.
 * setContent fills the body text, and setOnItemClick must be called before any tap does anything.
 * showPopupWindow toggles the popup between shown and dismissed.
 */
package com.zj.fennetor.modules.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.fennetor.R;

public class PrivacyPopwindow extends PopupWindow {

    private View conentView;

    private final TextView content;
    private final TextView privacy;
    private final TextView privacy_user_agreement;
    private final TextView cancel;
    private final TextView confirm;

    public PrivacyPopwindow(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.privacy_popwindow, null);
        // Width and height come from the activity's default display, so the window covers the
        // whole screen instead of wrapping its content.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹窗的View
        this.setContentView(conentView);
        // 设置弹窗的宽
        this.setWidth(w);
        // 设置弹窗的高
        this.setHeight(h);
        // 弹窗本身不获取焦点
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        conentView.setFocusable(true);
        this.update();
        // 设置弹窗的背景为透明
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹窗动画效果
        this.setAnimationStyle(R.style.ActionPopupAnimation);

        content = conentView.findViewById(R.id.privacy_content);
        privacy = conentView.findViewById(R.id.privacy);
        // The two link views are drawn with underlined text.
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_user_agreement = conentView.findViewById(R.id.privacy_user_agreement);
        privacy_user_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cancel = conentView.findViewById(R.id.cancel);
        confirm = conentView.findViewById(R.id.confirm);
    }

    public void setContent(String contentStr){
        // content is null if the layout lacks that id. A null string leaves any existing text in
        // place.
        if(contentStr != null && content != null){
            content.setText(contentStr);
        }
    }

    /**
     * One listener serves all four views, so it must tell them apart by view id.
     */
    public void setOnItemClick(View.OnClickListener onItemClick) {
        privacy.setOnClickListener(onItemClick);
        privacy_user_agreement.setOnClickListener(onItemClick);
        cancel.setOnClickListener(onItemClick);
        confirm.setOnClickListener(onItemClick);
    }

    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent 用于定位弹窗的View
     */
    public void showPopupWindow(View parent) {
        // Calling this while the popup is shown dismisses it, so a second call from the same
        // trigger closes the popup. An offset of 0, 0 with top gravity places it at the top of the
        // window that parent belongs to.
        if (!this.isShowing()) {
            // 在顶部显示popupwindow
            this.showAtLocation(parent, Gravity.TOP, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
