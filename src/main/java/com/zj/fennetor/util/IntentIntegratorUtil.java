package com.zj.fennetor.util;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

public class IntentIntegratorUtil {

    /**
     * Opens the QR/bar code scanner; the result comes back to the activity's onActivityResult
     * with IntentIntegrator.REQUEST_CODE.
     */
    public static void initiateScan(Activity activity) {
        new IntentIntegrator(activity).initiateScan();
    }
}
