// Stand-in for the ENViews animated play/pause button: keeps its state and draws a plain play triangle or pause bars.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private int mCurrentState = STATE_PAUSE;
    private int mDuration = 1200;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ENPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void play() {
        // The state switches at once with no animation, so mDuration is never used here; ENViews
        // animates the change over that duration.
        mCurrentState = STATE_PLAY;
        invalidate();
    }

    public void pause() {
        mCurrentState = STATE_PAUSE;
        invalidate();
    }

    /** Playing shows the pause bars; paused shows the play triangle. */
    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (mCurrentState == STATE_PLAY) {
            canvas.drawRect(w * 0.3f, h * 0.25f, w * 0.43f, h * 0.75f, mPaint);
            canvas.drawRect(w * 0.57f, h * 0.25f, w * 0.7f, h * 0.75f, mPaint);
        } else {
            Path path = new Path();
            path.moveTo(w * 0.35f, h * 0.25f);
            path.lineTo(w * 0.75f, h * 0.5f);
            path.lineTo(w * 0.35f, h * 0.75f);
            path.close();
            canvas.drawPath(path, mPaint);
        }
    }
}
