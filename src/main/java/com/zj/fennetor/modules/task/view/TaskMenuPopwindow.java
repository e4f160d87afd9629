/*
 * Drop-down menu with two entries, filter and form, that is a third of the screen width minus 30
 * pixels wide and as tall as its content. The constructor inflates and styles the window and looks
 * up both entries. setOnItemClick then attaches one listener to both, so the listener has to tell
 * them apart by view id. showPopupWindow toggles the menu under an anchor view.
 */
package com.zj.fennetor.modules.task.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zj.fennetor.R;

public class TaskMenuPopwindow extends PopupWindow{
    private View conentView;
    private RelativeLayout menu_task_filter;
    private RelativeLayout menu_task_form;

    @SuppressWarnings("deprecation")
    public TaskMenuPopwindow(Activity context) {
        LayoutInflater inflater = context
                .getLayoutInflater();
        conentView = inflater.inflate(R.layout.task_menu_popwindow, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 3 - 30);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        // 实例化一个白色的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //设置动画
        setAnimationStyle(R.style.ActionPopupAnimation);
        // Both entries are looked up once here so that setOnItemClick can attach to them later
        // without searching the view tree again.
        menu_task_filter = (RelativeLayout) conentView.findViewById(R.id.menu_task_filter);
        menu_task_form = (RelativeLayout) conentView.findViewById(R.id.menu_task_form);
    }

    public void setOnItemClick(View.OnClickListener listener) {
        menu_task_filter.setOnClickListener(listener);
        menu_task_form.setOnClickListener(listener);
    }

    public void showPopupWindow(View view) {
        // Calling this again while the menu is open closes it instead of showing it a second time.
        if (!this.isShowing()) {
            showAsDropDown(view);
        } else {
            this.dismiss();
        }
    }
}
