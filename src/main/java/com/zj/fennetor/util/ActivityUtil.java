package com.zj.fennetor.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

    /**
     * Starts the activity class with the bundle as its extras; a null bundle adds none.
     */
    public static void startActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
