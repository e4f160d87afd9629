package com.zj.fennetor.util;

import android.content.Context;
import android.widget.Toast;

import com.zj.fennetor.app.AppApplication;

import java.text.DecimalFormat;

/**
 * Toasts shown through the application context.
 */
public class T {

    public static void showShort(CharSequence message) {
        Toast.makeText(AppApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user the bonus a save earned. No bonus (0 or less) shows nothing.
     */
    public static void showBonusToast(double amount, Context context) {
        if (amount <= 0) {
            return;
        }
        Toast.makeText(context, "恭喜获得奖励" + new DecimalFormat("0.00").format(amount) + "元", Toast.LENGTH_LONG).show();
    }
}
