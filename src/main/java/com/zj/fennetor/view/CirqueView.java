package com.zj.fennetor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zj.fennetor.bean.ColorBean;

/**
 * 画一个圆环背景
 */

public class CirqueView extends AppCompatImageView{
    private final Paint paint;
    private final Context context;
    /**
     * 画笔的颜色
     */
    private int color = -1;

    public CirqueView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public CirqueView(Context context) {
        this(context,null);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        //控件宽度的一半，作为圆心坐标
        int width = getWidth()/2;
        //圆的半径由 dp 转换为 px，兼容不同的屏幕
        int r = dip2px(context, 85);
        //线条的宽度
        int strokeWidth = dip2px(context, 5);

        //颜色通过 paint.setARGB(透明度, r, g, b) 设置，需先把 ARGB 颜色值拆分
        if(color != -1){
            // -1 is the "no color" marker. Opaque white, 0xFFFFFFFF, equals -1, so it draws the
            // default ring instead.
            ColorBean colorBean = getColor2RGBA(color);
            paint.setARGB(colorBean.getAlpha(),colorBean.getR(),colorBean.getG(),colorBean.getB());
        }else {
            // Alpha 0 makes the default ring fully transparent.
            paint.setARGB(0,0,0,255);
        }
        // The radius is r+1+stroke/2, so the stroke's inner edge sits one pixel outside r. The
        // center (width, width) assumes a square view. At density 2: r=170, stroke=10, radius 176.
        paint.setStrokeWidth(strokeWidth);
        //带环的圆
        canvas.drawCircle(width,width,r+1+(strokeWidth/2),paint);
    }


    /**
     * 修改颜色
     * @param colorRGBA
     * 颜色直接以 Argb 的形式传入，
     * 可以通过 Color.parseColor(String) 得到 Argb 值的颜色
     */
    public void setCirqueBGColor(int colorRGBA){
        // postInvalidate also works when called off the UI thread.
        this.color = colorRGBA;
        //通知更新当前的 View
        this.postInvalidate();
    }


    /**
     * 获取颜色的字面拆分
     * @param color
     * 颜色值
     * @return
     * 已经整理好的颜色字面值
     *
     */
    private ColorBean getColor2RGBA(int color){
        // The unsigned shift keeps alpha positive: 0x80FF0000 gives 128, where >> would give -128.
        ColorBean colorBean = new ColorBean();

        //解析颜色：32 位颜色值，每个分量各占 8 位
        //alpha 透明度换算
        colorBean.setAlpha(color >>> 24);
        //r 红色换算
        colorBean.setR((color & 0xff0000) >> 16);
        //g 换算
        colorBean.setG((color & 0xff00) >> 8);
        //b 换算
        colorBean.setB((color & 0xff));

        return colorBean;
    }

    /**
     * dip(dp) 转为 px
     * 不同的屏幕，控件的大小需要根据密度保持屏幕占比
     *
     * @param context
     * 上下文，用于获取屏幕密度
     * @param dipValue
     * dp 值如10、30、100 等
     * @return
     * 转换后的 px 值
     */
    public static int dip2px(Context context, float dipValue){
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 85dp at density 1.5 is 127.5, which becomes 128.
        return (int)(dipValue*scale+0.5f);
    }
}
