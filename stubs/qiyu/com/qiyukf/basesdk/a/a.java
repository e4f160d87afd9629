// Stand-in for the customer-service SDK's logger: a(tag, message) writes one log line.
package com.qiyukf.basesdk.a;

import android.util.Log;

public final class a {
    public static void a(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
