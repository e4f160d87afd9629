// Stand-in for the customer-service SDK's toast helper: b(text) shows a short toast.
package com.qiyukf.basesdk.c.d;

import android.app.ActivityThread;
import android.widget.Toast;

public final class f {
    public static void b(String text) {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
