/*
 * PopupWindow showing a file-operation menu inflated from menu_popwindow. The window is a third of
 * the screen width minus 30px wide, with wrapped height and a white background. It is focusable,
 * so a tap outside closes it. Type 1 hides three of the seven entries. setOnItemClick attaches one
 * shared listener to all entries, and showPopupWindow toggles the window open below an anchor or
 * closed.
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

public class MenuPopwindow extends PopupWindow{
	private View conentView;
	private RelativeLayout menu_new,menu_upload,menu_move,menu_rename,menu_del,menu_send,menu_distribute;
	@SuppressWarnings("deprecation")
	public MenuPopwindow(Activity context,int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.menu_popwindow, null);
		int h = context.getWindowManager().getDefaultDisplay().getHeight();
		// A 1080px wide screen gives a width of 1080/3 - 30 = 330px.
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

		menu_new = (RelativeLayout)conentView.findViewById(R.id.menu_new);//新建文件夹
		menu_upload = (RelativeLayout)conentView.findViewById(R.id.menu_upload);//上传文件
		menu_move = (RelativeLayout)conentView.findViewById(R.id.menu_move);//移动
		menu_rename = (RelativeLayout)conentView.findViewById(R.id.menu_rename);//重命名
		menu_del = (RelativeLayout)conentView.findViewById(R.id.menu_del);//删除
		menu_send = (RelativeLayout)conentView.findViewById(R.id.menu_send);//分享
		menu_distribute = (RelativeLayout)conentView.findViewById(R.id.menu_distribute);//分发
		//0不做处理，1隐藏新建、上传和分发
		if(type == 1){	
			// GONE removes these rows from layout, so the wrap_content height shrinks to the
			// remaining four. Any type other than 1 shows all seven.
			menu_new.setVisibility(View.GONE);
			menu_upload.setVisibility(View.GONE);
			menu_distribute.setVisibility(View.GONE);
		}
	}

	/**
	 * The same listener receives clicks from every entry, so it must tell them apart by view id.
	 * Hidden entries still get the listener but cannot be tapped.
	 */
	public void setOnItemClick(View.OnClickListener click){		
		menu_new.setOnClickListener(click);	
		menu_upload.setOnClickListener(click);	
		menu_move.setOnClickListener(click);
		menu_rename.setOnClickListener(click);		
		menu_del.setOnClickListener(click);
		menu_send.setOnClickListener(click);
		menu_distribute.setOnClickListener(click);
	}

	/**
	 * Acts as a toggle. A second call while the window is shown closes it instead of showing it
	 * again.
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
