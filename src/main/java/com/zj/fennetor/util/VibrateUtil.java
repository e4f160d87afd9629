package com.zj.fennetor.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    /**
     * Vibrates for the given milliseconds (needs the VIBRATE permission).
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
