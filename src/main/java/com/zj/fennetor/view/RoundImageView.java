/*
 * Draws the image clipped to a rounded rectangle that covers the whole view, then strokes an
 * optional border over it. setBorder converts its dp arguments to pixels and stores the radius,
 * width and paint that onDraw reads on every pass. Until setBorder is called, radius and width are
 * zero, so the image is drawn with square corners and no border.
 */
package com.zj.fennetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners and an optional border, set through setBorder.
 */
public class RoundImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;
    private float borderWidth;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param radiusDp      corner radius, in dp.
     * @param borderWidthDp border width, in dp (0 for none).
     * @param borderColor   border color.
     */
    public void setBorder(int radiusDp, int borderWidthDp, int borderColor) {
        // Radius and width are kept in pixels so onDraw needs no conversion.
        radius = dp(radiusDp);
        borderWidth = dp(borderWidthDp);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on each draw so the clip follows any change in view size.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to the image, so the border drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // view: a 4 px border gives a rect from 2 to width minus 2, and its outer edge lands
            // on the view edge.
            float half = borderWidth / 2;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    private float dp(int value) {
        // Multiplies by the screen density; 8 dp at density 2 gives 16 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
