/*
 * Converts dp and sp sizes to whole pixels using the context's display density, adding 0.5 so
 * positive results round to nearest.
 */
package com.zj.fennetor.util;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
