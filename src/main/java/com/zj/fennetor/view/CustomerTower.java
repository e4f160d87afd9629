/*
 * Draws a movable bitmap with a vertical line over the image set on this view, and animates it
 * toward a position given as percentages. init must run after the image drawable is set, because
 * it derives the start and end coordinates from the drawable's minimum size. setPercent then
 * animates currentX and currentY, and onDraw paints from them.
 */
package com.zj.fennetor.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.zj.fennetor.R;
import com.zj.fennetor.util.DensityUtils;

/**
 * 施工进度塔
 */
public class CustomerTower extends AppCompatImageView {

    private Paint paint;
    private Paint linePaint;

    /**
     * Pixel coordinates on the view's canvas. The start is a quarter of the drawable's size, and
     * the end is where the bitmap's right and bottom edges meet the drawable's.
     */
    private int startX = 0,startY = 0,endX = 0,endY = 0;//移动起始和结束的坐标
    private int targetX = 0;//要达到的x坐标
    private int targetY = 0;//要达到的y坐标
    private int currentX =0;//当前x坐标
    private int currentY = 0;//当前y坐标
    private float percentX;
    private float percentY;

    private Bitmap towerDown;
    public CustomerTower(Context context) {
        super(context,null);
    }

    public CustomerTower(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CustomerTower(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Without a drawable nothing is set up, paint stays null and onDraw draws nothing extra.
     * Example: a 400×300 drawable with a 80×60 bitmap gives a start of (100,75) and an end of
     * (320,240).
     */
    public void init(){
        Drawable drawable = getDrawable();
        if(drawable == null){
            return;
        }
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        startX = width/4;
        startY = height/4;
        towerDown = BitmapFactory.decodeResource(getResources(),R.drawable.tower_down);
        endX = width - towerDown.getWidth();
        endY = height - towerDown.getHeight();

        Log.d("initView",width+"init: "+height);
        paint = new Paint();
        linePaint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_ff8d49));
        paint.setStrokeWidth(8);
        currentX = startX;
        currentY = startY;
        postInvalidate();
    }

    /**
     * 设置移动到的位置百分比
     * @param percentX 移动到的x轴位置百分比
     * @param percentY 移动到的y轴位置百分比
     */
    public void setPercent(float percentX,float percentY){
        // Values outside 0..1 are clamped, so the target always lies between the start and end
        // points.
        if(percentX < 0){
            percentX = 0;
        }else if(percentX > 1){
            percentX = 1;
        }
        if(percentY < 0){
            percentY = 0;
        }else if(percentY > 1){
            percentY = 1;
        }
        this.percentX = percentX;
        this.percentY = percentY;
        // With startX 100, endX 320 and percentX 0.5, targetX = 100 + 220 × 0.5 = 210.
        targetX = (int) (startX + (endX - startX) * this.percentX);
        targetY = (int) (startY + (endY - startY) * this.percentY);
        //工程塔移动动画
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //get the value of animatedvalue set by valueanimator
                final float value = (float)valueAnimator.getAnimatedValue();
                // Each animation begins again at the start point, not at the current position, so
                // repeated calls replay the whole movement.
                currentX = (int) (startX + (targetX - startX)*value);
                currentY = (int) (startY + (targetY - startY)*value);
                postInvalidate();
            }
        });
        valueAnimator.setFloatValues(0,1);
        // The duration scales with the larger percentage. For example, (0.5, 0.2) runs for 1500
        // ms, and (0, 0) gives a duration of 0.
        valueAnimator.setDuration((long) (Math.max(this.percentX,this.percentY)*3000));
        valueAnimator.start();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint is only non-null after init has decoded the bitmap, so this check also keeps
        // towerDown from being used while still null.
        if(paint != null){
            Paint p = paint;
            canvas.drawBitmap(towerDown,currentX,currentY,p);
            // The line is drawn at the bitmap's horizontal center. It runs from 7dp above the
            // start row down to the bitmap's current top edge, so it lengthens as the bitmap moves
            // down.
            canvas.drawLine(currentX+towerDown.getWidth()/2,startY-DensityUtils.dp2px(getContext(),7.0F),currentX+towerDown.getWidth()/2,currentY,p);
        }
    }
}
