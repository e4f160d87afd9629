/*
 * Single-entry counterpart of MenuPopwindow, inflated from send_menu_popwindow. It is sized to a
 * third of the screen width minus 30px, focusable, dismissed by an outside tap, and drawn on a
 * white background. The only selectable row is menu_send, which setOnItemClick wires to the
 * caller's listener, and showPopupWindow toggles visibility below an anchor view.
 */
package com.zj.fennetor.modules.companybusiness.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zj.fennetor.R;

public class SendMenuPopwindow extends PopupWindow{
	private View conentView;
	private RelativeLayout menu_send;
	@SuppressWarnings("deprecation")
	public SendMenuPopwindow(Activity context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.send_menu_popwindow, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w/3 - 30);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);	
		this.setOutsideTouchable(true);
		// 刷新状态
		this.update();
		// 实例化一个白色的ColorDrawable
		ColorDrawable dw = new ColorDrawable(-1);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.ActionPopupAnimation);

		// Must exist before setOnItemClick, which the constructor guarantees.
		menu_send = (RelativeLayout)conentView.findViewById(R.id.menu_send);//发送
	}

	public void setOnItemClick(View.OnClickListener click){		
		menu_send.setOnClickListener(click);	
	}

	/**
	 * Calling this while the window is shown closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent);
		}else{
			this.dismiss();
		}
	}
}
