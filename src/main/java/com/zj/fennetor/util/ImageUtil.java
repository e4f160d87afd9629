package com.zj.fennetor.util;

import android.graphics.drawable.GradientDrawable;

public class ImageUtil {

    /**
     * A rounded rectangle of the colour: filled when isFill, else only outlined with a stroke of
     * strokeWidth pixels. radius is in pixels.
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color, boolean isFill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(isFill ? color : android.graphics.Color.TRANSPARENT);
        drawable.setStroke(strokeWidth, color);
        return drawable;
    }
}
