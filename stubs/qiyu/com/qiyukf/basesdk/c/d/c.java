// Stand-in for the customer-service SDK's screen helper: a() is the display width in pixels.
package com.qiyukf.basesdk.c.d;

import android.content.res.Resources;

public final class c {
    public static int a() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
