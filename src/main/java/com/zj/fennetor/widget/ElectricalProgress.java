/*
 * Status bar that fills itself with a color chosen by mode and draws white slanted stripes over
 * it. An ObjectAnimator drives the "offset" property from 0 to 20 repeatedly through setOffset,
 * and each change triggers a redraw that slides the stripes. Only the power-on and error modes run
 * the animation. Detaching from the window pauses it, and re-attaching resumes it.
 */
package com.zj.fennetor.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zj.fennetor.R;

public class ElectricalProgress extends View{

    /**
     * Spacing between stripe starts and the range of the animated offset. Because the offset spans
     * exactly one spacing, offset 20 lines up with offset 0 shifted by one stripe, so the repeat
     * looks continuous.
     */
    private static final int WHITE_DISTANCE_WIDTH = 20 ;

    public static final int MODE_POWER_OFF = 0 ;
    public static final int MODE_POWER_ON = 1 ;
    public static final int MODE_ERROR = 2 ;

    Paint mPaint ;
    Context mContext ;

    int mWidth ;
    int mHeight ;
    int offset = 0 ;
    int mode = MODE_POWER_OFF ;

    ObjectAnimator mAnimator ;
    private boolean mResumeAnimator ;

    public ElectricalProgress(Context context) {
        this(context,null);
    }

    public ElectricalProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ElectricalProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(6);
        // The animator calls setOffset and getOffset through the property name, so those methods
        // must keep these names. The loop repeats forever with a linear 700 ms cycle.
        mAnimator = ObjectAnimator.ofInt(this, "offset",0, WHITE_DISTANCE_WIDTH);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(700);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Power-on, power-off and error each get their own fill. Any other mode value draws no
        // background, only stripes.
        if (MODE_POWER_ON == mode){
            canvas.drawColor(mContext.getResources().getColor(R.color.color_49ca5e));
        }else if (mode == MODE_POWER_OFF){
            canvas.drawColor(mContext.getResources().getColor(R.color.color_a0a0a0));
        }else if (MODE_ERROR == mode){
            canvas.drawColor(mContext.getResources().getColor(R.color.color_ca4646));
        }
        // Stripes run along the longer side. In a wide bar each line goes from (offset + i, 0)
        // down to (offset + i + 20, height), starting every 20 px.
        if (mWidth > mHeight){
            for (int i = 0; i < mWidth; i = i + WHITE_DISTANCE_WIDTH){
                if (i / (WHITE_DISTANCE_WIDTH / 2) % 2 == 0){
                    canvas.drawLine(offset + i, 0, offset + i + WHITE_DISTANCE_WIDTH, mHeight, mPaint);
                }
            }
        }else {
            for (int i = 0; i < mHeight; i = i + WHITE_DISTANCE_WIDTH){
                if (i / (WHITE_DISTANCE_WIDTH / 2) % 2 == 0){
                    canvas.drawLine(0, offset + i, mWidth, offset + i + WHITE_DISTANCE_WIDTH, mPaint);
                }
            }
        }
    }

    /**
     * Cancels, swaps the direction of the offset range and restarts. The restart happens
     * regardless of mode, so it is called only for animated states.
     */
    public void setReverse(boolean reverse){
        if (mAnimator != null) {
            mAnimator.cancel();
            if (reverse){
                mAnimator.setIntValues(WHITE_DISTANCE_WIDTH, 0);
            }else {
                mAnimator.setIntValues( 0, WHITE_DISTANCE_WIDTH);
            }
            mAnimator.start();
        }
    }

    /**
     * Redraws at once so that the new fill color shows even while the animator is stopped.
     */
    public void setMode(int valueMode){
        this.mode = valueMode;
        if (mode == MODE_ERROR || mode == MODE_POWER_ON){
            mAnimator.start();
        }else {
            mAnimator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if the animator was running at detach time and the mode still animates.
        if (mResumeAnimator && (mode == MODE_ERROR || mode == MODE_POWER_ON) && mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
        mResumeAnimator = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Records whether the animator was running so that onAttachedToWindow can resume it.
            mResumeAnimator = mAnimator.isStarted();
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Called by the animator on each frame; the invalidate call is what makes the stripes move.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }
}
