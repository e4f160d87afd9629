/*
 * Custom View that draws one row: a name right-aligned to end at mTextW, a gray vertical track
 * just right of it, a horizontal bar scaled by recover_complete against mMaxV, and the value text
 * near the right edge. Nothing is drawn until setData supplies a LineChartData. setData stores
 * every layout parameter and posts an invalidate. The track's corner shape depends on isFirst and
 * isLast, so stacked rows join into one column with rounded ends.
 */
package com.zj.fennetor.modules.companybusiness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zj.fennetor.R;

/**
 * Description：对应每一条数据的自定义View
 */

public class LinChartView extends View {

	/**
	 * Value that maps to a full-length bar. Zero makes every bar collapse to the 1dp minimum.
	 */
	private double mMaxV;
	private int mTextW;
	private int mTextRightW;
	private LineChartData mData;
	
	private boolean isFirst = false, isLast = false;// 是否是头或尾
	private int lineColor = R.color.color_e5e5e5;// 条的颜色

	private Paint arcPaint = null;

	public LinChartView(Context context) {
		super(context);
	}

	public LinChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null) {
			return;
		}
		drawText(canvas, mData.getName());
		drawVerticalLine(canvas);
		drawLine(canvas);
		drawValue(canvas, mData.getValue());
	}

	// 画竖线
	private void drawVerticalLine(Canvas canvas) {
		int w = 10;
		
		// The track is 10px wide and starts 10px past the label column.
		int x0 = mTextW + w;
		int y0 = 0;
		int x1 = x0 + w;
		int y1 = getHeight();
		
		
		arcPaint = new Paint();
		arcPaint.setColor(this.getResources().getColor(R.color.color_e5e5e5));
		arcPaint.setAntiAlias(true);
		if (isFirst && isLast) {
			RectF rect = new RectF(x0, y0, x1, y1);
			canvas.drawRoundRect(rect, 5, 5, arcPaint);
		} else if (isFirst) {
			// A first row's rect runs 5px below the view, which clips its bottom corners and
			// leaves only the top rounded. A last row mirrors this upward.
			RectF rect = new RectF(x0, y0, x1, y1 + 5);
			canvas.drawRoundRect(rect, 5, 5, arcPaint);
		} else if (isLast) {
			RectF rect = new RectF(x0, y0 - 5, x1, y1);
			canvas.drawRoundRect(rect, 5, 5, arcPaint);
		} else {
			RectF rect = new RectF(x0, y0, x1, y1);
			canvas.drawRect(rect, arcPaint);
		}
	}

	// 画条项
	private void drawLine(Canvas canvas) {
		// maxWidth is pixels per unit of value. With width 1000, mTextW 200, mTextRightW 100 and
		// density 2, it is (1000-200-100-20-24)/100 = 6.56 when max is 100.
		double lineStart = mTextW + 30;
		double maxWidth = 0.0;
		if (mMaxV != 0) {
			maxWidth = (double) (getWidth() - mTextW - mTextRightW- 20 - dip2px(getContext(), 6) * 2)
					/ mMaxV;
		}

		double w = mData.getRecover_complete();
		int x0 = (int) lineStart;
		int y0 = dip2px(getContext(), 4);
		int x1;
		int y1 = getHeight() - dip2px(getContext(), 4);
		// Both branches use the magnitude. A value of -25 gives the same length as 25: 230 +
		// 6.56*25 = 394 in the example above.
		if (w <= 0) {
			x1 = (int) (lineStart + maxWidth * Math.abs(w));
		} else {
			x1 = (int) (lineStart + maxWidth * w);
		}
		// Keeps a zero-length bar visible as a 1dp sliver.
		if (x1 == x0) {
			x1 = x1 + dip2px(getContext(), 1);
		}		

		RectF rect = new RectF(x0, y0, x1, y1);
		arcPaint = new Paint();
		arcPaint.setColor(this.getResources().getColor(lineColor));
		arcPaint.setAntiAlias(true);
		canvas.drawRoundRect(rect, 6, 6, arcPaint);

	}

	// 画文字
	private void drawValue(Canvas canvas, String text) {
	
		int w = getWidth();
		int h = getHeight();

		Paint paint = new Paint();
		paint.setColor(this.getResources().getColor(R.color.text_black));
		paint.setTextSize(dip2px(getContext(), 12));		
		paint.setTextAlign(Paint.Align.LEFT);
		float len = getFontlength(paint, text);
		float height = getFontHeight(paint);
		float width = getFontLeading(paint);
		// Vertically centers one line of text. With h 60, ascent -28, descent 7 and leading 0, the
		// baseline lands at (60-35)/2 + 28 = 40.5.
		float y = (h-height)/2 + width;
		// Left-aligned, starting 3dp before the value column reserved by mTextRightW.
		canvas.drawText(text, w-mTextRightW-dip2px(getContext(), 3), y, paint);
	}

	// 画文字
	private void drawText(Canvas canvas, String text) {
		
		int w = getWidth();
		int h = getHeight();	
		
		Paint paint = new Paint();	
		paint.setColor(this.getResources().getColor(R.color.text_black));
		paint.setTextSize(dip2px(getContext(), 12));		
		paint.setTextAlign(Paint.Align.RIGHT);
		float len = getFontlength(paint, text);
		float height = getFontHeight(paint);
		float width = getFontLeading(paint);
		float y = (h-height)/2 +width;
		// Right-aligned, so the name ends exactly at the label column edge.
		canvas.drawText(text, mTextW, y, paint);
	}

	/** 
	 * @return BaseLine的y坐标  baseLine求法 
	 */
	    public static float getFontLeading(Paint paint) { 
	       Paint.FontMetrics fm = paint.getFontMetrics(); 
	           // Distance from the top of a text line to its baseline, because ascent is negative.
	           return fm.leading - fm.ascent; 

	   }


	/** 
	* @param paint 
	 * @return 返回指定笔和指定字符串的长度 
	*/
	public static float getFontlength(Paint paint, String str) { 
	      return paint.measureText(str);

	  }


	/** 
	 * @return 返回指定笔的文字高度 
	*/ 
	public static float getFontHeight(Paint paint) { 
	     Paint.FontMetrics fm = paint.getFontMetrics(); 
	    return fm.descent - fm.ascent; 
	} 

	/**
	 * postInvalidate makes this callable from any thread. The bar is drawn from
	 * mData.getRecover_complete against max.
	 */
	public void setData(int w, double max, LineChartData mData,
			int mTextRightW, boolean isFirst, boolean isLast, int lineC) {
		Log.e("TAG", max+"...max");
		mTextW = w;
		mMaxV = max;
		this.mData = mData;
		this.mTextRightW = mTextRightW;
		this.isFirst = isFirst;
		this.isLast = isLast;
		this.lineColor = lineC;

		postInvalidate();
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	

}
