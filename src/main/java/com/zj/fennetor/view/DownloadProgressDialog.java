package com.zj.fennetor.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog of an update download; progress is given in percent (0-100).
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Context context) {
        super(context);
        setMax(100);
    }
}
