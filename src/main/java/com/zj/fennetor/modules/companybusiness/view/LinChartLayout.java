/*
 * Vertical LinearLayout that rebuilds itself into one LinChartView row per LineChartData item.
 * setData stores the list and screen width and then calls setView. setView first measures the
 * widest name and the widest value at 16dp text size, so every row shares the same label column
 * and value column. It then adds rows of fixed 30dp height, with colors chosen by row index.
 */
package com.zj.fennetor.modules.companybusiness.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zj.fennetor.R;

import java.util.List;

/**
 * Description: 自定义线性布局
 */


public class LinChartLayout extends LinearLayout {

	private List<LineChartData> mData;
	/**
	 * Must be set before setView runs, which setData ensures. Before that it is 0 and the row
	 * width comes out negative.
	 */
	private int scrW;//屏幕宽度
	public LinChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public LinChartLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinChartLayout(Context context) {
		this(context, null);
	}
	
	/**
	 * Replaces the rows with one LinChartView row per item.
	 */
	public void setView() {
		// Old rows are dropped first, so a null or empty list leaves the layout empty.
		removeAllViews();
		
		if (mData == null || mData.isEmpty()) {
			return;
		}
		
		int textMaxW = 0;
		int lineMaxW = 0;
		for (int i = 0; i < mData.size(); i++) {
			LineChartData rowData = mData.get(i);
			int txtW = getTextWH(rowData.getName())[0];
			int lineW = getTextWH(rowData.getValue())[0];			
			
			textMaxW = Math.max(textMaxW, txtW);
			lineMaxW = Math.max(lineMaxW, lineW);
		}

		// 每一行
		textMaxW = (dip2px(getContext(), 10) + textMaxW);
		// Every row is the screen width minus 10dp wide and 30dp tall. One params object is shared
		// by all rows.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				scrW - dip2px(getContext(), 10), dip2px(getContext(),30));
		mParams.gravity = Gravity.CENTER;
		for (int i = 0; (mData != null && i < mData.size()); i++) {
			LineChartData rowData = mData.get(i);
			boolean isFirst = rowData.isFirst();
			boolean isLast = rowData.isLast();
			int lineColor = R.color.color_ff706c;
			// Rows 0, 1 and 2 each get their own color resource. Row 3 and later keep
			// color_ff706c.
			switch (i + 0) {
			case 0:
				lineColor = R.color.lwb_blue;
				break;
			case 1:
				lineColor = R.color.color_ff8d49;
				break;
			case 2:
				lineColor = R.color.color_6ad6b4;
				break;
			case 3:
				break;
			default:
				break;
			}
			// A negative recover_complete overrides the index color for that row.
			if (rowData.getRecover_complete() < 0) {
				lineColor = R.color.color_ff4d48;
			}
			LinChartView levelView = new LinChartView(getContext());
			// Passes the padded name width as the label column, getTotal as the bar scale maximum,
			// and the widest value as the right column.
			levelView.setData(textMaxW, rowData.getTotal(), rowData, lineMaxW, isFirst, isLast, lineColor);
			addView(levelView, mParams);
		}
	}

	/**
	 * Returns {width, height} in pixels of the text's tight bounding box at 16dp.
	 */
	private int[] getTextWH(String text) {
		int[] wh = new int[2];
		Rect rect = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(dip2px(getContext(), 16));
		paint.getTextBounds(text, 0, text.length(), rect);
		wh[0] = rect.width();
		wh[1] = rect.height();
		return wh;
	}
	
	public void setData(List<LineChartData> data, int screenWidth) {
		mData = data;
		scrW = screenWidth;
		setView();
	}
	
	/**
	 * Rounds to the nearest pixel. 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
